/*
 * Detail screen for the connected Mijia skill. During setup it adds an authorize button and
 * fetches the bind state, so the Mijia device id is stored in prefs. The button is shown only in
 * connect state 2 and reopens the Mijia auth library with that stored id. Logout sends a socket
 * request; on success it clears the stored id and hands off to onLogoutSuccess. The pending logout
 * request and the progress dialog are shared between logout, its callback and onDestroy.
 */
package com.cmcm.xiaobao.phone.smarthome.mijia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.helper.AppUtils;
import com.cmcm.xiaobao.phone.helper.DialogFactory;
import com.cmcm.xiaobao.phone.helper.ScreenUtils;
import com.cmcm.xiaobao.phone.helper.ToastUtils;
import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.base.ConnectedSmartHomeSkill;
import com.cmcm.xiaobao.phone.smarthome.model2.BindState;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketErrors;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketManager;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.Cancelable;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.MainThreadCallback;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;
import com.google.gson.Gson;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.xiaomi.smarthome.authlib.IAuthMangerImpl;
import com.xiaomi.smarthome.authlib.IAuthResponse;

/**
 * 米家解绑/绑定
 */
public class MijiaLogoutFragment extends ConnectedSmartHomeSkill {

    private ProgressDialog progressDialog;
    private Cancelable logoutRequest;
    private TextView miotAuthView;

    /**
     * No logout path is given; logout below goes through the socket instead.
     */
    @Override
    protected String getLogoutPath() {
        return null;
    }

    @Override
    protected String getSkillKey() {
        // The skill key is the platform id of mSkill.
        return mSkill.getOvs_platform_id();
    }

    @Override
    public void initView(Activity activity) {
        super.initView(activity);
        initMiotButton(activity);
        checkBindState();
    }

    /**
     * Does nothing: this skill authorizes through the Mijia button rather than a login screen.
     */
    @Override
    protected void showLogin(Activity activity) {
        // 不登录直接授权米家
    }

    @Override
    protected void setConnectState(int state, Activity activity) {
        super.setConnectState(state, activity);
        // The auth button appears only for state 2 and is hidden for every other state. This
        // relies on initMiotButton having created miotAuthView first.
        miotAuthView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }

    // 绑定、解绑米家授权
    private void initMiotButton(Activity activity) {
        // The view is added to rl_info before its layout params are read, because addView is what
        // assigns it RelativeLayout params. Before that, getLayoutParams on a new view returns
        // null.
        RelativeLayout relativeLayout = (RelativeLayout) activity.findViewById(R.id.rl_info);
        miotAuthView = new TextView(activity);
        miotAuthView.setTextSize(12);
        miotAuthView.setTextColor(ContextCompat.getColor(activity, R.color.sh_sdk_text_color_blue));
        relativeLayout.addView(miotAuthView);
        miotAuthView.setText(R.string.smarthome_miot_auth_device);
        int dp15 = ScreenUtils.dpToPx(15);
        miotAuthView.setPadding(dp15, ScreenUtils.dpToPx(5), dp15, ScreenUtils.dpToPx(6));
        miotAuthView.setBackgroundResource(R.drawable.sh_sdk_shape_add_device);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) miotAuthView.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // The button is right-aligned and vertically centered with a 20 dp right margin. Its
        // padding is 15 dp on each side, 5 dp on top and 6 dp at the bottom.
        params.rightMargin = ScreenUtils.dpToPx(20);

        miotAuthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMiotAuth(v.getContext());
            }
        });
        // Starts hidden until setConnectState reports state 2.
        miotAuthView.setVisibility(View.GONE);
    }

    /**
     * 解绑、绑定米家
     */
    private void openMiotAuth(Context context) {
        // Three checks each stop the flow with a toast: Mijia is not installed, no device id has
        // been saved by checkBindState, or auth library init does not return 0. Only then is auth
        // launched with the saved device id.
        NewSmartHomeReporter.reportDetailClickData("11");
        if (!AppUtils.isPackageInstalled("com.xiaomi.smarthome")) {
            ToastUtils.showToastText("请先安装米家APP");
            return;
        }
        final String deviceId = PrefsBinder.getApi().deviceIdKey().get();
        if (TextUtils.isEmpty(deviceId)) {
            ToastUtils.showToastText("授权失败！");
            return;
        }
        int status = IAuthMangerImpl.getInstance().init(context);
        if (!(status == 0)) {
            ToastUtils.showToastText("请确认已经安装了米家，并且更新到最新的版本啦");
            return;
        }
        Bundle arguments = new Bundle();
        final String open_app_id = "YOUR_MIJIA_APP_ID";
        arguments.putString("extra_application_id", open_app_id);
        arguments.putString("device_id", deviceId);
        callMiotAuth(context, arguments);
    }

    /**
     * Calls the auth library with request code 2; the response object overrides nothing.
     */
    private void callMiotAuth(Context context, Bundle arguments) {
        IAuthMangerImpl.getInstance().callAuth(context, arguments, 2, new IAuthResponse() {
        });
    }

    /**
     * Refreshes the stored Mijia device id from the server's bind check, which openMiotAuth reads
     * later. Failures show the message only in debug mode.
     */
    private void checkBindState() {
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/checkBindMijia",
                null, new ContentCallBack<String>() {
                    @Override
                    public void onSucceed(String response) {
                        handleBindState(response);
                    }

                    public void handleBindState(String object) {
                        BindState bindState = new Gson().fromJson(object, BindState.class);
                        PrefsBinder.getApi().deviceIdKey().set(bindState.getMi_device_id());
                    }

                    @Override
                    public void onFailed(int i, String s) {
                        if (SmartHomeManager.debugMode) {
                            ToastUtils.showToastText(s);
                        }
                    }
                });
    }


    @Override
    protected void logout(Activity activity) {
        // Cancels any earlier logout request. The progress dialog is created only when none is
        // held.
        if (logoutRequest != null) {
            logoutRequest.cancel();
            logoutRequest = null;
        }
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(getActivity(), "正在退出...", "", null);
        }
        progressDialog.show();
        // Sends socket request code 15; logoutListener handles the answer on the main thread.
        logoutRequest = SocketManager.getInstance()
                .sendRequest(15, logoutListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the auth library that openMiotAuth initializes, and cancels any pending logout
        // request.
        IAuthMangerImpl.getInstance().release();
        if (logoutRequest != null) {
            logoutRequest.cancel();
            logoutRequest = null;
        }
    }


    private SocketCallback logoutListener = new MainThreadCallback() {
        @Override
        public void onMainThreadResult(int resultCode, String resultData) {
            // Result code 1 is success; any other code shows a failure toast. The dialog is
            // dismissed and dropped in both cases, so the next logout builds a new one.
            if (resultCode != 1) {
                ToastUtils.showToastText("退出登录失败");
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // On success with a live activity, the stored device id is cleared. openMiotAuth then
            // refuses to authorize until a new bind check stores an id. After that,
            // onLogoutSuccess runs.
            if (resultCode != 1 || activity == null || activity.isFinishing()) {
                return;
            }
            PrefsBinder.getApi().deviceIdKey().set("");
            onLogoutSuccess(activity);
            Log.d("MijiaLogout", "成功啦");
        }

        @Override
        public void onMainThreadFailure(int resultCode, Exception e) {
            // A failure only hides the dialog, keeping it for the next logout. The toast shows the
            // mapped error message, or a fixed fallback when that message is empty.
            if (progressDialog != null) {
                progressDialog.hide();
            }
            String errorMsg = SocketErrors.getErrorMessage(resultCode);
            ToastUtils.showToastText(TextUtils.isEmpty(errorMsg) ? "退出登录失败" : errorMsg);
        }
    };
}
