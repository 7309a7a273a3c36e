/*
 * Lazily created process-wide singleton. Its one ProxyFactory, and so the binding cache, is shared
 * by every getService call, though each call returns a new proxy.
 */
package com.qualefen.common.prefs;

public class ServiceLocator {

  private static volatile ServiceLocator instance;
  private ProxyFactory proxyFactory;

  private ServiceLocator() {
    proxyFactory = new ProxyFactory();
  }

  private ProxyFactory getProxyFactory() {
    return proxyFactory;
  }

  private static ServiceLocator getInstance() {
    // Double-checked locking; the volatile field ensures other threads see a fully constructed
    // instance.
    if (instance == null) {
      synchronized (ServiceLocator.class) {
        if (instance == null) {
          instance = new ServiceLocator();
        }
      }
    }
    return instance;
  }

  public static <T> T getService(Class<T> clazz) {
    return getInstance().getProxyFactory().createProxy(clazz);
  }
}
