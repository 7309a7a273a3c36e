/*
 * A bottom action sheet that lists weekday entries as checkable rows. The constructor copies the
 * caller's beans, so toggling a row changes only the sheet's own array. The OK button hands that
 * array to the listener and closes the dialog, and the other button only closes it. builder() must
 * run before show(), because it creates the adapter and sets the dialog's content; mContext,
 * mDisplay and mDialog are inherited fields.
 */
package com.sdk.orion.ui.baselibrary.widget.actionsheet;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.orion.bean.NormalSheetBean;
import com.sdk.orion.ui.baselibrary.R;

public class NormalActionSheet extends ActionSheet implements AdapterView.OnItemClickListener {
    private Context context;
    private OnOkButtonListener listener;

    private NormalASAdapter adapter;
    /**
     * Callers pass exactly seven beans: more would overflow the copy loop, and fewer leave null
     * slots that the adapter still counts and reads.
     */
    private NormalSheetBean[] localWeekList = new NormalSheetBean[7];

    public NormalActionSheet(Context context, NormalSheetBean[] week) {
        super(context);
        this.context = context;
        // Only the selected flag and the week value are copied into new beans.
        for (int i = 0; i < week.length; i++) {
            NormalSheetBean bean = new NormalSheetBean();
            bean.setSelect(week[i].isSelect());
            bean.setWeek(week[i].getWeek());
            localWeekList[i] = bean;
        }
    }

    /**
     * Returns this, so it can be chained with builder() and show().
     */
    public NormalActionSheet setListener(OnOkButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public NormalActionSheet builder() {
        // Inflated with no parent; the minimum width is set to the display width, so the sheet
        // spans the screen.
        View view = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_activity_normal_action_sheet, null);
        Point size = new Point();
        mDisplay.getSize(size);
        view.setMinimumWidth(size.x);
        ListView listView = (ListView) view.findViewById(R.id.normal_as_listview);
        adapter = new NormalASAdapter();
        TextView btn = (TextView) view.findViewById(R.id.normal_as_ok_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the sheet's internal array with all of the user's toggles;
                // without a listener, OK just closes the sheet.
                if (listener != null) {
                    listener.onClick(adapter.getIsSelected());
                }
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.normal_as_no_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The row position is used directly as the index into localWeekList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setChange(position);
    }

    public class NormalASAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return localWeekList.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Reuses convertView and its ViewHolder when one is given. Each call sets the checkmark to
         * VISIBLE or GONE from the bean's flag, and fills the title by formatting the string
         * resource with getWeek().
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).
                    inflate(R.layout.orion_sdk_normal_action_sheet_item, parent, false);

                holder.content = (TextView) convertView.findViewById(R.id.item_title);
                holder.check = (ImageView) convertView.findViewById(R.id.check_tag);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (localWeekList[position].isSelect()) {
                holder.check.setVisibility(View.VISIBLE);
            } else {
                holder.check.setVisibility(View.GONE);
            }

            holder.content.setText(String.format(context.getString(R.string.orion_sdk_normal_as_week),
                    localWeekList[position].getWeek()));

            return convertView;
        }

        private class ViewHolder {
            private TextView content;
            private ImageView check;
        }

        /**
         * Returns the live array, not a copy, so later toggles show up in it.
         */
        public NormalSheetBean[] getIsSelected() {
            return localWeekList;
        }

        /**
         * Flips the flag; notifyDataSetChanged makes the list rebind its rows, so the checkmark
         * updates.
         */
        public void setChange(int position) {
            if (localWeekList[position].isSelect()) {
                localWeekList[position].setSelect(false);
            } else {
                localWeekList[position].setSelect(true);
            }
            notifyDataSetChanged();
        }
    }

    public interface OnOkButtonListener {
        void onClick(NormalSheetBean[] week);
    }
}
