package com.sdk.orion.lib.myalarm.bean;

/**
 * The weekdays an alarm rings on (index 0 for Sunday to 6 for Saturday) and how many they are.
 */
public class OrionSayBedTimeNumData {

    private final boolean[] mWeek = new boolean[7];
    private int mWeekNum;

    public void setWeek(int index) {
        if (!mWeek[index]) {
            mWeek[index] = true;
            mWeekNum++;
        }
    }

    public void setWeekClear() {
        for (int i = 0; i < mWeek.length; i++) {
            mWeek[i] = false;
        }
        mWeekNum = 0;
    }
}
