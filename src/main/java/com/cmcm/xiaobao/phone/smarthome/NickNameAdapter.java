/*
 * Supplies nickname strings to an AdapterView, one inflated text row per entry, with one
 * highlighted choice and an optional collapsed mode. setItems keeps the caller's list by reference
 * and does not refresh the view, while setExpanded and setSelectedPosition both call
 * notifyDataSetChanged. Callers that replace the list need to trigger that refresh themselves.
 */
package com.cmcm.xiaobao.phone.smarthome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class NickNameAdapter extends BaseAdapter {
    private final Context context;
    private List<String> items;
    /**
     * -1 matches no position, so no row is highlighted; getSelectedItem needs a valid index here.
     */
    private int selectedPosition=-1;
    private boolean expanded=true;

    public NickNameAdapter(Context context) {
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows; when collapsed, 20 items show 12 rows and 5 items show 5.
        int count = items==null?0:items.size();
        if (!expanded){
            count=Math.min(12,count);//少于12时取真实的count，大于12时count=12
        }
        return count;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyDataSetChanged();
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public String getSelectedItem(){
        return items.get(selectedPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView==null){
            holder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.sh_sdk_midea_edit_nick_name,parent,false);
            holder.nameView=(TextView) convertView.findViewById(R.id.edit_nickname_text);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        // Set on every bind, because a recycled row still carries the selected state of the row it
        // showed before.
        holder.nameView.setSelected(selectedPosition==position);
        holder.nameView.setText(items.get(position));
        return convertView;
    }

    public void setSelectedPosition(int position){
        this.selectedPosition=position;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView nameView;
    }
}
