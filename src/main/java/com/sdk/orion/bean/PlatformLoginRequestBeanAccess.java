/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sdk.orion.bean;

class PlatformLoginRequestBeanAccess {
}
