/*
 * Lets the user type a four-character robot password twice and, when both entries match, sends it
 * to the presenter under the "admin_password" key. Two text watchers restyle each field and its
 * clear button on every edit and then recompute whether the confirm button is enabled, which also
 * hides any mismatch tip. confirm stores the value in pendingPassword before calling saveValue, so
 * that when the presenter calls back updateSettings the success panel can show what was sent.
 * Loading and error callbacks map onto the base activity's loading states and a toast.
 */
package com.qualefen.robotkidmobile.feature.robotsetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.data.entity.RobotSetting;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.util.ToastUtil;

public class ResetRobotPasswordActivity extends BaseActivity implements RobotSettingsContract.View {

    public static void start(Context context) {
        Intent intent = new Intent(context, ResetRobotPasswordActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.et_password)
    EditText mPasswordEditor;

    @BindView(R.id.et_password_confirm)
    EditText mPasswordConfirmEditor;

    @BindView(R.id.tv_error_tip)
    View mErrorView;

    @BindView(R.id.confirm)
    View mConfirmView;

    @BindView(R.id.tv_clear1)
    View mClearPasswordView;

    @BindView(R.id.tv_clear2)
    View mClearConfirmPasswordView;

    @BindView(R.id.ll_success)
    View mSuccessLayout;

    @BindView(R.id.tv_new_password)
    TextView mNewPasswordText;

    private RobotSettingsContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before the listeners are attached, because confirm relies on it
        // to save the value.
        presenter = new RobotSettingPresenterImpl(this);
        //初始化

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            mNewPasswordText.setLetterSpacing(1.1f);

        // Each edit restyles the field and recomputes the confirm state, so the button tracks both
        // fields' lengths live.
        mPasswordEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // An empty field uses the normal typeface and 0.05 spacing, so the hint reads
                // normally; typing "12" switches the field to bold with 1.1 spacing and shows its
                // clear button.
                mPasswordEditor.setTypeface(null, length == 0 ? Typeface.NORMAL : Typeface.BOLD);
                mClearPasswordView.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mPasswordEditor.setLetterSpacing(length == 0 ? 0.05f : 1.1f);
                // Re-running this on every edit also hides a mismatch tip left over from the last
                // confirm.
                updateConfirmState();
            }
        });

        mPasswordConfirmEditor.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Mirrors the first watcher, so both fields look alike and either one can change
                // the confirm state.
                mPasswordConfirmEditor.setTypeface(null,
                        length == 0 ? Typeface.NORMAL : Typeface.BOLD);
                mClearConfirmPasswordView.setVisibility(length == 0 ? View.GONE : View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    mPasswordConfirmEditor.setLetterSpacing(length == 0 ? 0.05f : 1.1f);
                updateConfirmState();
            }
        });
    }

    /**
     * Holds the value sent by the last confirm so updateSettings can display it. It is null
     * until confirm passes the match check.
     */
    private String pendingPassword;

    /**
     * Enables confirm only when both fields hold exactly four characters, whatever those
     * characters are. For example, "123" and "1234" leave it disabled, while "1234" and "1235"
     * enable it and the mismatch is caught in confirm.
     */
    private void updateConfirmState() {
        mErrorView.setVisibility(View.INVISIBLE);

        boolean enable = mPasswordEditor.getText().length() == 4
                && mPasswordConfirmEditor.getText().length() == 4;
        mConfirmView.setEnabled(enable);
    }

    @OnClick(R.id.confirm)
    void confirm() {
        String newPass = mPasswordEditor.getText().toString();
        String confirmPass = mPasswordConfirmEditor.getText().toString();

        // On a mismatch, the tip and the first field's clear button are shown and the keyboard
        // stays open. The method returns without changing pendingPassword or calling the
        // presenter.
        if (!TextUtils.equals(newPass, confirmPass)) {
            mErrorView.setVisibility(View.VISIBLE);
            mClearPasswordView.setVisibility(View.VISIBLE);
            return;
        }

        hideKeyboard();

        // Set before saveValue, because updateSettings reads it when the presenter reports
        // success.
        pendingPassword = newPass;
        presenter.saveValue("admin_password", newPass);
    }

    private void hideKeyboard() {
        // If no input manager is returned, the keyboard is simply left as it is.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mPasswordEditor.getWindowToken(), 0);
        }
    }

    @OnClick(R.id.tv_clear1)
    void clearPassword() {
        // Clearing fires the watcher, which hides this clear button and disables confirm.
        mPasswordEditor.setText("");
    }

    @OnClick(R.id.tv_clear2)
    void clearConfirmPassword() {
        mPasswordConfirmEditor.setText("");
    }

    @Override
    public void showLoading() {
        // Maps the presenter's loading state onto the base activity's child-loading display.
        super.showChildLoading();
    }

    @Override
    public void hideLoading() {
        super.showNoChild();
    }

    @Override
    public void updateSettings(@NonNull RobotSetting setting) {
        // Shows the locally kept pendingPassword, not a value read from setting.
        mNewPasswordText.setText(pendingPassword);
        mSuccessLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onSettingLoaded(@NonNull RobotSetting robotSetting) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_robot_password;
    }

    @Override
    protected String getScreenTitle() {
        return "重置豹豹龙锁屏密码";
    }
}
