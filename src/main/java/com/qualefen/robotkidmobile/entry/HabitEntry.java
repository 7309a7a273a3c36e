/*
 * Mutable holder for five integer values about a habit. Each one is written through its own
 * setter, and the codes array is kept by reference, so later changes the caller makes to that
 * array show through here.
 */
package com.qualefen.robotkidmobile.entry;

public class HabitEntry {

    private int state;
    private int amount;
    private int[] codes;
    private int days;
    private int duration;

    public void setState(int state) {
        this.state = state;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setCodes(int[] codes) {
        this.codes = codes;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


}
