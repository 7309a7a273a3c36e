/*
 * Opens the QQ login screen through an implicit intent action.
 */
package com.qualefen.thirdpart.push;

import android.content.Context;
import android.content.Intent;

class QQLoginLauncher {
    static void startQqLogin(Context context) {
        Intent intent = new Intent("com.qualefen.action.QQLogin");
        // This flag is needed when starting an activity from a non-activity context such as a push
        // receiver.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
