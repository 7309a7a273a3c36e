/*
 * Shows a multi-select bottom sheet of weekdays and hands the resulting selection to
 * OnOkButtonListener when OK is pressed. The constructor copies the caller's beans into a private
 * working array, and row taps toggle flags in that copy through the adapter. Cancel just closes
 * the sheet, leaving the caller's beans unchanged. builder() wires the layout, buttons and adapter
 * into mDialog and must run before the sheet is shown.
 */
package com.sdk.orion.lib.myalarm.utils;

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

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.ui.baselibrary.widget.actionsheet.ActionSheet;
import com.sdk.orion.lib.myalarm.bean.OrionSayBedSheetBean;

public class OrionNormalActionSheet extends ActionSheet implements AdapterView.OnItemClickListener {

    private Context context;
    private TextView okButton;
    private ListView listView;
    private SayBedListAdapter adapter;
    /**
     * This working copy has room for seven days. The constructor fills slots 0 to length-1 of the
     * input, so a seven-bean input fills it completely.
     */
    private OrionSayBedSheetBean[] localWeekList = new OrionSayBedSheetBean[7];
    private OnOkButtonListener listener;

    public interface OnOkButtonListener {
        void onClick(OrionSayBedSheetBean[] beans);
    }

    public OrionNormalActionSheet setListener(OnOkButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public OrionNormalActionSheet(Context context, OrionSayBedSheetBean[] OrionSayBedSheetBeans) {
        super(context);
        this.context = context;
        // New beans are created so that toggling in this sheet never alters the caller's array.
        // Only the select flag and the week text are copied.
        for (int i = 0; i < OrionSayBedSheetBeans.length; i++) {
            OrionSayBedSheetBean OrionSayBedSheetBean = new OrionSayBedSheetBean();
            OrionSayBedSheetBean.setSelect(OrionSayBedSheetBeans[i].isSelect());
            OrionSayBedSheetBean.setWeek(OrionSayBedSheetBeans[i].getWeek());
            this.localWeekList[i] = OrionSayBedSheetBean;
        }
    }

    @Override
    public OrionNormalActionSheet builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_normal_actionsheet, null);
        Point outSize = new Point();
        mDisplay.getSize(outSize);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(outSize.x);
        listView = view.findViewById(R.id.say_bed_time_listview);
        adapter = new SayBedListAdapter();
        okButton = view.findViewById(R.id.say_bed_time_okbutton);
        // The listener receives the working array itself, not a copy, and then the dialog closes.
        // For example, tapping row 0 twice and row 4 once returns row 4 flipped and row 0 as it
        // started.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(adapter.getIsSelected());
                }
                mDialog.dismiss();
            }
        });
        // Cancel discards all toggles, because they live only in the copy and no listener is
        // called.
        view.findViewById(R.id.say_bed_time_cancel_button).setOnClickListener(new View.OnClickListener() {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setChange(position);
    }


    public class SayBedListAdapter extends BaseAdapter {

        public SayBedListAdapter() {

        }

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

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.orion_sdk_say_bed_time_item, parent, false);
                viewHolder.content = view.findViewById(R.id.say_bad_item_title);
                viewHolder.check = view.findViewById(R.id.say_bed_check_tag);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Visibility is set in both branches because a recycled row may still carry the mark
            // from another position.
            if (localWeekList[position].isSelect()) {
                viewHolder.check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.check.setVisibility(View.GONE);
            }
            // The label is the every-week prefix string joined directly to the bean's week text.
            viewHolder.content.setText(context.getString(R.string.orion_sdk_alarm_every_week)+ localWeekList[position].getWeek());
            return view;
        }

        /**
         * Returns the live working array that setChange mutates, which is what the OK handler
         * passes on.
         */
        public OrionSayBedSheetBean[] getIsSelected() {
            return localWeekList;
        }

        /**
         * Flips one row's flag, so an unselected row becomes selected and a selected one becomes
         * unselected. notifyDataSetChanged then makes the list redraw, so the checkmark follows
         * the new state.
         */
        public void setChange(int postion) {
            if (localWeekList[postion].isSelect()) {
                localWeekList[postion].setSelect(false);
            } else {
                localWeekList[postion].setSelect(true);
            }
            this.notifyDataSetChanged();
        }


        private class ViewHolder {
            private TextView content;
            private ImageView check;

        }

    }

}
