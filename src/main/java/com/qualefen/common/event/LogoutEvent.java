package com.qualefen.common.event;

/**
 * Posted when the server reports that the login has expired.
 */
public class LogoutEvent {
}
