/*
 * count is an int kept apart from list, whose entries stay unparsed JsonElement values.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;
import java.util.List;

/**
 * The statistics of the old-ship reminder.
 */
public class HammerOldShipStatisticBean {
    private int count;
    private List<JsonElement> list;

    public int getCount() {
        return count;
    }

    public List<JsonElement> getList() {
        return list;
    }
}
