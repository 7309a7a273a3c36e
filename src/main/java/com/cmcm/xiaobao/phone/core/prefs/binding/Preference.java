/*
 * One typed stored value that can be read or written, with withKey adding a suffix to its key.
 */
package com.cmcm.xiaobao.phone.core.prefs.binding;

public interface Preference<T>
{
    T get();

    void set(T value);

    Preference<T> withKey(String key);
}
