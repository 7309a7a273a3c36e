/*
 * Event carrying one string in a public, mutable, unchecked field.
 */
package com.qualefen.robotkidmobile.event;

public class StringEvent {
    public String value;

    public StringEvent(String value) {
        this.value = value;
    }
}
