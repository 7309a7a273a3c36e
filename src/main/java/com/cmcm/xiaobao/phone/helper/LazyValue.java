/*
 * Builds the value on the first get() and returns that same instance afterwards, locking on the
 * holder.
 */
package com.cmcm.xiaobao.phone.helper;

/**
 * 懒加载工具
 */
public abstract class LazyValue<T> {
    private T value = null;

    protected abstract T create();

    public final T get() {
        synchronized (this) {
            // A null result from create() is not kept, so create() runs again on the next call.
            if (value == null)
                value = create();
            return value;
        }
    }
}
