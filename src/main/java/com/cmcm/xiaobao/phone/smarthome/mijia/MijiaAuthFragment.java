/*
 * Binds the phone to the Mijia platform. When the fragment first becomes visible, it asks the
 * speaker over the socket for bind information. It then hands the bind key and device id to the
 * Mijia auth library. After the user returns from Mijia, it polls the server every 1.5 seconds
 * until a bind check answers. A 15-second timeout message on the fragment handler runs alongside
 * the socket request, and any socket answer removes it. The poll runnable, the pending flag and
 * the socket request are shared state that onDestroy clears.
 */
package com.cmcm.xiaobao.phone.smarthome.mijia;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.cmcm.xiaobao.phone.helper.ThreadUtils;
import com.cmcm.xiaobao.phone.helper.ToastUtils;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.core.prefs.PrefsBinder;
import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.baseui.BaseFragment;
import com.cmcm.xiaobao.phone.smarthome.model2.BindState;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketErrors;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketManager;
import com.cmcm.xiaobao.phone.smarthome.socket.protocol.Cancelable;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.MainThreadCallback;
import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketCallback;
import com.cmcm.xiaobao.phone.smarthome.widget.BindSuccessDialog;
import com.google.gson.Gson;
import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;
import com.xiaomi.smarthome.authlib.IAuthMangerImpl;
import com.xiaomi.smarthome.authlib.IAuthResponse;

/**
 * 绑定米家platform
 */
