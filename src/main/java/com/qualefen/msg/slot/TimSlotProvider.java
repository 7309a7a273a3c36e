/*
 * Source of RobotTimSlot values that TimSlotManager.getSlot forwards to.
 */
package com.qualefen.msg.slot;

import com.qualefen.common.bean.RobotTimSlot;

public interface TimSlotProvider {
    RobotTimSlot getSlot();
}
