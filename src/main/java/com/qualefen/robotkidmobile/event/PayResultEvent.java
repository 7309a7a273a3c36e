/*
 * Event with an immutable success flag; BuyManager posts it with false from each failed purchase
 * step.
 */
package com.qualefen.robotkidmobile.event;

public class PayResultEvent {
    private boolean success;

    public PayResultEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
