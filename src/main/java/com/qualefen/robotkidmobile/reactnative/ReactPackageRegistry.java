/*
 * Returns the packages a React Native host should load: the framework's main package followed by
 * MobileReactPackage, as a fixed-size list.
 */
package com.qualefen.robotkidmobile.reactnative;

import com.facebook.react.ReactPackage;

import java.util.Arrays;
import java.util.List;

public class ReactPackageRegistry {
    public static List<ReactPackage> getPackages() {
        return Arrays.asList(
            new com.facebook.react.shell.MainReactPackage(),
            new MobileReactPackage()
        );
    }
}
