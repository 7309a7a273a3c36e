package com.qualefen.common.event;

/**
 * Posted when a push reports that the current robot was removed from the family.
 */
public class RobotDeletedEvent {
}
