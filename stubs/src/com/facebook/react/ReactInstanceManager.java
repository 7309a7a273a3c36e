// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// one React instance: it reads the JS bundle from the app's assets, builds the React context and
// the native modules of its packages, and follows the host activity's lifecycle. The bundle is
// not run: the root view shows the JS application's name.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final Application application;
    private final String bundleAssetName;
    private final List<ReactPackage> packages;
    private LifecycleState state;
    private ReactApplicationContext reactContext;
    private DefaultHardwareBackBtnHandler backHandler;

    ReactInstanceManager(Application application, String bundleAssetName, List<ReactPackage> packages,
                         LifecycleState state) {
        this.application = application;
        this.bundleAssetName = bundleAssetName;
        this.packages = packages;
        this.state = state;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Builds the context once: the bundle must be in the assets, as the engine would load it. */
    void createReactContextInBackground() {
        if (reactContext != null) {
            return;
        }
        try (InputStream in = application.getAssets().open(bundleAssetName)) {
            in.read();
        } catch (IOException e) {
            throw new IllegalStateException("JS bundle missing from assets: " + bundleAssetName, e);
        }
        ReactApplicationContext context = new ReactApplicationContext(application);
        List<NativeModule> modules = new ArrayList<>();
        for (ReactPackage reactPackage : packages) {
            modules.addAll(reactPackage.createNativeModules(context));
            reactPackage.createViewManagers(context);
        }
        context.initializeWithInstance(modules);
        reactContext = context;
    }

    public ReactContext getCurrentReactContext() {
        return reactContext;
    }

    public LifecycleState getLifecycleState() {
        return state;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        backHandler = defaultBackButtonImpl;
        state = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        state = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        state = LifecycleState.BEFORE_CREATE;
        backHandler = null;
    }

    /** Drops the React context and its native modules. */
    public void destroy() {
        state = LifecycleState.BEFORE_CREATE;
        backHandler = null;
        reactContext = null;
    }

    /** No JavaScript takes the back press here, so it goes back to the host. */
    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /** The developer menu needs the JS engine; there is none to show. */
    public void showDevOptionsDialog() {
    }
}
