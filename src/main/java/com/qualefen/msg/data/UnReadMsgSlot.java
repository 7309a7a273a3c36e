/*
 * Plain mutable pair of a long count and a string; @Keep stops code shrinking from removing or
 * renaming the class.
 */
package com.qualefen.msg.data;

import android.support.annotation.Keep;

@Keep
public class UnReadMsgSlot {
    private long mCount;
    private String mTimRsn;

    public long getCount() {
        return mCount;
    }

    public void setCount(long count) {
        mCount = count;
    }

    public String getTimRsn() {
        return mTimRsn;
    }

    public void setTimRsn(String timRsn) {
        mTimRsn = timRsn;
    }
}
