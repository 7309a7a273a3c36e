/*
 * Feeds an AdapterView with the devices of one category, the one at the groupIndex fixed at
 * construction, shown as rows of name and type. Count, item lookup and row binding each read
 * groups.get(groupIndex).getDevices() again, so changes to that list appear after
 * notifyDataSetChanged. Rows are recycled through a DeviceViewHolder stored as the view's tag.
 */
package com.cmcm.xiaobao.phone.smarthome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.model.DeviceCatalog;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<DeviceCatalog.CategoryInfo> groups;
    private  int groupIndex;

    public DeviceListAdapter(Context context, ArrayList<DeviceCatalog.CategoryInfo> groups, int groupIndex) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.groups = groups;
        this.groupIndex = groupIndex;
    }

    @Override
    public int getCount() {
        // groupIndex must be a valid index into groups, or this and every other lookup throws
        // IndexOutOfBoundsException.
        return groups.get(groupIndex).getDevices().size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(groupIndex).getDevices().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder holder = null;
        // A new row is inflated and its two text views are looked up once. A recycled row gets
        // them back from its tag.
        if (convertView == null) {
            holder = new DeviceViewHolder();
            convertView = mInflater.inflate(R.layout.orion_sdk_all_device_right_item, parent, false);

            holder.nameView = (TextView) convertView.findViewById(R.id.device_name);
            holder.typeView  = (TextView) convertView.findViewById(R.id.device_type_name);

            convertView.setTag(holder);
        } else {
            holder = (DeviceViewHolder) convertView.getTag();
        }

        // The cast assumes every entry of getDevices() is a DeviceCatalog.DeviceInfo.
        holder.nameView.setText(((DeviceCatalog.DeviceInfo) groups.get(groupIndex).getDevices().get(position)).getName());
        holder.typeView.setText(((DeviceCatalog.DeviceInfo) groups.get(groupIndex).getDevices().get(position)).getType());

        return convertView;
    }

    class DeviceViewHolder {
        TextView nameView;
        TextView typeView;
    }
}
