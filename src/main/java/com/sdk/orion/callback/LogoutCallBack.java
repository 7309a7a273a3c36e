package com.sdk.orion.callback;

/**
 * Result of logging the phone out of the account (OrionClient.logout).
 */
public abstract class LogoutCallBack extends VoidCallBack {
}
