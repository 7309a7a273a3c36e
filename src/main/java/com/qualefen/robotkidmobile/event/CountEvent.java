/*
 * Event value carrying one integer count, read through getCount.
 */
package com.qualefen.robotkidmobile.event;

public class CountEvent {
    int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
