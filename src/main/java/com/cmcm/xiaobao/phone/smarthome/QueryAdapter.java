/*
 * Renders query items in an AdapterView. Each row shows the item's title and joins its queries
 * into one multi-line text block. Rows are recycled through a holder stored as the row's tag.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class QueryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty so getCount works before setItems; setItems swaps the reference without
     * notifying the view.
     */
    private ArrayList<DeviceDetailResponse.QueryItem> items=new ArrayList<>();

    public QueryAdapter(Context context) {
        this.context=context;
    }

    public void setItems(ArrayList<DeviceDetailResponse.QueryItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QueryViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new QueryViewHolder();
            convertView=LayoutInflater.from(context).inflate(R.layout.orion_sdk_smarthome_device_detail_querys,parent,false);
            viewHolder.titleView=(TextView) convertView.findViewById(R.id.query_title);
            viewHolder.nameView=(TextView) convertView.findViewById(R.id.query_name);
            convertView.setTag(viewHolder);
        }else {
            // Reuses the holder attached when this row was first inflated, skipping the
            // findViewById lookups.
            viewHolder=(QueryViewHolder) convertView.getTag();
        }
        DeviceDetailResponse.QueryItem item=items.get(position);
        viewHolder.titleView.setText(item.getTitle());
        ArrayList<String> qs=item.getQueries();
        // Each query is wrapped in curly quotes, and a newline goes between entries but not after
        // the last one; queries [a, b] give “ a ”, a newline, then “ b ”.
        String values="";
        for (int i = 0; i <qs.size() ; i++) {
            if (i==qs.size()-1){
                values+="“ "+qs.get(i)+" ”";
            }else {
                values += "“ "+qs.get(i)+" ”\n";
            }
        }
        viewHolder.nameView.setText(values);
        return convertView;
    }

    private class QueryViewHolder {
        private TextView titleView;
        private TextView nameView;
    }

}
