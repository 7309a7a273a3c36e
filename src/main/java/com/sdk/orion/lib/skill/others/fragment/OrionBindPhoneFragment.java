/*
 * Screen for binding a phone number with an SMS verification code. initView wires the views and
 * then either shows a number passed in the arguments or asks OrionClient for a stored one. The
 * code button validates the number and requests a code, after which CheckCodeRunnable shows a
 * 60-second countdown on the button. Submit validates the number and code and calls bindPhone.
 * When the response status is "success", bindPhone returns the number to the hosting activity as
 * its result and finishes it.
 */
package com.sdk.orion.lib.skill.others.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.skill.others.R;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机号码
 */
public class OrionBindPhoneFragment extends BaseFragment implements View.OnKeyListener {

    private EditText mPhoneEditText;
    protected TextView mCheckCode;
    private EditText mCheckCodeEditText;

    /**
     * Allows an optional prefix of 0, 86 or 17951, then three leading digits from the listed
     * ranges, then exactly eight digits. For example, 13812345678 matches (138 followed by
     * 12345678), while 12345678901 fails because 12 is not listed.
     */
    private static final String REGEX_MOBILE = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";

    /**
     * The status field of the bind response must equal this value for the bind to count as
     * successful.
     */
    public static final String SUCCESS = "success";

    /**
     * This key is used both to read the incoming argument and to put the bound number in the
     * result Intent.
     */
    public static final String CELLPHONE_NUMBER = "cellphone";

    /**
     * Holds the number to prefill, taken from the arguments or, when they have none, from the
     * server.
     */
    private String mPhoneNumber;

    @Override
    protected void initArguments(Bundle args) {
        super.initArguments(args);
        mPhoneNumber = args.getString(CELLPHONE_NUMBER);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.orion_sdk_fragment_bind_phone;
    }

