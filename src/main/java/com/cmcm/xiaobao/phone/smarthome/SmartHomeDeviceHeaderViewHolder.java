/*
 * Holds a section header row for the sectioned device list. It inflates sh_sdk_item_device_header
 * from the SmartHomeManager context without a parent and looks up the title text view and the
 * image view.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview.SectionedViewHolder;

public class SmartHomeDeviceHeaderViewHolder extends SectionedViewHolder {

    private TextView titleView;
    private ImageView iconView;

    public SmartHomeDeviceHeaderViewHolder() {
        super(LayoutInflater.from(SmartHomeManager.getInstance().getContext()).inflate(R.layout.sh_sdk_item_device_header, null, false));
        bindViews();
    }

    private void bindViews() {
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.img);
    }

}
