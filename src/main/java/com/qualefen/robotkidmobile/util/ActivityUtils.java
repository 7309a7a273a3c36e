package com.qualefen.robotkidmobile.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts a screen by its class. A context that is not an activity gets FLAG_ACTIVITY_NEW_TASK,
 * which Android needs to start an activity from outside one.
 */
public class ActivityUtils {

    public static void startActivity(Context context, Class<? extends Activity> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
