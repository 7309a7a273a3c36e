/*
 * Shows a single-choice bottom sheet of alarm repeat options and reports the tapped one through
 * OnSelectListener. The static list fixes both the row order the adapter draws and the
 * position-to-type lookup in onItemClick, so the two stay in step only while both read that list.
 * The type passed to the constructor gets the checkmark. builder() inflates the layout and
 * installs the adapter and click handler in mDialog, so it must run before the sheet is shown.
 * Picking a row closes the sheet at once, which is why the OK and cancel buttons are hidden.
 */
package com.sdk.orion.lib.myalarm.utils;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrionAlarmPeriodTypeActionSheet extends ActionSheet implements AdapterView.OnItemClickListener {


    /**
     * This is the row order shown to the user: position 0 is ONCE and position 5 is CUSTOM.
     * Because the list is static, every sheet instance shares it.
     */
    private static List<AlarmPeriodType> sAlarmPeriodTypesList = new ArrayList<>(Arrays.asList(
            AlarmPeriodType.ONCE,
            AlarmPeriodType.EVERYDAY,
            AlarmPeriodType.LEGAL_WORKDAY,
            AlarmPeriodType.LEGAL_HOLIDAY,
            AlarmPeriodType.WORKDAY,
            AlarmPeriodType.CUSTOM
    ));
    private OnSelectListener mOnSelectListener;
    private ListView listView;
    private SayBedListAdapter adapter;
    private Context context;
    /**
     * This is the option that gets the checkmark. getView compares it by identity, which is exact
     * because enum constants are singletons.
     */
    private AlarmPeriodType mAlarmPeriodType;

    public interface OnSelectListener {
        void onClick(AlarmPeriodType type);
    }

    public OrionAlarmPeriodTypeActionSheet setListener(OnSelectListener listener) {
        this.mOnSelectListener = listener;
        return this;
    }

    public OrionAlarmPeriodTypeActionSheet(Context context, @NonNull AlarmPeriodType alarmPeriodType) {
        super(context);
        this.context = context;
        this.mAlarmPeriodType = alarmPeriodType;
    }

    @Override
    public OrionAlarmPeriodTypeActionSheet builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.orion_sdk_normal_actionsheet, null);
        Point outSize = new Point();
        mDisplay.getSize(outSize);
        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(outSize.x);
        listView = view.findViewById(R.id.say_bed_time_listview);
        adapter = new SayBedListAdapter();
        view.findViewById(R.id.say_bed_time_okbutton).setVisibility(View.GONE);
        view.findViewById(R.id.say_bed_time_cancel_button).setVisibility(View.GONE);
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
        if (mOnSelectListener != null) {
            mOnSelectListener.onClick(sAlarmPeriodTypesList.get(position));
        }
        dismiss();
    }

    public class SayBedListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sAlarmPeriodTypesList.size();
        }

        /**
         * getItem and getItemId are not relied on. Rows are resolved by position against
         * sAlarmPeriodTypesList instead.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Rows are recycled through a ViewHolder kept in the view tag. The check visibility is
            // therefore set in both branches, so a reused row does not keep the mark from another
            // position.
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
            if (sAlarmPeriodTypesList.get(position) == mAlarmPeriodType) {
                viewHolder.check.setVisibility(View.VISIBLE);
            } else {
                viewHolder.check.setVisibility(View.GONE);
            }
            viewHolder.content.setText(sAlarmPeriodTypesList.get(position).getDesc());
            return view;
        }

        private class ViewHolder {
            private TextView content;
            private ImageView check;
        }
    }
}
