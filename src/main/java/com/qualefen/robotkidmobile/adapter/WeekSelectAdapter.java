/*
 * Shows the seven weekday labels, Monday first, as a checkable list and tracks which ones are
 * selected. Tapping a row flips its flag in selectedStates, keyed by position 0 to 6. All rows are
 * then redrawn so each check glyph and text color follows its flag. Callers read the choice
 * through getSelectedStates and match each key with the same index in getDays.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.ColorUtils;

import java.util.Arrays;
import java.util.List;

public class WeekSelectAdapter extends BaseRvAdapter<String, WeekSelectAdapter.ViewHolder> {
    /**
     * Keys never set read as false, so every day starts unselected. The capacity of 7 matches the
     * seven labels.
     */
    private SparseBooleanArray selectedStates = new SparseBooleanArray(7);
    private Context context;

    public WeekSelectAdapter(Context context) {
        super(context, R.layout.week_select_list_item_layout
                , Arrays.asList("周一", "周二", "周三", "周四", "周五", "周六", "周日")
                , WeekSelectAdapter.ViewHolder.class);
        this.context = context;
    }

    @Override
    protected void bindItem(String item, BaseRvViewHolder holders, int position) {
        ViewHolder viewHolder = (ViewHolder) holders;
        viewHolder.checkText.setText(items.get(position));

        // A selected row shows the selected check glyph with green glyph and text. Any other row
        // shows the default glyph in black.
        if (selectedStates.get(position)) {
            viewHolder.checkState.setText(context.getString(R.string.ic_check_select_state));
            viewHolder.checkState.setTextColor(ColorUtils.getColor(context, R.color.global_green_color));
            viewHolder.checkText.setTextColor(ColorUtils.getColor(context, R.color.global_green_color));
        } else {
            viewHolder.checkState.setText(context.getString(R.string.ic_check_select_default_state));
            viewHolder.checkState.setTextColor(ColorUtils.getColor(context, R.color.global_black_color));
            viewHolder.checkText.setTextColor(ColorUtils.getColor(context, R.color.global_black_color));
        }
        viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap flips the flag for the position captured at bind time. A first tap on
                // position 2 stores true, and a second tap stores false. notifyDataSetChanged then
                // rebinds every row, not just this one.
                boolean mState = selectedStates.get(position);
                selectedStates.put(position, !mState);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the live array, so a reference kept by the caller reflects later taps.
     */
    public SparseBooleanArray getSelectedStates() {
        return selectedStates;
    }

    /**
     * Index i of this list lines up with key i of getSelectedStates.
     */
    public List<String> getDays() {
        return items;
    }

    @Keep
    public static class ViewHolder extends BaseRvViewHolder {

        private LinearLayout checkLayout;
        private TextView checkState;
        private TextView checkText;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            checkState = (TextView) getView(R.id.fv_check_state);
            checkText = (TextView) getView(R.id.mv_check_text);
            checkLayout = (LinearLayout) getView(R.id.ll_check_layout);
        }
    }
}
