/*
 * Stand-in for the Xiaomi smart-home auth library (not served): the auth result listener; the
 * callers pass it without handling a result.
 */
package com.xiaomi.smarthome.authlib;

public interface IAuthResponse {
}
