/*
 * The outer fields have setters and start as null or zero. LoopValue entries give the repeats and
 * a BeginBean gives the start, each wrapping a WakeUpTimeData. The nested types fix their time at
 * construction.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * When a timed wake-up fires: its type, repeat and start.
 */
public class WakeUpValueBean {
    private int type;
    private int sub_type;
    private List<LoopValue> loop_value;
    private BeginBean begin;

    public WakeUpValueBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public List<LoopValue> getLoop_value() {
        return loop_value;
    }

    /**
     * Stores the list passed in, not a copy, so later changes to that list show here.
     */
    public void setLoop_value(List<LoopValue> loop_value) {
        this.loop_value = loop_value;
    }

    public BeginBean getBegin() {
        return begin;
    }

    public void setBegin(BeginBean begin) {
        this.begin = begin;
    }

    public static class LoopValue {
        private WakeUpTimeData time;
        private boolean continuous;

        /**
         * continuous stays at its default of false.
         */
        public LoopValue(WakeUpTimeData time) {
            this.time = time;
        }

        public LoopValue(WakeUpTimeData time, boolean continuous) {
            this.time = time;
            this.continuous = continuous;
        }

        public WakeUpTimeData getTime() {
            return time;
        }

        public boolean isContinuous() {
            return continuous;
        }
    }

    public static class BeginBean {
        private WakeUpTimeData time;

        /**
         * There is no setter, so the start can't be swapped once built. The WakeUpTimeData it
         * holds can still change through its own setters.
         */
        public BeginBean(WakeUpTimeData time) {
            this.time = time;
        }

        public WakeUpTimeData getTime() {
            return time;
        }
    }
}
