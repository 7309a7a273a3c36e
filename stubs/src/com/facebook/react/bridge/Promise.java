// Stand-in for React Native 0.59 (an engine whose JavaScript cannot run here; not added to the build):
// the answer a native method gives to a JavaScript call.
package com.facebook.react.bridge;

public interface Promise {
    void resolve(Object value);

    void reject(Throwable throwable);
}
