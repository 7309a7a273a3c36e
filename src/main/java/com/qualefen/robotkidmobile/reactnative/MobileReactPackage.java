/*
 * React Native package that contributes one native module, MobileNativeModule, and no view
 * managers; each createNativeModules call builds a new module bound to the given context.
 */
package com.qualefen.robotkidmobile.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobileReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(
        ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MobileNativeModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(
        ReactApplicationContext reactContext) {
        // No custom native views are provided, so an empty list is returned.
        return Collections.emptyList();
    }
}
