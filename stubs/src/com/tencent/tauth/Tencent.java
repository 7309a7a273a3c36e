// Stand-in for QQ connect (not served). QQ is a sign-in service, not on this phone: a login waits,
// as the login in progress, for QQ's answer, which the start host hands in (loginAnswered: the
// access_token, openid and expires_in of the user who agreed in QQ); the answering instance then
// holds the session until it expires. Whether QQ's app is installed is asked of the phone.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static Tencent loginInProgress;
    private IUiListener listener;
    private long sessionEnd;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return System.currentTimeMillis() < sessionEnd;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        this.listener = listener;
        loginInProgress = this;
        Log.i("Tencent", "QQ login asked (" + scope + "), waiting for QQ's answer");
        return 0;
    }

    /**
     * QQ's answer to the login in progress (from the start host): the JSON QQ hands back; false
     * when no login waits for it.
     */
    public static boolean loginAnswered(String answer) throws JSONException {
        Tencent tencent = loginInProgress;
        loginInProgress = null;
        if (tencent == null) {
            return false;
        }
        JSONObject json = new JSONObject(answer);
        tencent.sessionEnd = System.currentTimeMillis() + json.getLong("expires_in") * 1000;
        tencent.listener.onComplete(json);
        return true;
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        listener.onCancel();
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
