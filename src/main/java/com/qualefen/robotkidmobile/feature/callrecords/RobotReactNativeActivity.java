/*
 * Hosts a React Native screen whose module name comes from the launching intent. onCreate builds a
 * ReactInstanceManager over the bundled index.android.bundle asset with developer support off,
 * then starts that module in the root view. The lifecycle callbacks forward pause, resume and
 * destroy to the manager, and back presses go to React first.
 */
package com.qualefen.robotkidmobile.feature.callrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.base.BaseActivity;
import com.qualefen.robotkidmobile.reactnative.ReactPackageRegistry;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

public class RobotReactNativeActivity extends BaseActivity implements DefaultHardwareBackBtnHandler {

    @Override
    protected String getPageName() {
        return "page_call_record";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reactRootView = (ReactRootView) findViewById(R.id.react_root_view);
        // start() is the method that puts this extra on the intent.
        String moduleName = getIntent().getStringExtra("module_name");
        reactInstanceManager = ReactInstanceManager.builder()
                .setApplication(getApplication())
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackages(ReactPackageRegistry.getPackages())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED).build();

        // Passing null sends no initial properties to the module.
        reactRootView.startReactApplication(reactInstanceManager, moduleName, null);
        getTitleView().setVisibility(View.GONE);
        setTitleBarVisibility(View.GONE);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // React calls this when JS leaves a back press unhandled; it calls the base handling
        // directly, because this class's onBackPressed would hand the press back to React.
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_records;
    }

    @Override
    protected String getScreenTitle() {
        return "通话记录";
    }


    private ReactRootView reactRootView;
    private ReactInstanceManager reactInstanceManager;


    @Override
    protected void onPause() {
        super.onPause();
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing this as the back-button handler lets React route unhandled back presses to
        // invokeDefaultOnBackPressed.
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unmounting comes before onHostDestroy and destroy, so the root view is released while
        // the manager still exists.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(this);
            reactInstanceManager.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options dialog and is consumed; every other key
        // goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Puts the module name under the same extra key that onCreate reads, then launches from the
     * given activity.
     */
    public static void start(@NonNull Activity activity, String moduleName) {
        Intent intent = new Intent(activity, RobotReactNativeActivity.class);
        intent.putExtra("module_name", moduleName);
        activity.startActivity(intent);
    }
}
