/*
 * Lists devices by their renamed title. Tapping a row's unknown-device area opens the device type
 * list for that device, using the activity passed in at construction, and sends a report.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.infoc.reporter.NewSmartHomeReporter;
import com.cmcm.xiaobao.phone.smarthome.widget.NormalRecyclerViewAdapter;

public class BLDeviceAdapter extends NormalRecyclerViewAdapter<SmartHomeDataBean> {

    /**
     * Used as the context for starting the device type list from a row tap.
     */
    private Activity activity;

    public BLDeviceAdapter(Activity activity) {
        this.activity = activity;
    }
    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new DeviceViewHolder(inflate(R.layout.sh_sdk_bl_device_item, parent));
    }

    @Override
    protected void onBindItem(SmartHomeDataBean bean, RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;

        viewHolder.bind(bean);
    }

    private class DeviceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private LinearLayout unknownLayout;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_unknown_name);
            unknownLayout = itemView.findViewById(R.id.ll_unknown);
        }

        /**
         * The click listener is created again on each bind so that it captures the current bean
         * and a recycled holder does not open the previous device.
         */
        public void bind(final SmartHomeDataBean bean) {
            nameText.setText(bean.getEquip_rename());
            // Only this inner layout takes the tap, not the whole item view.
            unknownLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SmartHomeDeviceTypeListFragment.startDeviceTypeList(activity, bean);
                    NewSmartHomeReporter.reportDetailClickData("16");
                }
            });
        }
    }
}
