/*
 * Shows the signed-in account and lets the user cancel it after confirming in a dialog. initViews
 * fills a prompt with the member's mobile number or nickname. The confirm button runs the
 * LogoutPresenter, which reports back through showCountEmpty on success or showCount with a
 * negative code on failure. Success, the -2 code and confirming the -3 dialog all end in
 * logoutAndExit, which wipes local family data and preferences, posts a change event and hands
 * over to RegisterActivity. Both dialogs share the dialog field, and each is offered only while a
 * network connection exists.
 */
package com.qualefen.robotkidmobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.qualefen.common.event.RobotChangedEvent;
import com.qualefen.common.prefs.SharedPrefsUtil;
import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.NetworkUtils;
import com.qualefen.common.util.ToastUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.CounterContract;
import com.qualefen.robotkidmobile.family.RegisterActivity;
import com.qualefen.robotkidmobile.presenter.LogoutPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.qualefen.robotkidmobile.widget.RobotDialog;

public class LogoutAccountActivity extends BaseActivity implements CounterContract.CounterPresenter {

    /**
     * 标题
     */
    @Override
    protected String getScreenTitle() {
        return getString(R.string.account_and_security);
    }

    private LogoutPresenter presenter;
    private RobotDialog dialog;
    private MediumTextView promptText;

    /**
     * A null context is ignored, so callers need not check it. The Intent carries no extras.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, LogoutAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // This still runs when initViews has already called finish for missing member data,
        // because finish does not end onCreate.
        initPresenter();
    }

    private void initPresenter() {
        presenter = new LogoutPresenter(this);
    }

    private void initViews() {
        promptText = findViewById(R.id.account_prompt);
        FamilyMember familyMember = FamilyHelper.loadFamilyMember();
        // Without a stored member there is nothing to show, so the screen closes after an error
        // toast.
        if (familyMember == null) {
            ToastUtil.showToast("数据异常，请重试~");
            finish();
            return;
        }

        String mobile = familyMember.getMobile();
        String nick;
        // The mobile number wins, and the nickname is used only when the number is null or empty.
        // For example, mobile "" with nickname "Tom" gives "Tom".
        if (TextUtils.isEmpty(mobile)) {
            nick = familyMember.getNickName();
        }else {
            nick = mobile;
        }
        // Every "@" in the prompt template is replaced by the chosen name. A null nickname becomes
        // an empty string, so replace never receives null.
        promptText.setText(getString(R.string.account_prompt).replace("@", nick == null ? "" : nick));
    }

    @Override
    protected String getPageName() {
        return getString(R.string.page_cancel_account);
    }

    /**
     * Records the confirm-cancel action for reporting before asking the user to confirm.
     */
    public void onClickApplicationCancellation(View view) {
        ReportHelper.reportAction(getPageName(), getString(R.string.confirm_cancel_account));
        showDeleteDialog();
    }


    private void showDeleteDialog() {
        // When offline, only a toast is shown and no deletion can start.
        if (NetworkUtils.isNetworkConnected(this)) {
            dialog = RobotDialog.newInstance(getResources().getString(R.string.account_delete_all_message));
            dialog.setPositiveText(getResources().getString(R.string.btn_text_delete));
            dialog.setPositiveTextColor(getResources().getColor(R.color.color_main_text));
            dialog.setPositiveBackground(R.drawable.selector_btn_negative);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion starts only from this positive button. Closing the dialog any other
                    // way leaves the account untouched.
                    dialog.dismiss();
                    deleteAccount();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }else {
            ToastUtils.showToast(getResources().getString(R.string.toast_no_network));
        }
    }

    private void showLogoutFailedDialog() {
        // When offline, a toast replaces the failure dialog, so the user is not logged out and
        // stays on this screen.
        if (NetworkUtils.isNetworkConnected(this)) {
            dialog = RobotDialog.newInstance(getResources().getString(R.string.msg_failed_logout_failed));
            dialog.setPositiveText(getResources().getString(R.string.determine));
            dialog.setPositiveTextColor(getResources().getColor(R.color.color_main_text));
            dialog.setPositiveBackground(R.drawable.selector_btn_negative);
            dialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Confirming the failure dialog still logs the user out locally.
                    logoutAndExit();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }else {
            ToastUtils.showToast(getResources().getString(R.string.toast_no_network));
        }
    }


    private void deleteAccount() {
        // The loading view shown here is hidden again by showNoChild in both presenter callbacks.
        showChildLoading();
        presenter.execute();
    }

    @Override
    public void showCountEmpty() {
        showNoChild();
        ToastUtils.showToast(getString(R.string.logout_successful));
        logoutAndExit();
    }

    /**
     * For codes -1 and -4 the screen only shows a toast and the user stays here. Code -3 opens the
     * failure dialog, and -2 shows a toast and logs out anyway. Any other value only hides the
     * loading view.
     */
    @Override
    public void showCount(int count) {
        showNoChild();
        switch (count) {
            case -4:
            case -1:
                ToastUtils.showToast(getString(R.string.msg_failed_delete_member));
                break;
            case -3:
                showLogoutFailedDialog();
                break;
            case -2:
                //解散家庭失败也继续退出登录
                ToastUtils.showToast(getString(R.string.msg_failed_delete_device__exit_family));
                logoutAndExit();
                break;
            default:
                break;
        }
    }


    private void logoutAndExit() {
        // Family data and preferences are cleared before the event is posted, so subscribers that
        // react to it read the emptied state.
        FamilyHelper.clearFamilyData();
        SharedPrefsUtil.clear(AppContext.getContext());
        org.greenrobot.eventbus.EventBus.getDefault().post(new RobotChangedEvent());
        // This screen is finished before the registration screen starts, so going back from there
        // does not return here.
        finish();
        RegisterActivity.start(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout_account;
    }
}
