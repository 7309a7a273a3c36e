/*
 * Forwards get, set and withKey to another Preference; PrefsBinder returns this wrapper around
 * each PreferenceImpl.
 */
package com.cmcm.xiaobao.phone.core.prefs.binding;

public class PreferenceWrapper<T> implements Preference<T>
{
    private final Preference<T> delegate;

    public PreferenceWrapper(Preference<T> delegate)
    {
        this.delegate = delegate;
    }

    @Override public T get()
    {
        return delegate.get();
    }

    @Override public void set(T value)
    {
        delegate.set(value);
    }

    @Override public Preference<T> withKey(String key)
    {
        // Returns the delegate rather than this wrapper, so chained calls after withKey go
        // straight to the inner preference.
        delegate.withKey(key);
        return delegate;
    }
}
