/*
 * Shows a list of pinyin strings, each normalized for display, with a checkbox per row so the user
 * can pick one reading. Selection lives in two fields: the position last picked and the CheckBox
 * that was last checked. Tapping a row checks its box. The box's listener then unchecks the
 * previous box and records the new position. getView reuses recycled rows through the holder tag
 * and rewrites the row's position and checked state on every bind.
 */
package com.aldazo.sdk.lib.wakeupword.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.aldazo.sdk.lib.wakeupword.R;
import com.aldazo.sdk.lib.wakeupword.utils.PinyinNormalizer;

import java.util.List;

/**
 * 功能：拼音Adapter
 */
public class PinyinListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<String> pinyins = null;
    /**
     * Defaults to 0 until a row is picked, so getSelectedPosition returns 0 even when nothing has
     * been chosen yet.
     */
    private int selectedPosition;
    private Context context;
    /**
     * Null until the first pick, which is why getView checks it before marking any row as checked.
     */
    private CheckBox selectedCheckBox;

    public PinyinListAdapter(Context context, List<String> pinyins) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.pinyins = pinyins;
    }

    public int getCount() {
        return pinyins != null ? pinyins.size() : 0;
    }

    public Object getItem(int position) {
        return pinyins.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PinyinViewHolder holder = null;
        if (convertView == null) {
            holder = new PinyinViewHolder();
            convertView = inflater.inflate(R.layout.orion_sdk_wake_word_item_pinyin_layout, null);
            // Listeners are attached once per inflated view. They read holder.position when the
            // event fires, so after recycling they act on the row the view now shows.
            initHolder(holder, convertView, position);
            convertView.setTag(holder);
        } else {
            holder = (PinyinViewHolder) convertView.getTag();
        }
        String pinyin = PinyinNormalizer.normalizePinyin(pinyins.get(position));
        holder.pinyinText.setText(pinyin);
        // Must be set before the setChecked below, because checking the box fires the listener,
        // which records holder.position as the selection.
        holder.position = position;
        // Before any pick, selectedPosition is 0 but selectedCheckBox is null, so row 0 is not
        // shown as checked.
        holder.checkBox.setChecked(selectedCheckBox != null && position == selectedPosition);
        return convertView;
    }

    private void initHolder(final PinyinViewHolder holder, View convertView, final int postion) {
        holder.pinyinText = (TextView) convertView.findViewById(R.id.tv_pinyin);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the previous box calls back here with isChecked false, which is
                // ignored. A box already recorded as selected for the same row is also ignored,
                // so there is no loop.
                if(isChecked && (selectedCheckBox != holder.checkBox || selectedPosition != holder.position)) {
                    if (selectedCheckBox != null) {
                        // This fires the listener again with isChecked false, and that call does
                        // nothing.
                        selectedCheckBox.setChecked(false);
                    }
                    selectedPosition = holder.position;
                    selectedCheckBox = holder.checkBox;
                    // When the box checked itself, it is already true and CompoundButton sends no
                    // second callback. When the call comes from a row click, this completes the
                    // check.
                    selectedCheckBox.setChecked(true);
                }
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row goes through the checkbox listener above.
                holder.checkBox.setChecked(true);
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stored as the row view's tag. position is the adapter row the view is currently bound to.
     */
    public final class PinyinViewHolder {
        public TextView pinyinText;
        public CheckBox checkBox;
        public int position;
    }
}
