package com.qualefen.injection;

/**
 * The service locator under the name this package's callers use; see
 * {@link com.qualefen.family.ServiceLocator}.
 */
public class ServiceLocator extends com.qualefen.family.ServiceLocator {
}