public class MijiaAuthFragment extends BaseFragment {
    /**
     * Milliseconds between two bind-status polls.
     */
    private static final int DELAY = 1500;
    private SkillListBean.DataBean platform;
    private FragmentHandler handler;
    /**
     * Set once the Mijia auth screen has been launched, so that the next onResume starts polling
     * exactly once.
     */
    private boolean pendingCheck = false;
    private Cancelable bindRequest = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_miot_auth;
    }

    @Override
    protected void initViews() {
        hasContainerActivity();
        attachLoadingToId(R.id.loading);
    }

    @Override
    protected void onReadArguments(Bundle arguments) {
        super.onReadArguments(arguments);
        platform = (SkillListBean.DataBean) arguments.getParcelable("platform");
    }

    /**
     * The auth library must initialize with status 0. Otherwise the user is told to install or
     * update Mijia, and the host activity is closed.
     */
    private void hasContainerActivity() {
        int status = IAuthMangerImpl.getInstance().init(activity);
        if (!(status == 0)) {
            ToastUtils.showToastText("请确认已经安装了米家，并且更新到最新的版本啦");
            activity.finish();
        }
    }

    @Override
    protected void onFirstVisible() {
        // Cancels any earlier bind request so that only one socket callback stays live.
        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }

        // The handler must exist before the request goes out, because bindListener calls
        // handler.removeMessages on every answer.
        if (handler == null) {
            handler = new FragmentHandler(this);
        }
        // Sends socket request code 13. Message 100 is posted to fire 15,000 ms later;
        // bindListener removes it, and if it fires, onMessageReceived only hides the loading view.
        bindRequest = SocketManager.getInstance()
                .sendRequest(13, bindListener);
        //超时机制
        handler.sendEmptyMessageDelayed(100, 15 * 1000);
    }

    @Override
    protected void onMessageReceived(Message msg) {
        super.onMessageReceived(msg);
        hideLoading();
    }

    /**
     * Passes the bind key and device id to the auth library with request code 6 and logs the
     * returned status. It then arms pendingCheck, so polling begins when the fragment resumes
     * after the Mijia screen.
     */
    private void launchAuth(Activity activity, MiotBindInfo info) {
        LogUtils.debug("XPhoneSocket", "MijiaAuth获取米家信息成功bindkey:" + info.getBind_key() + " device_id:" + info.getDevice_id());
        Bundle arguments = new Bundle();
        final String open_app_id = "YOUR_MIJIA_APP_ID";
        arguments.putString("extra_application_id", open_app_id);
        arguments.putString("device_bind_key", info.getBind_key());
        arguments.putString("device_id", info.getDevice_id());
        LogUtils.debug("XPhoneSocket", "MijiaAuth" + "Mijia Auth Status:" + IAuthMangerImpl.getInstance()
                .callAuth(activity, arguments, 6, new IAuthResponse() {
                }));
        pendingCheck = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag right after posting keeps later resumes from starting a second chain
        // of runnables.
        if (pendingCheck) {
            ThreadUtils.getMainHandler().post(pollRunnable);
            pendingCheck = false;
        }
    }

    /**
     * Reschedules itself every DELAY ms. The chain stops when saveBindState or onDestroy removes
     * its callbacks. onDestroy also nulls the field, so a run already in progress does not post
     * again.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            checkBindStatus();
            if (pollRunnable != null) {
                ThreadUtils.getMainHandler().postDelayed(pollRunnable, DELAY);
            }
        }
    };

    private void checkBindStatus() {
        LogUtils.debug("XPhoneSocket", "MijiaAuth检查米家绑定状态");
        showLoadingState(R.string.smarthome_check_bind_status);
        showLoading();
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/checkBindMijia",
                null, new ContentCallBack<String>() {
                    @Override
                    public void onSucceed(String response) {
                        handleBindCheck(response);
                    }

                    // An is_bind of 0 means not bound: a toast shows and the activity closes. Any
                    // other value saves the state first. The report and the success dialog both
                    // need a live activity, and the dialog appears only while the fragment is
                    // visible to the user.
                    public void handleBindCheck(String object) {
                        BindState bindState = new Gson().fromJson(object, BindState.class);
                        Activity activity = MijiaAuthFragment.this.getActivity();
                        if (bindState.getIs_bind() == 0) {
                            if (activity != null) {
                                ToastUtils.showToastText(activity.getString(R.string.smarthome_check_unbind_status));
                                activity.finish();
                            }
                        } else {
                            // 绑定成功
                            saveBindState(bindState);
                            if (activity == null) {
                                return;
                            }
                            NewSmartHomeReporter.reportLoginData("7", true);
                            if (getUserVisibleHint()) {
                                new BindSuccessDialog(
                                        MijiaAuthFragment.this.activity, "orion.ovs.rsplatform.8226487927", platform).show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int i, String s) {

                    }
                });
    }

    /**
     * Stores the Mijia device id in prefs and sets account state 2 under the part of the open id
     * after its last dot. For example, "a.b.c" split on a literal dot gives ["a","b","c"], so the
     * key is "c". Removing pollRunnable here ends the polling chain.
     */
    private void saveBindState(BindState bindState) {
        PrefsBinder.getApi().deviceIdKey().set(bindState.getMi_device_id());
        String openId = "orion.ovs.rsplatform.8226487927";
        if (openId.contains(".")) {
            String[] open_id_splits = openId.split("[.]");
            openId = open_id_splits[open_id_splits.length - 1];
            PrefsBinder.getApi().accountStateKey().withKey(openId).set(2);
        }
        ThreadUtils.getMainHandler().removeCallbacks(pollRunnable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadUtils.getMainHandler().removeCallbacks(pollRunnable);
        pollRunnable = null;
        if (bindRequest != null) {
            bindRequest.cancel();
            bindRequest = null;
        }
    }

    private SocketCallback bindListener = new MainThreadCallback() {
        @Override
        public void onMainThreadResult(int resultCode, String resultData) {
            // Any answer, good or bad, cancels the 15-second timeout.
            handler.removeMessages(100);
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // Result code 1 means data arrived. With a non-empty bind key, the Mijia auth screen
            // opens; without one, bind-status polling starts directly. Any other code shows a
            // progress message and is logged.
            if (resultCode == 1) {
                MiotBindInfo miotBindInfo = new Gson().fromJson(resultData,
                        MiotBindInfo.class);
                if (miotBindInfo != null && !TextUtils.isEmpty(miotBindInfo.getBind_key())) {
                    launchAuth(activity, miotBindInfo);
                } else {
                    //轮询检查绑定状态
                    if (pollRunnable != null) {
                        ThreadUtils.getMainHandler().post(pollRunnable);
                    }
                }
            } else {
                updateLoadingProgress(R.string.smarthome_get_bind_info);
                LogUtils.debug("XPhoneSocket", "MijiaAuth获取米家绑定信息失败");
            }
        }

        @Override
        public void onMainThreadFailure(int resultCode, Exception e) {
            handler.removeMessages(100);
            updateLoadingProgress(SocketErrors.getErrorRes(resultCode));
        }
    };
}
