/*
 * Renders a timetable list in which each TimeTableExtend becomes a row with a habit icon, an
 * "HH:MM" start time, a title, a completion percentage, an on/off switch and vertical connector
 * lines. getItemViewType picks one of two row layouts from the item's habit type, newViewHolder
 * inflates it, and bindItem fills it. A switch toggle writes the new state into the item's
 * TimeTableItem before the TimeTableListener is told, so the items list always holds the current
 * switch states. setItems replaces the contents and redraws every row.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualefen.data.entity.TimeTable;
import com.qualefen.data.entity.TimeTableItem;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ColorUtils;
import com.qualefen.robotkidmobile.widget.FontIconView;

import java.util.ArrayList;
import java.util.List;

public class TimeTableAdapter extends RecyclerView.Adapter {
    private String logTag = "TimeTableAdapter_log";
    /**
     * View type codes returned by getItemViewType. Items whose habit type equals studyHabitType
     * get itemType, and all others get headType.
     */
    private final int headType = 1;
    private final int itemType = 2;
    /**
     * Habit type code that marks a study habit. It selects both the study icon and color in
     * applyHabitStyle and the itemType layout.
     */
    private final String studyHabitType = "1100";
    private Context context;
    private List<TimeTable.TimeTableExtend> items;
    private LayoutInflater inflater;
    private TimeTableListener listener;

    public TimeTableAdapter(Context context, List<TimeTable.TimeTableExtend> dataList) {
        this.context = context;
        // items has no initializer, so this branch always creates a fresh list here, which then
        // receives a copy of dataList. dataList must not be null.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(dataList);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected void bindItem(final TimeTable.TimeTableExtend item, RecyclerView.ViewHolder holder
            , int position) {
        // Every holder this adapter creates is a HeadViewHolder, whichever layout it inflated, so
        // this cast holds for both view types.
        HeadViewHolder viewHolder = (HeadViewHolder) holder;
        final TimeTableItem timeTableItem = item.getTimeTableItem();
        String habitType = timeTableItem.getHabitType();
        applyHabitStyle(habitType, viewHolder.icon);

        final String isOpen = timeTableItem.getIsOpen();
        // The old listener is removed before setChecked. Otherwise restoring the state of a reused
        // row would report a toggle for this item or for the one bound before it.
        viewHolder.habitSwitch.setOnCheckedChangeListener(null);
        // Only the string "1" counts as open. Null, "0" or any other value draws the icon, time
        // and title in color_C6CDD3.
        if ("1".equals(isOpen)) {
            viewHolder.habitSwitch.setChecked(true);
            applyHabitStyle(habitType, viewHolder.icon);
            viewHolder.timeText.setTextColor(ColorUtils.getColor(context, R.color.global_gray_color));
            viewHolder.titleText.setTextColor(ColorUtils.getColor(context, R.color.global_black_color));
        } else {
            viewHolder.habitSwitch.setChecked(false);
            viewHolder.icon.setTextColor(ColorUtils.getColor(context, R.color.color_C6CDD3));
            viewHolder.timeText.setTextColor(ColorUtils.getColor(context, R.color.color_C6CDD3));
            viewHolder.titleText.setTextColor(ColorUtils.getColor(context, R.color.color_C6CDD3));
        }

        // Hour and minute are each padded to two digits. "7" becomes "07", an empty or null value
        // becomes "00", and longer strings pass unchanged, so hour "7" and minute "5" display as
        // "07:05".
        String timeH = timeTableItem.getStartTimeH();
        if (TextUtils.isEmpty(timeH)) {
            timeH = "00";
        } else if (timeH.length() == 1) {
            timeH = "0" + timeH;
        }


        String timeM = timeTableItem.getStartTimeM();
        if (TextUtils.isEmpty(timeM)) {
            timeM = "00";
        } else if (timeM.length() == 1) {
            timeM = "0" + timeM;
        }

        String time = String.format("%s:%s", timeH, timeM);
        viewHolder.timeText.setText(time);

        String title = timeTableItem.getTitle();
        String contentTitle = timeTableItem.getContentTitle();
        // With a content title the row reads "title|contentTitle"; otherwise it shows the title
        // alone.
        if (TextUtils.isEmpty(contentTitle)) {
            viewHolder.titleText.setText(title);
        } else {
            viewHolder.titleText.setText(String.format("%s|%s", title, contentTitle));
        }

        // An empty or missing percentage shows as 0. Any other value is inserted exactly as given,
        // so "80" yields "完成80%", with "%%" producing the literal percent sign.
        String completePct = timeTableItem.getCompletePct();
        if (TextUtils.isEmpty(completePct)) {
            viewHolder.progressText.setText(String.format("完成%s%%", 0));
        } else {
            viewHolder.progressText.setText(String.format("完成%s%%", completePct));
        }

        //第一行和最行隐藏竖线
        viewHolder.lineUp.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        // In a one-item list both lines are hidden, because position 0 is also the last position.
        viewHolder.lineDown.setVisibility(position == items.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        // The click and switch listeners capture this bind's TimeTableItem, which is why they are
        // set again each time a recycled holder is bound.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(timeTableItem);
                }
            }
        });
        viewHolder.habitSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The item is updated before the listener runs, so a later rebind of this row
                // shows the new state even if the listener does nothing. "1" and "0" match the
                // test used when binding.
                timeTableItem.setIsOpen(isChecked ? "1" : "0");
                if (listener != null) {
                    listener.onSwitchChanged(timeTableItem, isChecked);
                }
            }
        });
    }

    /**
     * Picks the icon glyph and color from the habit type. The study code gives ic_study in
     * color_74C721, and any other type gives ic_bell in color_F5A623. habitType must not be null,
     * because equals is called on it.
     */
    private void applyHabitStyle(String habitType, TextView iconView) {
        if (habitType.equals(studyHabitType)) {
            iconView.setText(context.getString(R.string.ic_study));
            iconView.setTextColor(ColorUtils.getColor(context, R.color.color_74C721));
        } else {
            iconView.setText(context.getString(R.string.ic_bell));
            iconView.setTextColor(ColorUtils.getColor(context, R.color.color_F5A623));
        }
    }

    /**
     * headType inflates the head list layout and every other type inflates the plain list layout.
     * Both are wrapped in HeadViewHolder, which looks up the same ids in either one.
     */
    public BaseRvViewHolder newViewHolder(ViewGroup parent, int viewType) {
        if (viewType == headType) {
            View view = inflater.inflate(R.layout.item_time_table_head_list_layout, parent, false);
            return new HeadViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_time_table_list_layout, parent, false);
            return new HeadViewHolder(view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(items.get(position), holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same study-code test as applyHabitStyle. Study items get itemType (the plain
        // list layout) and all others get headType (the head layout).
        String habitType = items.get(position).getTimeTableItem().getHabitType();
        if (habitType.equals(studyHabitType)) {
            return itemType;
        }
        return headType;
    }

    /**
     * Refills the existing list in place instead of replacing it, so a list obtained earlier from
     * getItems stays the one shown. dataList must not be null.
     */
    public void setItems(List<TimeTable.TimeTableExtend> dataList) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(dataList);
        notifyDataSetChanged();
    }

    public List<TimeTable.TimeTableExtend> getItems() {
        // This is the live list, including isOpen changes made by the switches. Changing it
        // directly leaves the shown rows stale until the next notify call.
        return items;
    }

    public void setListener(TimeTableListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views for both row layouts. findViews fills each field by looking up its id in the
     * row view.
     */
    public class HeadViewHolder extends BaseRvViewHolder {

        private TextView titleText;
        private TextView timeText;
        private View lineUp;
        private View lineDown;
        private LinearLayout itemLayout;
        private FontIconView checkIcon;
        private FontIconView icon;
        private SwitchCompat habitSwitch;
        private TextView progressText;

        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            titleText = (TextView) getView(R.id.tv_content_title);
            timeText = (TextView) getView(R.id.tv_time_text);
            lineUp = getView(R.id.view_line_up);
            lineDown = getView(R.id.view_line_down);
            itemLayout = (LinearLayout) getView(R.id.fl_item_layout);
            checkIcon = (FontIconView) getView(R.id.fv_check_text);
            icon = (FontIconView) getView(R.id.icon_view);
            habitSwitch = (SwitchCompat) getView(R.id.sw_habit_switch);
            progressText = (TextView) getView(R.id.tv_text_progress);
        }
    }

    /**
     * onSwitchChanged receives the item already carrying its new isOpen value, and onItemClick
     * receives the item of the tapped row.
     */
    public interface TimeTableListener {
        void onSwitchChanged(TimeTableItem item, boolean isChecked);

        void onItemClick(TimeTableItem item);
    }


}
