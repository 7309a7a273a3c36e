/*
 * Binds a phone number to the account: the user types a number, requests a captcha, types the code
 * and submits. PhoneRegisterPresenter watches both input fields through its text watchers and
 * drives the screen through the SettingsView callbacks, whose names differ from what they do here.
 * They enable the two buttons, set the captcha button label, show or clear an error under the
 * number, toggle the clear link and report the outcome. On success the screen routes by the stored
 * family id and closes; cancelCountdown runs before teardown.
 */
package com.qualefen.robotkidmobile.family;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.contract.SettingsContract;
import com.qualefen.robotkidmobile.feature.home.MainActivity;
import com.qualefen.robotkidmobile.presenter.PhoneRegisterPresenter;
import com.qualefen.robotkidmobile.util.ToastUtil;

public class PhoneRegisterActivity extends BaseActivity implements SettingsContract.SettingsView {

    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R.id.et_captcha)
    EditText etCaptcha;
    @BindView(R.id.btn_get_captcha)
    Button btnGetCaptcha;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    private PhoneRegisterPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneRegisterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected String getScreenTitle() {
        return "手机号码绑定";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PhoneRegisterPresenter(this);

        // Lets the presenter react to every edit of either field. This relies on super.onCreate
        // having set the layout from getLayoutId and bound the fields.
        etNum.addTextChangedListener(presenter.phoneWatcher());
        etCaptcha.addTextChangedListener(presenter.codeWatcher());
    }

    @Override
    public void setAutoPlay(boolean enabled) {
        // Enables the submit button; its text turns grey while disabled.
        btnLogin.setEnabled(enabled);
        btnLogin.setTextColor(enabled ? getResources().getColor(R.color.colorWhite) :
            getResources().getColor(R.color.color_register_text_gray));
    }

    @Override
    public void showCacheCleared() {
        // Clears the error state: the number goes back to black and the tip text to empty.
        etNum.setTextColor(getResources().getColor(R.color.color_register_text_black));
        tvErrorTip.setText("");
    }

    @Override
    public void setAvatar(String message) {
        // Marks the number red and shows the given message below it; showCacheCleared reverses
        // this.
        etNum.setTextColor(getResources().getColor(R.color.color_register_text_red));
        tvErrorTip.setText(message);
    }

    @Override
    public void clearCache() {
        // Runs after a successful bind. With no stored family id the user goes to the binding
        // prompt page, otherwise to MainActivity; in both cases this screen closes.
        if (TextUtils.isEmpty(PrefsProvider.getPrefs().familyId().get())) {
            FamilyPromptActivity.startPage(this, FamilyPromptActivity.TYPE_BINDING);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    @Override
    public void logout() {
        // Failure only shows a toast; the inputs keep what the user typed.
        ToastUtil.showToast("绑定失败");
    }

    @Override
    public void showAbout() {
        // Both loading callbacks go straight to the base class.
        super.showChildLoading();
    }

    @Override
    public void showLoggedOut() {
        super.showNoChild();
    }

    @Override
    public void setNotifyEnabled(boolean enabled) {
        // Enables the captcha button; its text turns grey while disabled.
        btnGetCaptcha.setEnabled(enabled);
        btnGetCaptcha.setTextColor(enabled ? getResources().getColor(R.color.colorWhite) :
            getResources().getColor(R.color.color_register_text_gray));
    }

    @Override
    public void setNickname(String message) {
        // A null or empty message restores the default captcha label; any other text replaces it.
        if (TextUtils.isEmpty(message)) {
            btnGetCaptcha.setText("获取验证码");
        } else {
            btnGetCaptcha.setText(message);
        }
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        tvClear.setVisibility(enabled?View.VISIBLE:View.GONE);
    }

    @OnClick(R.id.btn_get_captcha)
    public void onGetCaptchaClicked() {
        // Moves focus to the code field, then hands the trimmed number to the presenter.
        etCaptcha.requestFocus();
        etCaptcha.setFocusable(true);
        presenter.setMobile(etNum.getText().toString().trim());
    }

    @OnClick(R.id.tv_clear)
    public void onClearCaptchaClicked() {
        etCaptcha.setText("");
    }

    @OnClick(R.id.btn_login)
    public void onLoginClicked() {
        // Submits the trimmed code typed by the user.
        presenter.register(etCaptcha.getText().toString().trim());
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown before the base teardown runs.
        presenter.cancelCountdown();
        super.onDestroy();
    }
}
