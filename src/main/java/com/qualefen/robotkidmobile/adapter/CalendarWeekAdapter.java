/*
 * Lays out a week as rows of 8 cells. Column 0 of each row is an hour label, and columns 1–7 each
 * hold the slot list for one day column at that hour, shown in a nested vertical RecyclerView with
 * its own CalendarHourAdapter. Cells read slotGrid[position % 8 - 1][position / 8], over 17 hourly
 * rows starting at 06:00. Taps on a slot or on a cell's add icon go to CellClickListener with a
 * day number shifted by today's day of week. Until setSlots supplies a grid the adapter reports no
 * items.
 */
package com.qualefen.robotkidmobile.adapter;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.common.bean.CalendarSlot;
import com.qualefen.common.bean.CalendarWrapperSlot;
import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.DisplayUtils;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;

import java.util.Calendar;
import java.util.List;

public class CalendarWeekAdapter extends RecyclerView.Adapter {
    private CellClickListener listener;
    /**
     * Shared by every nested cell list so their item views can be reused across cells; the cap of
     * 140 applies to view type 100 only.
     */
    private RecyclerView.RecycledViewPool viewPool;

    public interface CellClickListener {
        void onCellClick(int day, int hour);
        void onSlotClick(int day, int position, CalendarWrapperSlot slot);
    }

    /**
     * Indexed [day column 0–6][hour row 0–16], so it needs at least 7 by 17 entries; inner lists
     * may be null or empty.
     */
    private List<CalendarWrapperSlot>[][] slotGrid;

    public CalendarWeekAdapter(CellClickListener listener) {
        this.listener = listener;
        viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(100, 140);
    }

