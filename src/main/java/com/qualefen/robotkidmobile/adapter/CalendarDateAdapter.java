/*
 * Fills a fixed strip of eight cells for a week view. Position 0 is left unbound, and positions 1
 * to 7 show seven days counted from the start calendar. Each bound cell gets a "month.day" date
 * and a "周" weekday label. Today's cell is green and every other day gray.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.TimeUtils;
import com.qualefen.robotkidmobile.R;

import java.util.Calendar;

public class CalendarDateAdapter extends RecyclerView.Adapter {

    /**
     * Start day of the strip; position 1 shows this day.
     */
    private Calendar calendar;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindDateViewHolder((DateViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createDateViewHolder(parent, viewType);
    }

    public CalendarDateAdapter(Calendar calendar) {
        this.calendar=calendar;
    }

    @NonNull
    public DateViewHolder createDateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row's layout params are read against the RecyclerView
        // parent without adding the row to it.
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_calendar_date, parent, false);
        return new DateViewHolder(view);
    }

    public void bindDateViewHolder(@NonNull CalendarDateAdapter.DateViewHolder holder, int position) {
        // Position 0 never receives text or a color here; only positions 1 to 7 show a date.
        if (position > 0) {
            // The offset is position - 1, so position 1 passes 0 (the start day) and position 7
            // passes 6.
            Calendar dateCalendar = TimeUtils.addDays(calendar, position - 1);
            if (isToday(dateCalendar)) {
                holder.mTvDate.setTextColor(AppContext.getContext().getResources().getColor(R.color.green_light));
                holder.mTvWeek.setTextColor(AppContext.getContext().getResources().getColor(R.color.green_light));
            } else {
                holder.mTvDate.setTextColor(AppContext.getContext().getResources().getColor(R.color.global_gray_color));
                holder.mTvWeek.setTextColor(AppContext.getContext().getResources().getColor(R.color.global_gray_color));
            }
            holder.mTvDate.setText(formatDate(dateCalendar));
            holder.mTvWeek.setText(formatWeek(dateCalendar));
        }
    }

    /**
     * Compares only year, month and day against the current device time, so any hour of today
     * matches.
     */
    private boolean isToday(Calendar calendar) {
        Calendar today = Calendar.getInstance();
        if (today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && today.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH)) {
            return true;
        }
        return false;
    }

    private String formatWeek(Calendar calendar) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and is passed through unchanged.
        return "周" + TimeUtils.toChineseWeekday(calendar.get(Calendar.DAY_OF_WEEK));
    }

    private String formatDate(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence + 1. For example, March 5 gives 2 + 1 and 5, which
        // is "3.5". Neither part is zero-padded.
        return (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    public int getItemCount() {
        // One unbound cell plus seven day cells.
        return 8;
    }

    public class DateViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_week)
        TextView mTvWeek;
        @BindView(R.id.tv_date)
        TextView mTvDate;

        public DateViewHolder(View itemView) {
            super(itemView);
            // Fills mTvWeek and mTvDate through CalendarDateAdapter$DateViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
