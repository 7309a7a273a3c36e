/*
 * Event with no payload; posting an instance is the whole message.
 */
package com.qualefen.robotkidmobile.event;

public class SwitchFamilyEvent {
}
