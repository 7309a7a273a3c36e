/*
 * Turns two login broadcasts into picker calls on a ProfileContract.ProfileView listener.
 * "wx_login_failure" calls dismissPicker, "wx_login_success" calls showPicker, and any other
 * action is logged and ignored. The static sendLoginAction sends a broadcast carrying only the
 * action string.
 */
package com.qualefen.robotkidmobile.family;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.qualefen.robotkidmobile.contract.ProfileContract;

public class WXLoginReciver extends BroadcastReceiver{

    private final ProfileContract.ProfileView listener;

    public static void sendLoginAction(Context context, String action) {
        Intent intentLogin = new Intent(action);
        // The intent carries only an action, so a receiver gets it only if registered with a
        // filter for that action.
        context.sendBroadcast(intentLogin);
    }

    public WXLoginReciver(ProfileContract.ProfileView listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        log("onReceive: action=" + action);

        // Switching on a String throws a NullPointerException if the intent has no action.
        switch (action) {
            case "wx_login_failure":
                // The constructor accepts a null listener, so each branch checks before calling
                // it.
                if (listener != null) {
                    listener.dismissPicker();
                }
                break;
            case "wx_login_success":
                if (listener != null) {
                    listener.showPicker();
                }
                break;
            default:
                break;
        }
    }

    public void log(String message) {
        Log.i("WXLoginReciver", message);
    }
}
