/*
 * Collects an account and password for one platform and logs in over the socket or through an HTTP
 * register call, depending on the platform's auth type. The login button runs
 * hasContainerActivity, which validates the input, disables the button and dispatches the request.
 * Success stores an account state under a key taken from the platform id and shows a bind-success
 * dialog; failure restores the button and shows a message. bindClearButton wires each field's
 * clear icon and enables the button only while both fields have text.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.baseui.ContainsFragmentActivity;
import com.cmcm.xiaobao.phone.smarthome.image.ImageLoader;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartHomeAccount;
import com.cmcm.xiaobao.phone.smarthome.model2.SmartHomeApiAccount;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketErrors;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketManager;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.MainThreadCallback;
import com.cmcm.xiaobao.phone.smarthome.widget.BindSuccessDialog;
import com.cmcm.xiaobao.phone.smarthome.widget.LoadingDialog;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

import java.util.regex.Pattern;

public class SmartHomeLoginFragment extends BaseFragment {
    private EditText accountInput;
    private EditText passwordInput;
    private Button loginButton;
    private SkillListBean.DataBean platform;
    private TextView titleText;

    public static void startLogin(Context context, String title, SkillListBean.DataBean platform) {
        // The platform bean goes under the "platform" key that onReadArguments reads back.
        Intent intent = ContainsFragmentActivity.createIntent(context, SmartHomeLoginFragment.class, "");
        intent.putExtra("platform", platform);
        context.startActivity(intent);
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        platform = arguments.getParcelable("platform");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sh_sdk_fragment_midea_login;
    }

    /**
     * Requires the host to be a ContainsFragmentActivity, because the left icon is set through a
     * cast.
     */
    @Override
    protected void initViews() {
        ((ContainsFragmentActivity) activity).setLeftIcon(R.drawable.sh_sdk_close_dialog_selector);
        accountInput = (EditText) findView(R.id.et_user_name);
        passwordInput = (EditText) findView(R.id.et_pwd);
        titleText = (TextView) findView(R.id.tv);
        ImageView accountClear = (ImageView) findView(R.id.iv_clear_name);
        ImageView pwdClear = (ImageView) findView(R.id.iv_clear_pwd);
        bindClearButton(accountInput, accountClear);
        bindClearButton(passwordInput, pwdClear);
        // Returning true consumes every keyboard action on the account field, so the action key
        // neither moves focus nor submits.
        accountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });
        loginButton = (Button) findView(R.id.bt_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasContainerActivity();
            }
        });
        ImageView loginImage = (ImageView) findView(R.id.iv_midea);
        // The header shows the platform icon cropped to a circle, plus its skill name.
        ImageLoader.loadCircle(platform.getSkill_icon_url(), loginImage);
        titleText.setText(platform.getSkill_name());
    }

    /**
     * 登录
     */
    private void hasContainerActivity() {
        String loginName = getEditString(accountInput);
        String password = getEditString(passwordInput);
        if (TextUtils.isEmpty(loginName)) {
            showToast("用户名不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("密码不能为空");
            return;
        }
        // Accepts an 11-digit mobile number with an optional 0, 86 or 17951 prefix: 13812345678
        // and 8613812345678 pass, but 12345678901 fails because 12 is not a listed prefix.
        // Anything else must match Android's email pattern.
        String regex = "^(0|86|17951)?(13[0-9]|15[012356789]|17[678]|18[0-9]|14[57])[0-9]{8}$";
        if (!(Pattern.matches(regex, loginName) || Patterns.EMAIL_ADDRESS.matcher(loginName).matches())) {
            showToastRes(R.string.midea_account_format);
            return;
        }
        // The button stays disabled and relabelled until onLoginFailed restores it, or at once
        // when no request is sent.
        loginButton.setEnabled(false);
        loginButton.setText(R.string.midea_logining);
        // Auth type "1" logs in over the socket with a command code chosen by platform id; any
        // other auth type uses the register endpoint.
        if ("1".equals(platform.getAuth_type())) {
            switch (platform.getOvs_platform_id()) {
                case "orion.ovs.rsplatform.0904856678":
                    loginSocket(2, loginName, password);
                    break;
                case "orion.ovs.rsplatform.0127265762":
                    loginSocket(3, loginName, password);
                    break;
                case "orion.ovs.rsplatform.9436073952":
                    loginSocket(8, loginName, password);
                    break;
                default:
                    loginButton.setEnabled(true);
                    loginButton.setText(R.string.midea_login);
                    break;
            }
        } else {
            registerAccount(loginName, password);
        }
    }

    /**
     * 登录第三方服务器
     */
    private void registerAccount(String loginName, String password) {
        // Final so that both callbacks can dismiss the same dialog.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        OrionClient.getInstance().getSmartHomeSdkPost("/SmartHome/thirdPlatformUserRegister", new SmartHomeApiAccount(loginName, password, platform.getOvs_platform_id()), new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                handleResponse(data);
            }

            private void handleResponse(String data) {
                // An empty body counts as failure and goes to onFailed with 404, which restores
                // the button and dismisses the dialog; the return avoids a second dismiss.
                if (TextUtils.isEmpty(data)) {
                    onFailed(404, data);
                    return;
                }
                onLoginSuccess();
                loadingDialog.dismiss();
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                onLoginFailed("账号或者密码错误，请重试");
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 套接字通讯登录
     */
    private void loginSocket(int command, String account, String password) {
        SocketManager.getInstance().sendRequestObject(command, new SmartHomeAccount(account, password), new MainThreadCallback() {
            @Override
            public void onMainThreadResult(int err, String data) {
                // Only err 1 is success; any other value is a rejected login and is logged with
                // its code.
                if (1 == err) { // login success
                    onLoginSuccess();
                } else {
                    onLoginFailed("账号或者密码错误，请重试");
                    LogUtils.debug("Login", "Login Failed!" + ",Error Code: " + err);
                }
            }

            @Override
            public void onMainThreadFailure(int err, Exception e) {
                // Transport failures show the text SocketErrors maps from the code rather than the
                // wrong-password message.
                onLoginFailed(SocketErrors.getErrorMessage(err));
                LogUtils.debugWithStack("Login", "Login Failed!" + ",Error Code: " + err, e);
            }
        });
    }

    /**
     * 登录成功
     */
    private void onLoginSuccess() {
        showToast("登录成功");
        // Split takes a regex, so the dot is bracketed; the key is the last part, so "a.b.c" gives
        // "c" and an id with no dot is used whole. State 2 is stored under that key.
        String[] split = platform.getOvs_platform_id().split("[.]");
        String key = split[split.length - 1];
        PrefsBinder.getApi().accountStateKey().withKey(key).set(Integer.valueOf(2));
        new BindSuccessDialog(activity,platform.getOvs_platform_id(),platform).show();
    }

    /**
     * 登录失败
     */
    private void onLoginFailed(String message) {
        // Undoes the disabled state and logging-in label set before the request.
        loginButton.setEnabled(true);
        loginButton.setText(R.string.midea_login);
        showToast(message);
    }

    /**
     * The icon shows only for non-blank trimmed text, and on focus change only while the field is
     * focused; clicking it empties the field, which fires afterTextChanged and hides the icon.
     */
    private void bindClearButton(final EditText editText, final View clearButton) {

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputName = s.toString().trim();
                clearButton.setVisibility(TextUtils.isEmpty(inputName) ? View.GONE : View.VISIBLE);
                // Every edit also re-evaluates whether the login button is enabled.
                updateLoginButtonState();
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String inputName = editText.getText().toString().trim();
                clearButton.setVisibility(hasFocus && !TextUtils.isEmpty(inputName) ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
            }
        });
    }

    private void updateLoginButtonState() {
        // Enabled only while getEditString returns non-empty text for both fields.
        loginButton.setEnabled(!TextUtils.isEmpty(getEditString(accountInput)) && !TextUtils.isEmpty(getEditString(passwordInput)));
    }
}
