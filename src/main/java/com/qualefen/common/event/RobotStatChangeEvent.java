/*
 * Holds the list reference it is given, without copying, so a null list or later changes reach
 * subscribers as they are.
 */
package com.qualefen.common.event;

import com.qualefen.common.bean.WorkDataSlot;

import java.util.List;

/**
 * Carries the robot's current work list.
 */
public class RobotStatChangeEvent {
    private final List<WorkDataSlot> workDataSlots;

    public RobotStatChangeEvent(List<WorkDataSlot> workDataSlots) {
        this.workDataSlots = workDataSlots;
    }

    public List<WorkDataSlot> getWorkDataSlots() {
        return workDataSlots;
    }
}
