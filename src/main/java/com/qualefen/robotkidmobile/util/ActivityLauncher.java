/*
 * Starts an activity by class. When the context is not an Activity it adds FLAG_ACTIVITY_NEW_TASK,
 * because there is then no current task to launch into.
 */
package com.qualefen.robotkidmobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityLauncher {
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
