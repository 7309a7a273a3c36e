// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// what the host does with a back press that JavaScript does not consume.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