    @Override
    protected void initView() {
        mPhoneEditText = (EditText) findViewById(R.id.phone_editText);
        // Onclick acts only on the checkcode and btn_submit ids, so clicks on the two edit fields
        // match neither branch.
        mPhoneEditText.setOnClickListener(new Onclick());

        mCheckCode = (TextView) findViewById(R.id.checkcode);
        mCheckCode.setOnClickListener(new Onclick());

        mCheckCodeEditText = (EditText) findViewById(R.id.checkcode_edittext);
        mCheckCodeEditText.setOnClickListener(new Onclick());
        // Pressing Enter in the code field closes the keyboard; see onKey.
        mCheckCodeEditText.setOnKeyListener(this);

        View view = findViewById(R.id.btn_submit);
        CompatUtils.setBackground(view, AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_btn_selector_drawable));
        view.setOnClickListener(new Onclick());
        // A server lookup happens only when no number came in through the arguments.
        if (TextUtils.isEmpty(mPhoneNumber)) {
            requestPhone();
        } else {
            setEditText();
        }
    }

    private void requestPhone() {
        OrionClient.getInstance().getExpostPhoneNumber(new JsonCallback<Slots.CellphoneBean>() {
            @Override
            public void onSucceed(Slots.CellphoneBean data) {
                if (data == null || TextUtils.isEmpty(data.cellphone)) {
                    return;
                }
                // The request is asynchronous, so the server number is applied only if the field
                // is still blank. Anything the user has already typed is kept.
                final String editText = mPhoneEditText.getText().toString().trim();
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
            mPhoneEditText.setText(mPhoneNumber);
        }
        // The cursor goes to the trimmed length, which equals the end of the text unless the text
        // has leading or trailing spaces.
        String editText = mPhoneEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(editText)) {
            mPhoneEditText.setSelection(editText.length());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;

        // Only the key-down event is handled, so one Enter press acts once. Returning true
        // consumes that down event.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            //编辑框 enter监听
            closeKeyboard();
            result = true;
        }
        return result;
    }

    class Onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            final String phone = mPhoneEditText.getText().toString();
            final String code = mCheckCodeEditText.getText().toString();
            int i = v.getId();
            if (i == R.id.checkcode) { // 验证码

                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.orion_sdk_skill_others_empty_phone_warning);
                    return;
                }
                // Spaces are stripped before matching, so "138 1234 5678" passes as 13812345678,
                // and the stripped form is what gets sent.
                String newPhoneNumber = phone.replaceAll(" ", "");
                if (!Pattern.matches(REGEX_MOBILE, newPhoneNumber)) {
                    showToast(R.string.orion_sdk_skill_others_please_enter_phone);
                    return;
                }
                // The button is disabled and shows a sending label before the request, which
                // blocks repeat taps. It becomes enabled again through setGetCodeEnable, either on
                // failure or when the countdown ends.
                mCheckCode.setText(R.string.orion_sdk_skill_others_sending);
                mCheckCode.setEnabled(false);
                // Focus moves to the code field so the user can type the code as soon as it
                // arrives.
                mCheckCodeEditText.setFocusable(true);
                mCheckCodeEditText.setFocusableInTouchMode(true);
                mCheckCodeEditText.requestFocus();
                getVerifyCode(newPhoneNumber);
            } else if (i == R.id.btn_submit) { // 确认
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.orion_sdk_skill_others_empty_phone_warning);
                    return;
                }
                // The code is only checked for being non-empty and is sent exactly as typed.
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.orion_sdk_skill_others_verify_code_empty);
                    return;
                }
                String newPhoneNumber = phone.replaceAll(" ", "");
                if (!Pattern.matches(REGEX_MOBILE, newPhoneNumber)) {
                    showToast(R.string.orion_sdk_skill_others_please_enter_phone);
                    return;
                }
                bindPhone(newPhoneNumber, code);
            }
        }
    }

    /**
     * 绑定手机号
     *
     * @param phoneNumber
     */
    public void bindPhone(final String phoneNumber, String verifycode) {
        OrionClient.getInstance().setExpostPhoneNumber(phoneNumber, verifycode, new JsonCallback<String>() {
            @Override
            public void onSucceed(String jsonString) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // getString throws if the status key is missing or the body is not JSON. That
                    // exception is caught below and only logged, so no toast appears in that case.
                    if (SUCCESS.equals(jsonObject.getString("status"))) {

                        showToast(getString(R.string.orion_sdk_bind_phone_success));
                        Intent intent = new Intent();
                        intent.putExtra(CELLPHONE_NUMBER, phoneNumber);
                        // The caller receives RESULT_OK with the space-stripped number under
                        // CELLPHONE_NUMBER.
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    } else {
                        showToast(getString(R.string.orion_sdk_bind_phone_fail));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Shows the server's message when there is one and falls back to the generic
                // bind-failure text otherwise.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showToast(errorMessage);
                } else {
                    showToast(getString(R.string.orion_sdk_bind_phone_fail));
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param phoneNumber
     */
    public void getVerifyCode(String phoneNumber) {

        OrionClient.getInstance().sendExpostVerifyCode(phoneNumber, new JsonCallback<String>() {
            @Override
            public void onSucceed(String result) {

                // An empty body counts as a failure, and the button is restored so the user can
                // retry.
                if (TextUtils.isEmpty(result)) {
                    showToast(R.string.orion_sdk_skill_others_verify_code_failed);
                    setGetCodeEnable();
                    return;
                }
                // The countdown's deadline is fixed when the runnable is constructed here, 60 s
                // ahead. Its first run one second later shows 59s.
                mCheckCode.postDelayed(new CheckCodeRunnable(), 1000);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                setGetCodeEnable();
                showToast(R.string.orion_sdk_skill_others_verify_code_failed);
            }
        });

    }

    /**
     * 恢复获取验证码按钮到可获取状态
     */
    protected void setGetCodeEnable() {
        mCheckCode.setEnabled(true);
        mCheckCode.setTextColor(CompatUtils.getColor(mActivity, R.color.orion_sdk_black));
        mCheckCode.setText(R.string.orion_sdk_skill_others_get_verify_code);
    }

    /**
     * 倒数60秒的验证码显示
     */
    public class CheckCodeRunnable implements Runnable {

        /**
         * The deadline is captured at construction rather than at the first run, so a late first
         * tick does not extend the countdown.
         */
        private long mEndTime = System.currentTimeMillis() + 60 * 1000;

        @Override
        public void run() {
            // Stops once the fragment has lost its activity or is detached, which also ends the
            // chain of reposts.
            if (null == getActivity() || isDetached()) {
                return;
            }
            long currTime = System.currentTimeMillis();
            // Integer division truncates, so 59,400 ms left shows 59s. Once less than 1,000 ms
            // remain, residue becomes 0 and the button resets.
            long residue = (mEndTime - currTime) / 1000;
            if (residue <= 0) {
                setGetCodeEnable();
            } else {
                mCheckCode.setText(String.valueOf(residue + "s"));
                mCheckCode.setTextColor(AttrUtils.getColorAttr(getActivity(), R.attr.orion_sdk_main_color));
                // Reposts itself on the button's queue every second until residue reaches 0.
                mCheckCode.postDelayed(this, 1000);
            }
        }
    }
}
