/*
 * Adapter for a grid of age-type options: each cell shows an entry's typeName and is styled as
 * selected or unselected by its clickTag flag. The list is kept by reference, so changes to its
 * entries show once notifyDataSetChanged is called.
 */
package com.sdk.orion.ui.baselibrary.plantform.freepay;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.plantform.freepay.bean.OrionAgeTypeBean;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;

import java.util.ArrayList;

public class OrionVoicePrintAgeGridViewAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<OrionAgeTypeBean> mNameList = new ArrayList<>();

    public OrionVoicePrintAgeGridViewAdapter(Context context, ArrayList<OrionAgeTypeBean> list) {
        // Replaces the default empty list; a null argument would make getCount throw a
        // NullPointerException.
        mNameList = list;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Object getItem(int position) {
        ArrayList<OrionAgeTypeBean> list = mNameList;
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever the list is reordered.
        return position;
    }

    /**
     * View.setBackground(Drawable) only exists from API 16, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is stored as the view's tag, so recycled cells skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.orion_sdk_fragment_my_voice_print_age_layout, null);
            holder.ageLayout = (LinearLayout) convertView.findViewById(R.id.age_layout);
            holder.typeName = (TextView) convertView.findViewById(R.id.age_type_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrionAgeTypeBean item = mNameList.get(position);
        holder.typeName.setText(item.typeName);
        // Both branches set background and text colour, because a recycled cell still carries the
        // styling of whichever entry it showed before.
        if (item.clickTag) {
            holder.ageLayout.setBackground(AttrUtils.getDrawableAttr(mContext, R.attr.orion_sdk_my_voice_print_interest_age_type_bg));
            holder.typeName.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            holder.ageLayout.setBackgroundResource(R.drawable.orion_sdk_corners_button_gray_solid_bg);
            holder.typeName.setTextColor(ContextCompat.getColor(mContext, R.color.orion_sdk_black_90));
        }
        return convertView;
    }

    class ViewHolder {
        LinearLayout ageLayout;
        TextView typeName;
    }
}
