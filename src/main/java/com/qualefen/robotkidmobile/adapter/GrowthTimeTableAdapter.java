/*
 * Renders one timetable row: an icon for the habit type, a zero-padded start time, and a title
 * that ends in a highlighted completion percentage for type "1100". bindItem stores the row's
 * context in itemContext first, because setHabitIcon and highlightRange read their colors and
 * strings through it. An item that is not open is drawn entirely in one grey.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.qualefen.data.entity.TimeTable;
import com.qualefen.data.entity.TimeTableItem;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ColorUtils;
import com.qualefen.robotkidmobile.widget.FontIconView;

public class GrowthTimeTableAdapter extends BaseRvAdapter<TimeTable.TimeTableExtend, GrowthTimeTableAdapter.ViewHolder> {

    private Context itemContext;

    @Override
    protected void bindItem(TimeTable.TimeTableExtend timeTableExtend, BaseRvViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // This must come before setHabitIcon and highlightRange, which resolve strings and colors
        // through this field.
        itemContext = viewHolder.timeText.getContext();
        TimeTableItem timeTableItem = timeTableExtend.getTimeTableItem();
        String habitType = timeTableItem.getHabitType();
        setHabitIcon(habitType, viewHolder.iconView);
        String isOpen = timeTableItem.getIsOpen();
        // An isOpen of "1" keeps the habit icon color. Any other value, including null, overrides
        // the icon, time and title with the grey.
        if ("1".equals(isOpen)) {
            setHabitIcon(habitType, viewHolder.iconView);
            viewHolder.timeText.setTextColor(ColorUtils.getColor(itemContext, R.color.global_gray_color));
            viewHolder.contentTitleView.setTextColor(ColorUtils.getColor(itemContext, R.color.global_black_color));
        } else {
            viewHolder.iconView.setTextColor(ColorUtils.getColor(itemContext, R.color.color_C6CDD3));
            viewHolder.timeText.setTextColor(ColorUtils.getColor(itemContext, R.color.color_C6CDD3));
            viewHolder.contentTitleView.setTextColor(ColorUtils.getColor(itemContext, R.color.color_C6CDD3));
        }

        String startTimeH = timeTableItem.getStartTimeH();
        String startTimeM = timeTableItem.getStartTimeM();
        // Pads each part to two digits: "7" becomes "07", empty or null becomes "00", and "15" or
        // longer values stay as they are. For example, hour "9" with minute "5" shows "09:05".
        if (TextUtils.isEmpty(startTimeH) || startTimeH.length() == 1) {
            startTimeH = TextUtils.isEmpty(startTimeH) ? "00" : "0" + startTimeH;
        }
        if (TextUtils.isEmpty(startTimeM) || startTimeM.length() == 1) {
            startTimeM = TextUtils.isEmpty(startTimeM) ? "00" : "0" + startTimeM;
        }
        viewHolder.timeText.setText(String.format("%s:%s", startTimeH, startTimeM));
        String title = timeTableItem.getTitle();
        String contentTitle = timeTableItem.getContentTitle();
        // With a content title the text becomes "title | contentTitle"; otherwise the plain title
        // is shown.
        if (!TextUtils.isEmpty(contentTitle)) {
            title = String.format("%s | %s", title, contentTitle);
        }
        if (habitType.equals("1100")) {
            // Type "1100" gains a completion suffix. With a percent of 80 the suffix is five
            // characters long, so for a 20-character title the highlighted span runs from 21 to
            // 26, after the separating space.
            String completedStr = "完成" + timeTableItem.getCompletePct() + "%";
            title += " " + completedStr;
            int totalLen = title.length();
            SpannableString spannableString = highlightRange(title, totalLen - completedStr.length(), totalLen);
            viewHolder.contentTitleView.setText(spannableString);
        } else {
            viewHolder.contentTitleView.setText(title);
        }

    }

    /**
     * Type "1100" gets the study icon in color_74C721; every other type gets the bell icon in
     * color_F5A623.
     */
    private void setHabitIcon(String habitType, TextView iconView) {
        if (habitType.equals("1100")) {
            iconView.setText(itemContext.getString(R.string.ic_study));
            iconView.setTextColor(ColorUtils.getColor(itemContext, R.color.color_74C721));
        } else {
            iconView.setText(itemContext.getString(R.string.ic_bell));
            iconView.setTextColor(ColorUtils.getColor(itemContext, R.color.color_F5A623));
        }
    }

    /**
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking the
     * grey; mEnd is exclusive.
     */
    private SpannableString highlightRange(String text, int mStart, int mEnd) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor(itemContext, R.color.global_gray_color)), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    protected GrowthTimeTableAdapter() {
        super(null, 0, null, null);
    }

    public static class ViewHolder extends BaseRvViewHolder {

        private TextView contentTitleView;
        private TextView timeText;
        private FontIconView iconView;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            // Looks up the three views by id through the base holder's getView.
            contentTitleView = (TextView) getView(R.id.tv_content_title);
            timeText = (TextView) getView(R.id.tv_time_text);
            iconView = (FontIconView) getView(R.id.icon_view);
        }
    }
}
