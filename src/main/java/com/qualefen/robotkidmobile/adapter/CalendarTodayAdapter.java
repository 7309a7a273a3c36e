/*
 * Shows one day's calendar slots as a vertical list of rows, each with a start time, an optional
 * completion percentage, a title, a tinted background and an icon. The slot list is kept by
 * reference and read at bind time, so a caller that changes it must notify the adapter. Row views
 * are inflated with the application context, and their fields are filled by the ButterKnife
 * binding in the holder's constructor.
 */
package com.qualefen.robotkidmobile.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.common.bean.CalendarWrapperSlot;
import com.qualefen.common.util.AppContext;
import com.qualefen.robotkidmobile.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CalendarTodayAdapter extends RecyclerView.Adapter<CalendarTodayAdapter.ViewHolder> {
    private List<CalendarWrapperSlot> slots;

    public CalendarTodayAdapter(List<CalendarWrapperSlot> slots) {
        this.slots = slots;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.item_calendar_today, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CalendarSlot slot = slots.get(position).calendarSlot;
        StringBuilder builder = new StringBuilder();
        // startTime is read as minutes and split into hour and minute, each zero-padded below 10;
        // e.g. 545 gives hour 9 and minute 5, shown as "09:05".
        int hour = slot.startTime / 60;
        if (hour < 10) builder.append("0");
        builder.append(hour + ":");
        int min = slot.startTime % 60;
        if (min < 10) builder.append("0");
        builder.append(min);
        holder.mTvTime.setText(builder.toString());
        // Only icalType 2 shows a percentage. Every other type sets empty text so a recycled row
        // never keeps an old value.
        if (slot.icalType == 2) {
            holder.mTvPer.setText(slot.completePct + "%");
        } else {
            holder.mTvPer.setText("");
        }
        holder.mTvName.setText(slot.title);
        // bgColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other value
        // makes parseColor throw IllegalArgumentException during binding.
        holder.mLayout.setBackground(createBackground(Color.parseColor(slot.bgColor)));
        // No load is started for an empty iconUrl. Any pending load is cleared and the ImageView is emptied.
        if (!TextUtils.isEmpty(slot.iconUrl)) {
            Glide.with(holder.mIvIcon).load(slot.iconUrl).into(holder.mIvIcon);
        } else {
            Glide.with(holder.mIvIcon).clear(holder.mIvIcon);
            holder.mIvIcon.setImageDrawable(null);
        }
    }

    private Drawable createBackground(int bgColor) {
        // mutate so that each item gets its own color instead of sharing the resource's state
        GradientDrawable background = (GradientDrawable) AppContext.getContext()
                .getResources().getDrawable(R.drawable.bg_corners_4dp).mutate();
        background.setColor(bgColor);
        // 51 out of 255 gives the tint about 20% opacity.
        background.setAlpha(51);
        return background;
    }

    @Override
    public int getItemCount() {
        return slots.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; the ButterKnife binding fills
     * the five fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name) TextView mTvName;
        @BindView(R.id.tv_time) TextView mTvTime;
        @BindView(R.id.tv_per) TextView mTvPer;
        @BindView(R.id.iv_icon) ImageView mIvIcon;
        @BindView(R.id.layout_content) LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
