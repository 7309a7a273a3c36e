/*
 * Skill page base for skills that need a live speaker socket. Each resume also starts the socket,
 * and the guide or login flow runs only while the socket is connected. Login opens the shared
 * login screen, titled by a fixed string resource.
 */
package com.cmcm.xiaobao.phone.smarthome.base;

import android.app.Activity;

import com.cmcm.xiaobao.phone.helper.ToastUtils;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.SmartHomeLoginFragment;
import com.cmcm.xiaobao.phone.smarthome.socket.SocketManager;

public abstract class ConnectedSmartHomeSkill extends SmartHomeSkillBase {

    @Override
    protected void showGuideIfNeeded(final Activity activity) {
        // Checked at click time, so a socket that dropped after resume blocks the guide and shows
        // a toast instead.
        if (SocketManager.getInstance().isConnected()) {
            super.showGuideIfNeeded(activity);
        } else {
            ToastUtils.showToastResId(R.string.cant_connect_speaker);
        }
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        SocketManager.getInstance().start();
    }

    @Override
    protected void showLogin(Activity activity) {
        SmartHomeLoginFragment.startLogin(activity, activity.getString(R.string.midea_login), mSkill);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
