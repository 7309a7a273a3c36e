/*
 * Lets a family member pick their relation to the baby. It then either confirms adoption for an
 * existing family or continues to AddBabyActivity to register the baby. onCreate builds an
 * AdoptProtocolPresenter from ServiceLocator and asks it for the relations and the avatar; the
 * presenter answers through the FamilySelectPresenter callbacks. A relation comes from a wheel
 * picker popup or, via hideProgress, from a free-text popup filtered by validateName, and
 * mSelectedRelation tracks whether one was chosen. showError routes server error codes, and code
 * -1 opens a failure prompt whose OK result closes this page.
 */
package com.qualefen.robotkidmobile.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.qualefen.injection.ServiceLocator;
import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.util.PopupUtils;
import com.qualefen.data.entity.FamilyMember;
import com.qualefen.data.family.FamilySelectRelation;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.BaseActivity;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.contract.FamilySelectContract;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.presenter.AdoptProtocolPresenter;
import com.qualefen.robotkidmobile.util.DataResetUtil;
import com.qualefen.robotkidmobile.util.KeyboardPaddingHelper;
import com.qualefen.robotkidmobile.util.ToastUtil;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.InputPopupWindow;
import com.qualefen.robotkidmobile.widget.MediumTextView;
import com.qualefen.robotkidmobile.widget.RelationPickerPopupWindow;

/**
 * 绑定页
 */
