/*
 * Lists calendar slots as colored rows. Each row shows its title and uses the slot's own
 * background color. A slot with icalType 2 gets a tall row with a two-line title and a class
 * label, and every other slot gets a short row with its start time. A tap reports the position and
 * wrapper slot to the listener. On API 23 and later, pressing a row also darkens it.
 */
package com.qualefen.robotkidmobile.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.common.bean.CalendarWrapperSlot;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.robotkidmobile.R;

import java.util.List;

public class CalendarHourAdapter extends RecyclerView.Adapter {

    /**
     * May be null; taps are then ignored.
     */
    private OnSlotClickListener slotClickListener;
    /**
     * Held by reference from setSlots, not copied. null means zero rows.
     */
    private List<CalendarWrapperSlot> slots;
    /**
     * Pixel heights are worked out once, when the class loads, from 80 dp and 56 dp.
     */
    public static final int SLOT_HEIGHT_LARGE = DisplayUtils.dpToPx(80.0F);
    public static final int SLOT_HEIGHT_SMALL = DisplayUtils.dpToPx(56.0F);

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindCalendarViewHolder((CalendarViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createCalendarViewHolder(parent, viewType);
    }

    public CalendarHourAdapter(OnSlotClickListener listener) {
        this.slotClickListener = listener;
    }

    /**
     * Stores the list only. The RecyclerView is not notified here.
     */
    public void setSlots(List<CalendarWrapperSlot> slots) {
        this.slots = slots;
    }

    @NonNull
    public CalendarViewHolder createCalendarViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.item_calendar, parent, false);
        return new CalendarViewHolder(view);
    }

    public void bindCalendarViewHolder(@NonNull CalendarHourAdapter.CalendarViewHolder holder, final int position) {
        final CalendarSlot calendarSlot = slots.get(position).calendarSlot;
        // Color.parseColor throws IllegalArgumentException if bgColor is null or not a color
        // string it accepts, such as "#RRGGBB".
        holder.mLayoutContent.setBackgroundColor(Color.parseColor(calendarSlot.bgColor));
        holder.mTvName.setText(calendarSlot.title);
        // Every branch sets max lines, height and time text each time, so a recycled holder keeps
        // nothing from its last slot.
        if(calendarSlot.icalType==2){
            holder.mTvName.setMaxLines(2);
            holder.mLayoutContent.setLayoutParams(createLayoutParams(SLOT_HEIGHT_LARGE));
            holder.mTvTime.setText(formatClassName(calendarSlot));
        }else {
            holder.mTvName.setMaxLines(1);
            holder.mLayoutContent.setLayoutParams(createLayoutParams(SLOT_HEIGHT_SMALL));
            holder.mTvTime.setText(formatTimeRange(calendarSlot));
        }
        // Both listeners are replaced on every bind. The click reads slots at click time, at the
        // position captured during this bind.
        holder.mLayoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (slotClickListener != null) {
                    slotClickListener.onSlotClick(position, slots.get(position));
                }
            }
        });
        holder.mLayoutContent.setEnabled(true);
        holder.mLayoutContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // View.setForeground exists from API 23, so older devices get no press overlay.
                if (Build.VERSION.SDK_INT > 22) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // The overlay is translucent black while the finger is down, and it turns
                        // transparent on up or cancel.
                        holder.mLayoutContent.setForeground(new ColorDrawable(Color.parseColor("#33000000")));
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        holder.mLayoutContent.setForeground(new ColorDrawable(Color.TRANSPARENT));
                    }
                }
                // Returning false leaves the event unconsumed, so the row's own handling and the
                // click listener above still get it.
                return false;
            }
        });
    }

    /**
     * Only startTime is used, read as minutes since midnight. For example, 545 gives hour 9 and
     * minute 5, which is "09:05".
     */
    private String formatTimeRange(CalendarSlot calendarSlot) {
        StringBuilder timeString = new StringBuilder();
        int hour = calendarSlot.startTime / 60;
        int min = calendarSlot.startTime % 60;
        if (hour < 10) {
            timeString.append("0");
        }
        timeString.append(hour + ":");
        if (min < 10) {
            timeString.append("0");
        }
        timeString.append(min);
        return timeString.toString();
    }

    private RecyclerView.LayoutParams createLayoutParams(int height) {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
    }

    private String formatClassName(CalendarSlot calendarSlot) {
        // The resource string is the format and icalSeq fills its placeholder.
        return String.format(AppContext.getContext().getString(R.string.text_calendar_class), calendarSlot.icalSeq);
    }

    @Override
    public int getItemCount() {
        return slots == null ? 0 : slots.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so any holder can be reused for any slot.
        return 100;
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.layout_content)
        LinearLayout mLayoutContent;

        /**
         * ButterKnife.bind fills the three fields through
         * CalendarHourAdapter$CalendarViewHolder_ViewBinding.
         */
        public CalendarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSlotClickListener {
        public void onSlotClick(int pos, CalendarWrapperSlot slot);
    }

}