    /**
     * The array is kept by reference, and every cell is rebound, including each nested adapter.
     */
    public void setSlots(List<CalendarWrapperSlot>[][] slots) {
        slotGrid = slots;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            TextView textView = new TextView(AppContext.getContext());
            return new TimeViewHolder(textView);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(AppContext.getContext())
                .inflate(R.layout.item_calendar_list, parent, false);
            return new CalendarViewHolder(view);
        }
        // Only types 1 and 2 come from getItemViewType, so this null return is not reached for
        // this adapter's own positions.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeViewHolder) {
            ((TimeViewHolder) holder).timeView.setText(formatTimeLabel(position));
        } else {
            CalendarViewHolder viewHolder = (CalendarViewHolder) holder;
            // A new hour adapter is built on each bind; both listeners capture the final position
            // so the callbacks report the cell that was bound.
            CalendarHourAdapter adapter = new CalendarHourAdapter(new CalendarHourAdapter.OnSlotClickListener() {
                @Override
                public void onSlotClick(int slotPosition, CalendarWrapperSlot slot) {
                    if (listener != null) {
                        listener.onSlotClick(getTodayColumn(position), slotPosition, slot);
                    }
                }
            });
            // E.g. position 19: 19 % 8 = 3, so day column 2; 19 / 8 = 2, the 08:00 row.
            int day = position % 8 - 1;
            int hour = position /8;
            adapter.setSlots(slotGrid[day][hour]);
            viewHolder.recyclerView.setAdapter(adapter);
            FontIconView mAddView = viewHolder.getIcon();
            // The touch listener returns false, so the click listener below still receives the
            // tap.
            mAddView.setOnTouchListener(new IconTouchListener());
            mAddView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCellClick(getTodayColumn(position), getEndHour(position));
                        Log.d("CalendarWeekAdapter", "onClick: "+position);
                    }
                }
            });
        }
    }

    /**
     * Scans positions in order, skipping label cells, and returns the first position whose list
     * has slots; 0 when there is no grid or every cell is empty.
     */
    public int firstFilledIndex() {
        if (slotGrid == null) {
            return 0;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (i%8 == 0) continue;
            int row = i/8;
            List<CalendarWrapperSlot> slots = slotGrid[i%8-1][row];
            if (slots != null && !slots.isEmpty()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Same scan as firstFilledIndex, but finds the first cell with a null or empty list; falls
     * back to 1, the first day cell.
     */
    public int firstEmptyIndex() {
        if (slotGrid == null) {
            return 1;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (i%8 == 0) continue;
            int row = i/8;
            List<CalendarWrapperSlot> slots = slotGrid[i%8-1][row];
            if (slots == null || slots.isEmpty()) {
                return i;
            }
        }
        return 1;
    }

    /**
     * Adds the grid column to Calendar.DAY_OF_WEEK (1 = Sunday) and wraps past 7, so column 0 is
     * today and results stay in 1–7. E.g. on Friday (6), position 11 gives column 2, 2 + 6 = 8,
     * which wraps to 1.
     */
    private int getTodayColumn(int index) {
        int today = index % 8 -1 + Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (today > 7) {
            today -= 7;
        }
        return today;
    }

    /**
     * Walks the cell's list from the end and returns the end of the last icalType 2 slot,
     * startTime plus duration / 60; e.g. 480 + 1800 / 60 = 510. Without such a slot it returns the
     * row's start in minutes: row 2 gives (6 + 2) * 60 = 480.
     */
    private int getEndHour(int position) {
        int day = position % 8 -1;
        int hour = position /8;
        List<CalendarWrapperSlot> filterSlots = slotGrid[day][hour];
        if (filterSlots != null && !filterSlots.isEmpty()) {
            for (int i = filterSlots.size() - 1; i >= 0; i--) {
                CalendarSlot slot = filterSlots.get(i).calendarSlot;
                if (slot.icalType == 2) {
                    return slot.startTime + (int)slot.duration/60;
                }
            }
        }
        return (6 + hour) * 60;
    }

    private String formatTimeLabel(int index) {
        // Row 0 reads 06:00 and row 16, the last, reads 22:00.
        int hourNum = 6 + index / 8;
        StringBuilder builder = new StringBuilder();
        if (hourNum < 10) {
            builder.append("0");
        }
        builder.append(hourNum + ":00");
        return builder.toString();
    }

    @Override
    public int getItemCount() {
        // 17 hourly rows times 8 columns gives 136 positions.
        return slotGrid == null ? 0 : 17 * 8;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 8, 16, … are the hour labels in the first column.
        if (position % 8 == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        private TextView timeView;
        public TimeViewHolder(final TextView itemView) {
            super(itemView);
            timeView = itemView;
            // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
            timeView.setLayoutParams(new RecyclerView.LayoutParams(-1,-2));
            timeView.setGravity(Gravity.CENTER);
            timeView.setTextSize(12);
            timeView.setBackgroundColor(0xFFFFFFFF);
            timeView.setTextColor(AppContext.getContext().getResources().getColor(R.color.global_gray_color));
        }
    }

    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;
        private FontIconView icon;

        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.RecyclerView);
            icon = itemView.findViewById(R.id.fiv_icon);
            recyclerView.setLayoutManager(new LinearLayoutManager(AppContext.getContext()
                , RecyclerView.VERTICAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    // Adds a 2dp gap above every slot except the first in a cell.
                    if (parent.getChildLayoutPosition(view) > 0) {
                        outRect.top = DisplayUtils.dpToPx(2.0F);
                    }
                }
            });
            recyclerView.setRecycledViewPool(viewPool);
        }

        public FontIconView getIcon() {
            return icon;
        }
    }

    /**
     * Shows the add glyph on a pressed color only while a finger is down; up or cancel restores
     * white with no text. Returning false leaves the event to normal handling so clicks still
     * fire.
     */
    private class IconTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v instanceof FontIconView) {
                FontIconView iconView = (FontIconView) v;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    iconView.setBackgroundColor(AppContext.getContext().getResources().getColor(R.color.color_btn_click));
                    iconView.setText(R.string.icon_add);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    iconView.setBackgroundColor(0xFFFFFFFF);
                    iconView.setText("");
                }
            }
            return false;
        }
    }
}
