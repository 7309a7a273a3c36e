/*
 * Holds a device row in the sectioned list; its constructor passes a null item view to
 * SectionedViewHolder.
 */
package com.cmcm.xiaobao.phone.smarthome;

import com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview.SectionedViewHolder;

public class SmartHomeDeviceViewHolder extends SectionedViewHolder {



    protected SmartHomeDeviceViewHolder() {
        super(null);
    }
}
