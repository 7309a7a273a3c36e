/*
 * Shows the family's robots as a row of text cells, each with a connected or unconnected icon
 * depending on whether its serial matches the current robot stored in preferences. An add item can
 * optionally follow the last robot. Positions map straight onto the slot list, with the add item,
 * when enabled, one past the last robot. Clicks go to the ItemListener, which must be set before
 * any row is tapped.
 */
package com.qualefen.robotkidmobile.feature.familymembers;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.family.FamilyRobotSlot;
import com.qualefen.data.prefs.PrefsProvider;
import com.qualefen.robotkidmobile.R;

import java.util.List;

class FamilyRobotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the caller's list itself rather than a copy, so removeRobot changes the caller's
     * list too.
     */
    private List<FamilyRobotSlot> robotSlots;
    private ItemListener listener;
    /**
     * Fixed at construction. When set, it adds one extra position at the end.
     */
    private boolean showAddItem;

    FamilyRobotAdapter(@NonNull List<FamilyRobotSlot> robots, boolean showAddItem) {
        robotSlots = robots;
        this.showAddItem = showAddItem;
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    public void removeRobot(@NonNull FamilyRobotSlot robot) {
        // Removes the first slot equal to the argument, then redraws every row, because the
        // removed index is not tracked.
        robotSlots.remove(robot);
        notifyDataSetChanged();
    }

    public FamilyRobotSlot getFirstRobotSlot() {
        // Returns null when the list is empty.
        return robotSlots.isEmpty() ? null : robotSlots.get(0);
    }

    public boolean isRobotListEmpty() {
        return robotSlots.isEmpty();
    }

    public int getRobotCount() {
        return robotSlots.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a robot cell built in code at a fixed 90dp width. Any other type inflates the
        // add item layout.
        if (viewType == 0) {
            TextView textView = new TextView(parent.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(90.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RobotViewHolder(textView);
        } else {
            View addView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add, parent, false);
            return new AddDeviceViewHolder(addView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RobotViewHolder) {
            final RobotViewHolder robotHolder = (RobotViewHolder) holder;
            // Robot holders occupy positions 0 to size-1, so position indexes the slot list
            // directly.
            final FamilyRobotSlot robot = robotSlots.get(position);
            TextView textView = (TextView) robotHolder.itemView;
            textView.setPadding(0, DisplayUtils.dpToPx(12.0F), 0, 0);
            textView.setText(robot.getRobotName());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.color_main_text));
            textView.setLineSpacing(DisplayUtils.dpToPx(2.0F), 1); // 间距
            textView.setCompoundDrawablePadding(DisplayUtils.dpToPx(8.0F));
            // The top drawable marks as connected the robot whose serial equals the stored current
            // robot serial. The preference is read on each bind, so rows show a change only after
            // they are rebound.
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                    TextUtils.equals(robot.getRsn(), PrefsProvider.getPrefs().getCurrentRobotSn().get()) ?
                            R.drawable.image_device_connected : R.drawable.image_device_unconnected,
                    0, 0);
            robotHolder.itemView.setOnClickListener((view) -> onRobotClicked(robot, view));
        } else {
            // Visibility follows showAddItem.
            holder.itemView.setVisibility(showAddItem ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener((view) -> onAddClicked(view));
        }
    }

    private void onRobotClicked(FamilyRobotSlot robot, View view) {
        // Throws if setListener was never called, so the listener must be set before rows can be
        // clicked.
        listener.onRobotClick(robot);
    }

    private void onAddClicked(View view) {
        listener.onAddClick();
    }

    @Override
    public int getItemCount() {
        // For example, three robots give four positions with the add item and three without it.
        return showAddItem ? robotSlots.size() + 1 : robotSlots.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the add item only when showAddItem is set. For example, with three
        // robots plus the add item the count is 4, so position 3 is type 1 and positions 0 to 2
        // are type 0.
        return showAddItem ? position == getItemCount() - 1 ? 1 : 0 : 0;
    }

    interface ItemListener {
        void onRobotClick(@NonNull FamilyRobotSlot robot);

        void onAddClick();
    }

    static class RobotViewHolder extends RecyclerView.ViewHolder {

        RobotViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AddDeviceViewHolder extends RecyclerView.ViewHolder {
        AddDeviceViewHolder(View itemView) {
            super(itemView);
            // The label is set once, when the holder is created, not on each bind.
            TextView descView = itemView.findViewById(R.id.desc);
            descView.setText("添加设备");
        }
    }
}
