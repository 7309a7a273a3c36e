/*
 * Wraps a summary slot and reads its unread count, returning 0 whenever the slot or its summary is
 * null.
 */
package com.qualefen.robotkidmobile.event;

import com.qualefen.data.vcall.VcallSummarySlot;

public class VcallSummaryEvent {
    VcallSummarySlot slot;

    public VcallSummaryEvent(VcallSummarySlot slot) {
        this.slot = slot;
    }

    public int getSummaryCount() {
        if (slot == null || slot.summary == null) {
            return 0;
        }
        return slot.summary.unreadCount;
    }
}
