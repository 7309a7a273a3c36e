/*
 * Stand-in for the Xiaomi smart-home auth library (not served): a sign-in service. It signs in
 * nobody: init reports whether the Mijia app is installed, callAuth starts no authorization.
 */
package com.xiaomi.smarthome.authlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class IAuthMangerImpl {

    private static final IAuthMangerImpl INSTANCE = new IAuthMangerImpl();

    public static IAuthMangerImpl getInstance() {
        return INSTANCE;
    }

    /**
     * 0 when the Mijia app is installed, -1 when it is not.
     */
    public int init(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.xiaomi.smarthome", 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * No authorization is started; -1 says so.
     */
    public int callAuth(Context context, Bundle arguments, int requestCode, IAuthResponse response) {
        return -1;
    }

    public void release() {
    }
}
