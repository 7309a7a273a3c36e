// Stand-in for XG push 3.x (not served): registration. There is no push service here: the account
// is only remembered.
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushManager {
    private static String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
        Log.i("XGPushManager", "registerPush (stand-in, no push service): " + account);
    }

    public static void delAccount(Context context, String account) {
        XGPushManager.account = null;
    }
}
