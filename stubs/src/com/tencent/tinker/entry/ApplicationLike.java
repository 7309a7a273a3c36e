/*
 * Stand-in for Tencent Tinker (hot-fix loader, com.tencent.tinker, not served), which Bugly's
 * Beta.installTinker() links against: the application delegate type. No patch is ever loaded here,
 * so no delegate exists and Beta finds none to install.
 */
package com.tencent.tinker.entry;

import android.app.Application;
import android.content.Intent;

public abstract class ApplicationLike {
    private final Application application;
    private final Intent tinkerResultIntent;

    public ApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                           long applicationStartElapsedTime, long applicationStartMillisTime,
                           Intent tinkerResultIntent) {
        this.application = application;
        this.tinkerResultIntent = tinkerResultIntent;
    }

    public Application getApplication() {
        return application;
    }

    public Intent getTinkerResultIntent() {
        return tinkerResultIntent;
    }
}
