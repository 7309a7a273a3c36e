/*
 * Shows the signed-in family member's nickname and avatar and offers logout and account-security
 * actions. Name and avatar come from local family data once, at creation. Logout reports the
 * action and asks the presenter to load the family; when the presenter answers through
 * showReportEmpty, the messaging service is logged out and the local login state cleared. The
 * report contract's loading callbacks map onto the base activity's loading views.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.msg.MsgRegistManager;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.ReportContract;
import com.qualefen.robotkidmobile.manager.UserManager;
import com.qualefen.robotkidmobile.presenter.UserCenterPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tencent.imsdk.TIMCallBack;

public class UserCenterActivity extends BaseActivity implements ReportContract.ReportPresenter {

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_name_text)
    TextView mTvNameText;

    private UserCenterPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_center;
    }

    @Override
    protected String getScreenTitle() {
        return "我的账户";
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserCenterPresenter(this, this);
        // Runs once in onCreate, so changes made elsewhere show only after the activity is created
        // again.
        loadUserInfo();
    }

    private void loadUserInfo() {
        FamilyMember familyMember = FamilyHelper.loadFamilyMember();
        // Without a stored member a toast is shown and the views keep their layout defaults.
        if (null == familyMember) {
            ToastUtil.showToast("数据异常，请重试~");
            return;
        }
        mTvNameText.setText(familyMember.getNickName());
        String avatarUrl = familyMember.getAvatarUrl();
        // An empty or null URL skips the image load.
        if (!TextUtils.isEmpty(avatarUrl)) {
            // Circle-cropped, with both source and transformed images cached on disk; loading
            // through the application context ties the request to the app and not to this
            // activity's lifecycle.
            RequestOptions options = RequestOptions.circleCropTransform().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(AppContext.getContext())
                    .load(avatarUrl)
                    .apply(options)
                    .into(mIvAvatar);
        }
    }

    public static void start(Context context) {
        // A null context does nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_exit_login)
    void logout() {
        // The action is reported before the presenter starts the logout sequence.
        ReportHelper.reportAction(getPageName(), getString(R.string.log_out));
        presenter.loadFamily();
    }

    @OnClick(R.id.liner_account_security)
    void accountSecurity() {
        AccountSecurityActivity.start(this);
        ReportHelper.reportAction(getPageName(), getString(R.string.account_security));
    }

    @Override
    public void showReportLoading() {
        showChildLoading();
    }

    @Override
    public void hideReportLoading() {
        showNoChild();
    }

    @Override
    public void showReportEmpty() {
        // Loading is shown while the messaging logout runs. Both the error and the success
        // callback hide it and clear the login state, so a failed messaging logout still ends the
        // local session.
        showReportLoading();
        MsgRegistManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int errCode, String errMsg) {
                hideReportLoading();
                resetLoginState();
            }

            @Override
            public void onSuccess() {
                hideReportLoading();
                resetLoginState();
            }
        });
    }

    private void resetLoginState() {
        UserManager.getInstance().clearLoginState(false);
    }
}