public class AdoptProtocolActivity extends BaseActivity implements FamilySelectContract
        .FamilySelectPresenter {

    @BindView(R.id.root_view)
    LinearLayout mRootView;
    @BindView(R.id.iv_avatar_url)
    ImageView mAvatarUrlIV;
    @BindView(R.id.tv_name_text)
    FontIconView mTvNameText;
    @BindView(R.id.tv_choose_relation)
    TextView mRelationTV;
    @BindView(R.id.view_confirm_button)
    TextView mConfirmBtn;
    @BindView(R.id.tv_title)
    MediumTextView mTvTitle;

    /**
     * Built lazily on the first showRelation and reused afterwards.
     */
    private RelationPickerPopupWindow mRelationPopup;
    /**
     * -1 means no relation has been chosen and blocks confirm. Otherwise it holds a picker index,
     * or 0 after showName.
     */
    private int mSelectedRelation = -1;
    private InputPopupWindow mNameInputPopup;
    /**
     * Taken from the extra_bind_status extra: true confirms adoption directly, false goes on to
     * register a baby.
     */
    private boolean mIsBound;
    private AdoptProtocolPresenter mPresenter;
    private KeyboardPaddingHelper mProtocolHelper;

    /**
     * The three extras are read in onCreate, on confirm and in showError. FLAG_ACTIVITY_NEW_TASK
     * is added only for non-Activity contexts, where starting an activity requires it.
     */
    public static void start(Context context, boolean isBind, String fid, boolean delete) {
        Intent starter = new Intent(context, AdoptProtocolActivity.class);
        starter.putExtra("extra_bind_status", isBind);
        starter.putExtra("extra_fid", fid);
        starter.putExtra("delete", delete);
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adopt_protocol;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsBound = getIntent().getBooleanExtra("extra_bind_status", false);
        ButterKnife.bind(this);
        // The greeting appears only if a member is stored locally; saveRelation overwrites it
        // later.
        FamilyMember member = FamilyHelper.loadFamilyMember();
        if (null != member) {
            mTvNameText.setText(String.format("亲爱的%s", member.getNickName()));
        }
        mTvTitle.setText(R.string.title_protocol);
        mConfirmBtn.setText(R.string.button_confirm_apply);
        mPresenter = new AdoptProtocolPresenter(ServiceLocator.getExecutor(), this, ServiceLocator
                .getRelationUseCase(), ServiceLocator.getRoleUseCase(), ServiceLocator
                .getRegisterCase(), ServiceLocator.createFamilyRepository(ServiceLocator
                .getFamilyLocal()), ServiceLocator.getDomainExecutor());
        // The views are bound before these calls because the presenter answers through callbacks
        // that write to them.
        mPresenter.loadRelations();
        mPresenter.showAvatar();
        // The layout listener registered here is removed in onDestroy; keep the two calls paired.
        mProtocolHelper = new KeyboardPaddingHelper(this, mRootView);
        mProtocolHelper.registerLayoutListener();
    }

    @OnClick({R.id.ib_return, R.id.rl_choose_relation, R.id.view_confirm_button})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ib_return:
                finish();
                break;
            case R.id.rl_choose_relation:
                mPresenter.showRelations();
                break;
            case R.id.view_confirm_button:
                // Blocks confirm until a relation is chosen, either from the picker or through
                // showName.
                if (mSelectedRelation == -1) {
                    showToast(getString(R.string.please_select_a_relation));
                    return;
                }
                if (mIsBound) {
                    // In bound mode the fid given to start is sent; AddBabyActivity's 100104 path
                    // passes an empty one.
                    mPresenter.confirmAdoption(getIntent().getStringExtra("extra_fid"));
                } else {
                    // Unbound mode stores the chosen role name and id in prefs, then forwards the
                    // delete flag to AddBabyActivity. This page is not finished, so back returns
                    // here.
                    PrefsProvider.getPrefs()
                            .roleNamePref().set(mPresenter.getRoleName());
                    PrefsProvider.getPrefs()
                            .roleIdPref().set(mPresenter.getRoleId());
                    AddBabyActivity.start(this, getIntent().getBooleanExtra("delete", false));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showHint(String hintText) {
        mRelationTV.setText(hintText);
    }

    /**
     * A name from the presenter counts as a choice, so 0 is stored to lift the -1 guard on
     * confirm.
     */
    @Override
    public void showName(String nickname) {
        mSelectedRelation = 0;
        mRelationTV.setText(nickname);
    }

    /**
     * The gender string is passed to Glide as the image source and cropped to a circle. The boy
     * picture is shown while it loads and if loading fails.
     */
    @Override
    public void saveRelation(String gender, String nickname) {
        mTvNameText.setText(String.format("亲爱的%s", nickname));
        GlideHelper.with(this)
                .load(gender)
                .placeholder(R.drawable.pic_boy)
                .error(R.drawable.pic_boy)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(mAvatarUrlIV);
    }

    /**
     * Names are set only when the popup is first built, so later calls reuse the first list. Both
     * listeners store the index and tell the presenter. Value changes count only while the popup
     * is hidden, so scrolling the wheel in the open popup commits nothing.
     */
    @Override
    public void showRelation(FamilySelectRelation relation) {
        if (null == mRelationPopup) {
            mRelationPopup = new RelationPickerPopupWindow(this);
            mRelationPopup.setValues(relation.getNames());
            mRelationPopup
                    .setOnConfirmListener(new RelationPickerPopupWindow.OnRelationConfirmListener
                            () {

                        @Override
                        public void onConfirm(View v, int which) {
                            log("onClick: which=" + which);
                            mSelectedRelation = which;
                            mPresenter.selectRelation(which);
                        }
                    });

            mRelationPopup.setOnValueChangedListener(
                    new NumberPickerView.OnValueChangeListener() {

                        @Override
                        public void onValueChange(NumberPickerView picker, int oldVal,
                                int newVal) {
                            if (!mRelationPopup.isShowing()) {
                                log("onValueChange: which=" + newVal);
                                mSelectedRelation = newVal;
                                mPresenter.selectRelation(newVal);
                            }
                        }
                    });
        }
        mRelationPopup.showAtLocation(mRootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void hideProgress() {
        // Opens the free-text relation input; no progress view is touched here.
        showNameInput();
    }

    /**
     * Creates the popup once with its hint and confirm callback; the isShowing check keeps a
     * second call from showing it again.
     */
    private void showNameInput() {
        if (mNameInputPopup == null) {
            mNameInputPopup = new InputPopupWindow(this);
            mNameInputPopup.setHint("请输入与宝宝关系");
            mNameInputPopup.setOnConfirmListener(name -> {
                validateName(name);
            });
        }

        if (!mNameInputPopup.isShowing()) {
            mNameInputPopup.showAtLocation(mRootView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * An empty name only shows a toast. Otherwise every character must pass the pattern before the
     * name reaches selectRoleName. Example: "Aunt2" passes, while "Aunt 2" stops at the space and
     * shows a toast.
     */
    private void validateName(String name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入与宝宝关系");
        } else {
            int len = name.length();
            // only letters, digits and CJK ideographs are accepted
            for (int i = 0; i < len; i++) {
                // Each char is tested on its own, so a character outside the Basic Multilingual
                // Plane splits into two surrogate halves and fails.
                Character ch = name.charAt(i);
                String temp = ch.toString();
                if (!temp.matches("[a-zA-Z0-9\u4E00-\u9FA5]")) {
                    ToastUtil.showToast("只允许输入数字、字母和汉字");
                    return;
                }
            }
            this.mPresenter.selectRoleName(name);
        }
    }

    @Override
    public void showTitle(String title) {
        // Writes into the same relation text view as showHint and showName but leaves
        // mSelectedRelation unchanged.
        mRelationTV.setText(title);
    }

    /**
     * Handled as bind success. It opens the success prompt page, resets data and finishes.
     */
    @Override
    public void setEnabled(boolean enable) {
        log("绑定成功" + '\t' + enable);
        FamilyPromptActivity.startPage(this, FamilyPromptActivity.TYPE_SUCCESS);
        DataResetUtil.reset();
        finish();
    }

    /**
     * For 100105 an admin is sent to register a baby and anyone else to the main page, and this
     * page finishes in both cases. 100106 and 100104 only show a toast and keep the page open. -1
     * opens the failure prompt, and other codes show the raw error text.
     */
    @Override
    public void showError(ErrorResponse error) {
        switch (error.getRet()) {
            case 100105:
                showToast(getString(R.string.already_binded));
                if (FamilyHelper.isAdmin()) {
                    AddBabyActivity.start(this, getIntent().getBooleanExtra("delete", false));
                } else {
                    MainActivity.start(this);
                }
                finish();
                break;
            case 100106:
                showToast(getString(R.string.role_already_admin));
                break;
            case 100104:
                showToast(getString(R.string.role_already_exists));
                break;
            case -1:
                openFamilyPrompt();
                break;
            default:
                showToast(error.toString());
                break;
        }
    }

    /**
     * Started for result with request code 1, which onActivityResult matches.
     */
    public void openFamilyPrompt() {
        Intent intent = new Intent(this, FamilyPromptActivity.class);
        intent.putExtra("page_type", FamilyPromptActivity.TYPE_FAILURE);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("requestCode=" + requestCode + ",resultCode=" + resultCode);
        // Only an OK result from that prompt closes this page; a cancel or back press leaves it
        // open for another try.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            finish();
        }
    }

    /**
     * Back first closes an open relation picker, then an open name popup, consuming the key each
     * time. Only when neither popup is showing does it fall through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mRelationPopup != null && mRelationPopup.isShowing()) {
                mRelationPopup.dismiss();
                return true;
            }

            if (mNameInputPopup != null && mNameInputPopup.isShowing()) {
                mNameInputPopup.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, pairing with registerLayoutListener in onCreate.
        mProtocolHelper.unregisterLayoutListener();
        super.onDestroy();
        releaseDialogs();
    }

    /**
     * Dismisses both popups, either of which may never have been created.
     */
    public void releaseDialogs() {
        PopupUtils.dismissPopup(mRelationPopup);
        PopupUtils.dismissPopup(mNameInputPopup);
    }

    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public void log(String content) {
        Log.i("AdoptProtocolActivity", content);
    }
}
