// Stand-in for QQ connect (not served): there is no QQ client here, so no session is ever valid
// and a login ends at once with an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "QQ is not installed", null));
        return -1;
    }

    public void handleLoginData(Intent data, IUiListener listener) {
        listener.onCancel();
    }

    public boolean isQQInstalled(Context context) {
        return false;
    }
}
