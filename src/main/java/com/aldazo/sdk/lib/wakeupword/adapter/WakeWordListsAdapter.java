/*
 * Lists wake words in a RecyclerView with swipe-menu support. The library calls
 * onCreateContentView for the row layout, onCompatCreateViewHolder to wrap it, and
 * onBindViewHolder, which hands off to bindHolder. Binding marks the word whose status is enabled
 * or pending-enable as current and stores its index in selectedPosition. Tapping the checkbox of
 * any other row passes that word to the registered listener. setWakeWords replaces the contents
 * and leaves out entries whose status is pending-create.
 */
package com.aldazo.sdk.lib.wakeupword.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldazo.sdk.lib.wakeupword.R;
import com.aldazo.sdk.lib.wakeupword.utils.WakeWordConstants;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.sdk.orion.bean.WakeWordBean;

import java.util.ArrayList;
import java.util.List;

public class WakeWordListsAdapter extends SwipeMenuAdapter {
    private List<WakeWordBean> wakeWords = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Must be set before any checkbox is tapped, since the click handler calls it without a null
     * check.
     */
    private OnWakeWordSelectListener listener;
    private Context context;
    /**
     * Written from inside AwakeUpWordHolder.bind, so it holds the index of the current word among
     * the rows bound so far.
     */
    private int selectedPosition;
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.orion_sdk_wake_words_item_layout, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return createHolder(realContentView, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AwakeUpWordHolder) holder, position);
    }

    public WakeWordListsAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public AwakeUpWordHolder createHolder(View item, int viewType) {
        return new AwakeUpWordHolder(item);
    }

    public void bindHolder(AwakeUpWordHolder holder, int position) {
        // Uses the holder's adapter position instead of the position argument. -1 means the holder
        // has no adapter position right now, and the row is left unbound.
        final int index = holder.getAdapterPosition();
        if (index == -1) {
            return;
        }
        holder.bind(wakeWords.get(index), index);
        // A new listener is set on every bind, so the captured index always matches the row's
        // latest binding.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the word that is already current does nothing.
                if (selectedPosition != index) {
                    listener.onWakeWordSelected(wakeWords.get(index));
                }
            }
        });
    }

    public class AwakeUpWordHolder extends RecyclerView.ViewHolder {
        private TextView wakeWordText;
        private CheckBox checkBox;
        private TextView hintText;
        private ImageView arrow;

        public AwakeUpWordHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
            wakeWordText = (TextView) itemView.findViewById(R.id.tv_wake_word);
            hintText = (TextView) itemView.findViewById(R.id.tv_wake_word_hint);
            arrow = (ImageView) itemView.findViewById(R.id.arrow);
        }

        public void bind(WakeWordBean info, int position) {
            wakeWordText.setText(info.getWake_word());
            // Any status other than enabled or pending-enable gets an empty hint and the
            // unselected icon.
            if (!WakeWordConstants.enabledStatus.equals(info.getStatus())
                    && !WakeWordConstants.pendingEnableStatus.equals(info.getStatus())) {
                hintText.setText("");
                checkBox.setBackgroundResource(R.drawable.orion_sdk_ic_list_choise_n);
            } else {
                hintText.setText(R.string.orion_sdk_wake_word_current_hint);
                checkBox.setBackgroundResource(R.drawable.orion_sdk_ic_list_choise_c);
                // This inner class writes the outer adapter's field.
                selectedPosition = position;
            }
            // A default-type word shows the default hint instead, even when it is current, and
            // hides the arrow.
            if (WakeWordConstants.defaultStatus.equals(info.getType())) {
                hintText.setText(R.string.orion_sdk_wake_word_default_hint);
                arrow.setVisibility(View.GONE);
            } else {
                arrow.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return wakeWords.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it affect the adapter directly.
     */
    public List<WakeWordBean> getWakeWords() {
        return wakeWords;
    }

    /**
     * Pending-create entries are removed from the caller's list in place. For [A pending, B
     * pending, C], i=0 removes A, giving [B, C]; i goes back to 0 and B is removed, giving [C]; C
     * is kept.
     */
    public void setWakeWords(List<WakeWordBean> wakeWords) {
        this.wakeWords.clear();
        for (int i = 0; i < wakeWords.size(); i++) {
            if (WakeWordConstants.pendingCreateStatus.equals(wakeWords.get(i).getStatus())) {
                wakeWords.remove(i);
                // stay on this index, the next item has moved into it
                i--;
            }
        }
        // Copied into the internal list, which was cleared above, and then the whole view is
        // refreshed.
        this.wakeWords.addAll(wakeWords);
        notifyDataSetChanged();
    }

    public interface OnWakeWordSelectListener {
        void onWakeWordSelected(WakeWordBean wakeWordBean);
    }

    public void setOnWakeWordSelectListener(OnWakeWordSelectListener listener) {
        this.listener = listener;
    }
}
