package com.qualefen.common.event;

/**
 * Posted when the login or the bound family changes; subscribers reload (IM login, robot state).
 */
public class EventMessage {
}
