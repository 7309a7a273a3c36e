package com.qualefen.common.event;

/**
 * Posted when the robot serial number in use changes.
 */
public class RsnChangeEvent {
}
