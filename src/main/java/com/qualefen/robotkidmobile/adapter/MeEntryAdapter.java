/*
 * Fills a list of icon-and-title rows and forwards taps to an optional OnItemSelectListener. Each
 * holder keeps a reference to the adapter that created it, so a tap reads the adapter's current
 * listener at click time. A badge replaces the arrow on the About row when showAboutNew is set,
 * and on the message center row when msgCount is positive. The last row is shown without arrow,
 * icon or badge.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qualefen.data.entity.MeEntryItem;
import com.qualefen.robotkidmobile.AppApplication;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.IconTitleItemView;
import com.qualefen.robotkidmobile.widget.OnItemSelectListener;

import java.util.List;

public class MeEntryAdapter extends RecyclerView.Adapter {

    private List<MeEntryItem> items;
    /**
     * The listener belongs to this adapter instance only.
     */
    private OnItemSelectListener clickListener;
    private boolean showAboutNew = false;
    /**
     * The unread count shown as the message center badge; zero or less hides the badge.
     */
    private int msgCount = 0;

    @NonNull
    @Override
    public MeCentterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IconTitleItemView itemView = (IconTitleItemView) LayoutInflater
                .from(parent.getContext()).inflate(R.layout.layout_me_item, parent, false);
        itemView.setBackgroundResource(R.drawable.app_list_click_background);
        MeCentterHolder holder = new MeCentterHolder(itemView);
        // Links the holder back to this adapter; the holder class is static and has no implicit
        // reference to reach clickListener.
        holder.adapter = this;
        return holder;
    }


    public void setClickListener(OnItemSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MeCentterHolder myHolder = (MeCentterHolder) holder;
        myHolder.iconTitleView.setIcon(items.get(position).icon);
        myHolder.iconTitleView.setTitle(items.get(position).title);
        // The last row, whatever its title, drops the arrow and the icon. The arrow is made
        // INVISIBLE, so its space is kept.
        if (position == items.size() - 1) {
            myHolder.iconTitleView.setArrowVisible(View.INVISIBLE);
            myHolder.iconTitleView.setIvIconVisible(View.GONE);
            myHolder.iconTitleView.setTvNewVisible(View.GONE);
        } else {
            myHolder.iconTitleView.setIvIconVisible(View.VISIBLE);
            // Rows are recognised by comparing their title with the localised resource strings, so
            // a title that differs from the resource never gets a badge.
            boolean isAbout = items.get(position).title.equals(AppApplication.getApp().getString(R.string.me_about));
            boolean isMsgCenter = items.get(position).title.equals(AppApplication.getApp().getString(R.string.me_msg_center));
            if (isAbout && showAboutNew) {
                myHolder.iconTitleView.setArrowVisible(View.GONE);
                myHolder.iconTitleView.setTvNewVisible(View.VISIBLE);
            } else if (isMsgCenter && msgCount > 0) {
                myHolder.iconTitleView.setArrowVisible(View.GONE);
                // The count is shown as text, so 3 becomes "3".
                myHolder.iconTitleView.setTvNewContent(msgCount+"");
                myHolder.iconTitleView.setTvNewVisible(View.VISIBLE);
            } else {
                myHolder.iconTitleView.setArrowVisible(View.VISIBLE);
                myHolder.iconTitleView.setTvNewVisible(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    public static class MeCentterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private IconTitleItemView iconTitleView;
        private MeEntryAdapter adapter;


        public MeCentterHolder(IconTitleItemView itemView) {
            super(itemView);
            iconTitleView = itemView;
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            if (adapter != null && adapter.clickListener != null) {
                // getAdapterPosition is RecyclerView.NO_POSITION (-1) while the row's layout is
                // pending, and that value is passed on unchanged.
                adapter.clickListener.onItemSelected(v, getAdapterPosition());
            }
        }
    }

    /**
     * Stores the list reference only; the rows show it after the next notify call, such as the one
     * in setShowAboutNew.
     */
    public void setItems(List<MeEntryItem> items) {
        this.items = items;
    }

    public void setShowAboutNew(boolean showAboutNew) {
        this.showAboutNew = showAboutNew;
        notifyDataSetChanged();
    }
}
