// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// a native view type offered to JavaScript (the app offers none).
package com.facebook.react.uimanager;

public abstract class ViewManager {
    public abstract String getName();
}
