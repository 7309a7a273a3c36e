/*
 * Read-only quiet-time setting: an on/off flag plus start and end hour and minute. Nothing checks
 * ranges or order, so 22:00 to 07:00 is held as from_hour 22 and to_hour 7.
 */
package com.sdk.orion.bean;

/**
 * The do-not-disturb setting of the speaker.
 */
public class NotDisturbBean {
    private boolean status;
    private int from_hour;
    private int from_minute;
    private int to_hour;
    private int to_minute;

    public boolean isStatus() {
        return status;
    }

    public int getFrom_hour() {
        return from_hour;
    }

    public int getFrom_minute() {
        return from_minute;
    }

    public int getTo_hour() {
        return to_hour;
    }

    public int getTo_minute() {
        return to_minute;
    }
}
