/*
 * Screen for changing the phone number used by the find-phone feature. It prefills the number from
 * the arguments or from OrionClient, validates it on confirm, and saves it with
 * setFindPhoneNumber. On success it hides the input views, shows the sv view, and turns the title
 * bar's right button into a finish action. The visibility of sv therefore acts as the screen's
 * state: gone means editing and visible means saved. clickRightBtn and handleClickBack both branch
 * on that state to decide whether to validate input or to return mPhoneNumber to the hosting
 * activity.
 */
package com.sdk.orion.lib.skill.others.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.lib.skill.others.R;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.activity.BaseActivity;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.infoc.SkillDetailReporter;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.regex.Pattern;

/**
 * 修改找手机的电话号码.
 */
public class OrionModifyPhoneFragment extends BaseFragment {
    private EditText mEditText;
    /**
     * Used only for reporting after a successful save, and skipped when it is null.
     */
    private SkillListBean.DataBean mSkill;

    /**
     * This pattern is the same one used in OrionBindPhoneFragment: an optional prefix, three
     * leading digits, then eight digits.
     */
    private static final String REGEX_MOBILE = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";

    public static final String CELLPHONE_NUMBER = "cellphone";

    private String mPhoneNumber;

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        mSkill = (SkillListBean.DataBean) args.getParcelable("key_data");
        // Starts as the number passed in, and is replaced by the saved number after a successful
        // modify.
        mPhoneNumber = args.getString(CELLPHONE_NUMBER);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_find_phone;
    }

    @Override
    protected void initView() {
        final ImageView clearIv = (ImageView) findViewById(R.id.iv_clear);
        mEditText = (EditText) findViewById(R.id.et_num);
        // Empties the field, and afterTextChanged then hides this clear icon again.
        clearIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.getText().clear();
            }
        });
        View rightBtn = findViewById(R.id.tv_confirm);
        CompatUtils.setBackground(rightBtn, AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_btn_selector_drawable));
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickRightBtn();
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field has text.
                if (TextUtils.isEmpty(s.toString())) {
                    clearIv.setVisibility(View.GONE);
                } else {
                    clearIv.setVisibility(View.VISIBLE);
                }
            }
        });
        TextView mTextTips = (TextView) findViewById(R.id.tv_find_phone_say);

        mTextTips.setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_find_phone_tip, 2));

        // The server is asked for a number only when none came in through the arguments.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            requestPhone();
        } else {
            setEditText();
        }
    }

    private void requestPhone() {
        OrionClient.getInstance().getFindPhoneNumber(new JsonCallback<Slots.CellphoneBean>() {
            @Override
            public void onSucceed(Slots.CellphoneBean data) {
                if (data == null || TextUtils.isEmpty(data.cellphone)) {
                    return;
                }
                // The lookup is asynchronous, so the server number fills the field only if the
                // user has not typed anything yet.
                final String editText = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(editText)) {
                    mPhoneNumber = data.cellphone;
                    setEditText();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }
        });
    }

    private void setEditText() {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            mEditText.setText(mPhoneNumber);
        }
        String editText = mEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(editText)) {
            mEditText.setSelection(editText.length());
        }
    }

    /**
     * 点击头部的右按钮.
     */
    @Override
    public void clickRightBtn() {
        // While sv is gone the number has not been saved yet, so the input is validated and
        // submitted.
        if (findViewById(R.id.sv).getVisibility() == View.GONE) {
            String phoneNumber = mEditText.getText().toString().trim();
            if (TextUtils.isEmpty(phoneNumber)) {
                showToast(R.string.orion_sdk_skill_others_empty_phone_warning);
                return;
            }
            // Spaces are stripped before matching, and the stripped form is what gets saved.
            String newPhoneNumber = phoneNumber.replaceAll(" ", "");
            if (!Pattern.matches(REGEX_MOBILE, newPhoneNumber)) {
                showToast(R.string.orion_sdk_skill_others_please_enter_phone);
                return;
            }
            modifyCellPhoneNumber(newPhoneNumber);
        } else {
            // After a save, this button returns the saved number as RESULT_OK and closes the
            // screen.
            Intent intent = new Intent();
            intent.putExtra(CELLPHONE_NUMBER, mPhoneNumber);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }
    }

    /**
     * 点击头部左按钮.
     */
    @Override
    public boolean handleClickBack() {
        // Back after a save also reports the saved number. Before a save no result is set here.
        if (findViewById(R.id.sv).getVisibility() == View.VISIBLE) {
            Intent intent = new Intent();
            intent.putExtra(CELLPHONE_NUMBER, mPhoneNumber);
            mActivity.setResult(Activity.RESULT_OK, intent);
        }
        // The base class decides how back is finally handled and what value is returned.
        return super.handleClickBack();
    }

    private void modifyCellPhoneNumber(final String phoneNumber) {
        OrionClient.getInstance().setFindPhoneNumber(phoneNumber, new VoidCallBack() {
            @Override
            public void onFailed(int errorCode, String errorMessage) {
                showToast(R.string.orion_sdk_skill_others_notify_failed);
            }

            @Override
            public void onResponse() {
                // Switches the UI into the saved state, which changes how clickRightBtn and
                // handleClickBack behave.
                handleModifySuccess();
                // Stores the number that was actually sent, so later results return it rather than
                // the earlier prefilled value.
                mPhoneNumber = phoneNumber;
                ((BaseActivity) mActivity).hideKeyboard(mEditText);
                // The report is sent only when skill data came in through the arguments.
                if (mSkill != null) {
                    SkillDetailReporter.reportSkill(mSkill.getSkill_id(), mSkill.getSkill_name(), "3");
                }
            }
        });
    }

    /**
     * 处理修改成功后到UI响应
     */
    private void handleModifySuccess() {
        // Hides the prompt, input row, divider and confirm button, then shows sv so both title-bar
        // handlers take their saved branch.
        findViewById(R.id.tv).setVisibility(View.GONE);
        findViewById(R.id.ll_num).setVisibility(View.GONE);
        findViewById(R.id.view_divider).setVisibility(View.GONE);
        findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        findViewById(R.id.sv).setVisibility(View.VISIBLE);
        // The host activity must be a ContainsFragmentActivity; any other host makes this cast
        // throw.
        ContainsFragmentActivity mActivity = ((ContainsFragmentActivity) this.mActivity);
        // Clears the title and relabels the right button, which clickRightBtn now treats as
        // finish.
        mActivity.setTitleText(null);
        mActivity.setRightText(R.string.orion_sdk_phone_finish);
        mActivity.setRightTextColor(AttrUtils.getColorResIdAttr(this.mActivity, R.attr.orion_sdk_skill_detail_title_right_text_color));
    }
}
