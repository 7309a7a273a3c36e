package com.qualefen.robotkidmobile.msg;

import com.qualefen.common.bean.RobotTimSlot;
import com.qualefen.data.local.FamilyHelper;
import com.qualefen.msg.slot.TimSlotProvider;

/**
 * Implements TimSlotProvider by delegating every getSlot call to FamilyHelper.loadTimSlot, with no
 * caching here.
 */
public class RobotTimSupplier implements TimSlotProvider {

    @Override
    public RobotTimSlot getSlot() {
        return FamilyHelper.loadTimSlot();
    }
}
