/*
 * Wraps one WorkDataSlot, which is only read through getWork_data; there is no setter.
 */
package com.qualefen.common.bean;

import android.support.annotation.Keep;

@Keep
public class WorkDataBean {

    private WorkDataSlot work_data;

    public WorkDataSlot getWork_data() {
        return work_data;
    }
}
