// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// a native module, found by JavaScript under getName().
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
