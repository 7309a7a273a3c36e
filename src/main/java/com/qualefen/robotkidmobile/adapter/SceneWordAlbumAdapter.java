/*
 * Shows scene word albums in a RecyclerView as one numbered row per EnScenesBeanWrapper and passes
 * taps to a SceneWordListener. The adapter copies the given list once, at construction.
 * getDataCount reports its size, and onBindItemViewHolder fills each row from the wrapper's
 * EnScenesWordBean. Row taps and play-button taps hand the listener that bean, not the row
 * position.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.AppContext;
import com.qualefen.data.entity.EnScenesBeanWrapper;
import com.qualefen.data.entity.EnScenesWordBean;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.FontIconView;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;

import java.util.ArrayList;
import java.util.List;

public class SceneWordAlbumAdapter extends RobotAdapter {

    /**
     * Filled only from the constructor's list, so later changes to the caller's list never reach
     * the adapter.
     */
    private final List<EnScenesBeanWrapper> items = new ArrayList<>();
    private SceneWordListener listener;
    private boolean compact;

    public SceneWordAlbumAdapter(List<EnScenesBeanWrapper> list, boolean compact) {
        this.compact = compact;
        items.addAll(list);
    }

    /**
     * Despite its name, this sets the one listener that receives both row opens and play taps.
     * Play taps are ignored while it is null.
     */
    public void setLoadMoreClickListener(SceneWordListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_english_level_album, parent, false);
        itemView.setBackgroundResource(R.drawable.app_list_click_background);
        return new Holder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder holder1 = (Holder) holder;
        EnScenesWordBean item = items.get(position).getEnscene();
        // The index is one-based: position 0 shows "1" and position 4 shows "5".
        holder1.indexText.setText(String.valueOf(position + 1));
        // The title is the two title fields joined by a single space.
        holder1.titleText.setText(item.getTitle_cn() + " " + item.getTitle_en());
        // INVISIBLE rather than GONE, so the duration view still takes up its space in the row.
        holder1.durationText.setVisibility(View.INVISIBLE);

        // Listeners are set again on every bind because holders are reused. Each lambda captures
        // this position's item, so a recycled row never reports the item it showed before.
        holder1.mRelativeLayout.setOnClickListener(view -> onRowClick(item, view));
        holder1.playView.setOnClickListener(view -> onPlayClick(item, view));

        // Both colors are read through the app-wide context on every bind and applied to every row
        // alike.
        int playedTextColor = AppContext.getContext().getResources().getColor(R.color.color_30304B);
        int indexTextColor = AppContext.getContext().getResources().getColor(R.color.color_text_offline);
        holder1.indexText.setTextColor(indexTextColor);
        holder1.titleText.setTextColor(playedTextColor);
    }

    private void onRowClick(EnScenesWordBean item, View view) {
        listener.onOpen(item);
    }

    private void onPlayClick(EnScenesWordBean item, View view) {
        if (listener != null) {
            listener.onPlay(item);
        }
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_index)
        TextView indexText;

        @BindView(R.id.tv_title)
        TextView titleText;

        @BindView(R.id.tv_duration)
        TextView durationText;

        @BindView(R.id.tv_play)
        FontIconView playView;

        @BindView(R.id.iv_loading)
        View loadingView;

        @BindView(R.id.root_layout)
        RelativeLayout mRelativeLayout;

        @BindView(R.id.fl_status)
        ViewAnimator mFlStatus;

        Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface SceneWordListener {
        void onPlay(@NonNull EnScenesWordBean item);

        void onOpen(@NonNull EnScenesWordBean item);
    }
}
