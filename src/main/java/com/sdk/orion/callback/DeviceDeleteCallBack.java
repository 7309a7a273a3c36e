package com.sdk.orion.callback;

/**
 * Result of removing a speaker from the account (OrionClient.speakerDelete).
 */
public abstract class DeviceDeleteCallBack extends VoidCallBack {
}
