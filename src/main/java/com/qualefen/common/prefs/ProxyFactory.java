/*
 * Builds dynamic proxies for preference interfaces. Each call becomes a read, a write or a
 * ValueAccessor for one preference, chosen by the method's return type and argument count.
 * Bindings are built once per Method and cached in a map guarded by its own lock.
 */
package com.qualefen.common.prefs;

import android.util.ArrayMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ProxyFactory {

  private final ArrayMap<Method, PreferenceBinding> methodConfigs = new ArrayMap<>();

  public <T> T createProxy(Class<T> clazz) {
    return (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class[]{clazz},
        new InvocationHandler() {

          @Override
          public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
            // Object methods such as toString and hashCode run on the handler itself and do not
            // touch preferences.
            if (method.getDeclaringClass() == Object.class) {
              return method.invoke(this, args);
            }
            Class<?> returnType = method.getReturnType();
            // A method returning another interface opens a group of preferences, proxied the same
            // way.
            if (returnType.isInterface() && returnType != ValueAccessor.class) {
              // A new proxy is created on every such call.
              return createProxy(returnType);
            }
            PreferenceBinding config = getMethodConfig(method);
            // A new property is made on each call; only the binding is cached.
            PreferenceProperty property = new PreferenceProperty<>(config);
            if (returnType == ValueAccessor.class) {
              return property;
            }
            // A plain getter reads the value, a one-argument setter writes it.
            if (args != null && args.length == 1) {
              property.setValue(args[0]);
              return null;
            }
            return property.getValue();
          }
        });
  }

  private PreferenceBinding getMethodConfig(Method method) {
    // The lock makes the lookup and put one step, so concurrent first calls store a single binding
    // per method.
    synchronized (methodConfigs) {
      PreferenceBinding config = methodConfigs.get(method);
      if (config == null) {
        config = new PreferenceBinding.Builder(method).build();
        methodConfigs.put(method, config);
      }
      return config;
    }
  }
}
