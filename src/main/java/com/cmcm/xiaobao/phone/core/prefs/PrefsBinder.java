/*
 * Builds one dynamic proxy for SmartHomeKeys and hands it out as a lazily created singleton. Each
 * call to an interface method reads that method's annotations into a PreferenceMeta, which is
 * built once and cached, and returns a fresh PreferenceImpl wrapped in a PreferenceWrapper.
 * Callers then read or write the stored value through get and set on the returned object.
 */
package com.cmcm.xiaobao.phone.core.prefs;

import com.cmcm.xiaobao.phone.core.prefs.binding.Preference;
import com.cmcm.xiaobao.phone.core.prefs.binding.PreferenceImpl;
import com.cmcm.xiaobao.phone.core.prefs.binding.PreferenceMeta;
import com.cmcm.xiaobao.phone.core.prefs.binding.PreferenceWrapper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates the proxy behind {@link SmartHomeKeys} and caches the parsed method metadata.
 */
public class PrefsBinder
{
    /**
     * Keyed by the interface Method, so each annotated method is parsed by reflection only once;
     * every access locks on this map.
     */
    private final Map<Method, PreferenceMeta> callCache = new LinkedHashMap();

    private static class InstanceHolder {
        private static final PrefsBinder instance = new PrefsBinder();
    }

    /**
     * Runs once, when InstanceHolder is first touched by getApi, so the proxy is created on first
     * use and never rebuilt.
     */
    private PrefsBinder()
    {
        api = createProxy(SmartHomeKeys.class);
    }

    private static PrefsBinder getInstance()
    {
        return InstanceHolder.instance;
    }

    public static SmartHomeKeys getApi()
    {
        return getInstance().api;
    }

    private SmartHomeKeys api;

    private <T> T createProxy(Class<T> apiClass)
    {
        return (T) Proxy.newProxyInstance(apiClass.getClassLoader(),
                new Class<?>[] { apiClass },
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object... args) throws Throwable
                    {
                        // Methods such as toString, hashCode and equals go to the handler object
                        // itself rather than back through the proxy, so they never reach
                        // annotation parsing.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }

                        PreferenceMeta meta = resolveCall(method);
                        // A new PreferenceImpl on every call keeps each caller's withKey suffix
                        // separate; two calls to deviceIdKey() never share a suffix.
                        Preference preference = new PreferenceImpl(meta);

                        return new PreferenceWrapper(preference);
                    }
                });
    }

    private PreferenceMeta resolveCall(Method method)
    {
        // Check and insert happen under one lock, so concurrent first calls for the same method
        // build and store only one PreferenceMeta.
        synchronized (callCache) {
            PreferenceMeta call = callCache.get(method);
            if (call == null) {
                PreferenceMeta.Builder builder = new PreferenceMeta.Builder(method);
                call = builder.build();
                callCache.put(method, call);
            }
            return call;
        }
    }

}
