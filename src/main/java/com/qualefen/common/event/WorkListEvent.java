package com.qualefen.common.event;

import com.qualefen.common.bean.WorkDataSlot;

import java.util.List;

/**
 * Carries the work list that the robot pushed over IM.
 */
public class WorkListEvent {
    private final List<WorkDataSlot> workList;

    public WorkListEvent(List<WorkDataSlot> workList) {
        this.workList = workList;
    }

    public List<WorkDataSlot> getWorkList() {
        return workList;
    }
}
