// Stand-in for XG push 3.x (not served): registration and delivery. There is no push service here:
// the phone's account is remembered, and a message the push server (the server stand-in) sends to
// that account is delivered to the app's receiver as a shown notification.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class XGPushManager {
    static final String PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    private static String account;
    private static Context context;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        XGPushManager.context = context.getApplicationContext();
        Log.i("XGPushManager", "registerPush (stand-in, no push service): " + account);
    }

    public static void delAccount(Context context, String account) {
        XGPushManager.account = null;
    }

    /**
     * A message the push server sent to an account, with its custom content (JSON): when the
     * account is this phone's, the app's receiver gets it as a shown notification; false otherwise.
     */
    public static boolean receive(String account, String customContent) {
        if (context == null || !account.equals(XGPushManager.account)) {
            return false;
        }
        context.sendBroadcast(new Intent(PUSH_MESSAGE).setPackage(context.getPackageName())
                .putExtra("custom_content", customContent));
        return true;
    }
}
