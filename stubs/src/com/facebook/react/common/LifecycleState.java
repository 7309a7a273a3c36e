// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// the host activity's state a React instance starts in.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
