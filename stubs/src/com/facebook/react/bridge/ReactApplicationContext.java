// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// the application-wide React context handed to packages and modules.
package com.facebook.react.bridge;

import android.content.Context;

import java.util.List;

public class ReactApplicationContext extends ReactContext {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    /** Called by the instance manager once the packages have made their modules. */
    public void initializeWithInstance(List<NativeModule> modules) {
        nativeModules.addAll(modules);
    }
}
