package com.qualefen.common.event;

/**
 * Posted when the current robot (rsn) changes or is unbound.
 */
public class RobotChangedEvent {
}
