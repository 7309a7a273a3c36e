/*
 * Drives the left-hand list of device types, in which at most one row is drawn as selected.
 * setDevices must be called before the list asks for its count, because getCount reads the list
 * without a null check. setSelectedPosition stores the marked index. getView restyles every row
 * from that index: the marked row gets the blue side line, blue text, a white background and the
 * selected icon, and all other rows get the grey style and the default icon. Icons load through
 * Glide with a circular crop.
 */
package com.cmcm.xiaobao.phone.smarthome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceItem;

import java.util.ArrayList;

public class DeviceTypeAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * -1 matches no position, so no row is selected until setSelectedPosition is called. The
     * change is drawn only after the caller notifies the adapter.
     */
    private int mPosition = -1;
    private ArrayList<DeviceItem> devices;

    public DeviceTypeAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setSelectedPosition(int position) {
        mPosition = position ;
    }

    public void setDevices(ArrayList<DeviceItem> devices) {
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers cannot get a DeviceItem through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceTypeHolder holder = null;
        if (convertView == null) {
            holder = new DeviceTypeHolder();
            convertView = mInflater.inflate(R.layout.orion_sdk_all_device_left_item, parent, false);

            holder.textView = (TextView) convertView.findViewById(R.id.device_type_name);
            holder.rootView  = (RelativeLayout) convertView.findViewById(R.id.root_item);
            holder.lineView = convertView.findViewById(R.id.left_blue_line);
            holder.iconView = (ImageView) convertView.findViewById(R.id.device_icon);
            holder.bottomLineView = convertView.findViewById(R.id.color_bottom_line);
            convertView.setTag(holder);
        } else {
            holder = (DeviceTypeHolder) convertView.getTag();
        }

        // A new options object is built for each call. Only the unselected branch adds the default
        // error drawable, so a failed load of a selected icon has no fallback image.
        RequestOptions options = new RequestOptions().circleCrop();

        // Both branches set the side line, icon, bottom line, background and text colour. This way
        // a recycled row never keeps the look of the position it showed before.
        if (mPosition == position) {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.textView.setTextColor(context.getResources().getColor(R.color.sh_sdk_color_4f94ff));

            Glide.with(context).load(devices.get(position).getSelectedIcon()).apply(options).into(holder.iconView);
            holder.bottomLineView.setVisibility(View.GONE);
            holder.rootView.setBackgroundColor(Color.WHITE);
        } else {
            holder.lineView.setVisibility(View.GONE);
            options.error(R.drawable.orion_sdk_ic_smart_home_default);
            Glide.with(context).load(devices.get(position).getDefaultIcon()).apply(options).into(holder.iconView);
            holder.bottomLineView.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.sh_sdk_color_F4F4F5));
            holder.textView.setTextColor(context.getResources().getColor(R.color.sh_sdk_color_999999));
        }

        // The name is set for both states, outside the branch.
        holder.textView.setText(devices.get(position).getName());
        return convertView;
    }

    class DeviceTypeHolder {
        TextView textView;
        View lineView;
        ImageView iconView;
        View bottomLineView;
        RelativeLayout rootView;
    }
}
