/*
 * Holds a message id and two untyped arrays of sync data, with no accessors.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

/**
 * 同步习惯数据
 */
@Keep
public class FamilyHabitSlot {

    String msg_id;
    Object[] sync_data;
    Object[] sync_data_list;

}
