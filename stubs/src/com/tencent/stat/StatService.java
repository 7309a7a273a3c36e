package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Tencent MTA (com.tencent.stat, not served): page statistics. Registers activity
 * callbacks as MTA does and only logs page starts and ends (when StatConfig's debug flag is on);
 * nothing is sent anywhere.
 */
public class StatService {

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle bundle) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { log("onResume", activity); }
            @Override public void onActivityPaused(Activity activity) { log("onPause", activity); }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }

    private static void log(String event, Activity activity) {
        if (StatConfig.isDebugEnable()) {
            Log.d("MtaStatService", event + " " + activity.getClass().getSimpleName());
        }
    }
}
