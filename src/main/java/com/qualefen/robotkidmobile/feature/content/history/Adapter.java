/*
 * Feeds a RecyclerView with a flat list of Item wrappers that are either content rows or date
 * header rows. The view type chosen per position routes creation and binding to ItemHolder or
 * DateHolder. Content rows load a rounded cover with Glide, pick a status child in a ViewAnimator
 * and open album details on click. Header rows show a date string whose colour depends on whether
 * it is the first row.
 */
package com.qualefen.robotkidmobile.feature.content.history;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.feature.content.album.AlbumDetailActivity;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class Adapter extends RobotAdapter {

    /**
     * Called with the row's Vod when its play button is tapped, and only if it is non-null at that
     * moment.
     */
    private ItemClickListener listener;
    /**
     * When false, every position reports type 0, so every row is bound as a content row even if
     * the list holds date entries.
     */
    private boolean grouped;

    /**
     * Holds both row kinds; Item.type says which kind each entry is, and data is a Vod for type 0
     * or a String for type 1.
     */
    private List<Item> items = new ArrayList<>();

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Types other than 0 and 1 fall through and return a null holder.
        switch (viewType) {
            case 0:
                View item = inflater.inflate(R.layout.item_vod_history, parent, false);
                holder = new ItemHolder(item);
                break;
            case 1:
                View header = inflater.inflate(R.layout.header_vod_history, parent, false);
                holder = new DateHolder(header);
                break;
        }
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                bindItem((ItemHolder) holder, position);
                break;
            case 1:
                bindDate((DateHolder) holder, position);
                break;
        }
    }

    private void bindItem(ItemHolder holder, int position) {
        // The raw Item is assigned to Item<Vod> unchecked, so a type-0 entry holding something
        // other than a Vod fails with a ClassCastException on the next line.
        Item<Vod> vodItem = items.get(position);
        Vod vod = vodItem.data;
        final Vod.Content content = vod.getContent();
        // Without content the method returns before touching any view, so a recycled holder keeps
        // whatever it showed for its previous row.
        if (content == null) {
            return;
        }
        // 4 dp corner radius with zero margin, applied after CenterCrop so the rounding is cut
        // into the already cropped image.
        RoundedCornersTransformation roundCrop = new RoundedCornersTransformation(
                DisplayUtils.dpToPx(4.0F),
                0);
        String[] images = vod.getContent().getImages();
        // Only the first image is used; a null or empty array passes null to Glide.
        String image = ((images == null || images.length == 0) ? null : images[0]);
        GlideHelper.with(holder.itemView.getContext())
                .load(image)
                .transform(new MultiTransformation(new CenterCrop(), roundCrop))
                .placeholder(R.drawable.placeholder_content_pic)
                .into(holder.cover);

        boolean pendingPlay = vod.isPendingPlay();
        // Child 1 marks a pending play, child 0 the idle state; for albums this is overridden to
        // child 2 further down.
        holder.statusLayout.setDisplayedChild(pendingPlay ? 1 : 0);
        holder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onVodClick(vod);
                }
            }
        });

        holder.title.setText(content.getTitle());
        holder.dummyTitle.setText(content.getTitle());

        // Exactly one of the two title views is visible: dummyTitle when isEnrep is true, title
        // otherwise.
        holder.title.setVisibility(content.isEnrep() ? View.GONE : View.VISIBLE);
        holder.dummyTitle.setVisibility(!content.isEnrep() ? View.GONE : View.VISIBLE);

        holder.subTitle.setVisibility(content.isAlbum() ? View.VISIBLE : View.GONE);
        // Set even when hidden; with itemCount 12 the text becomes "12集全".
        holder.subTitle.setText(String.format("%s集全", content.itemCount));

        holder.type.setVisibility((content.isMusic() || content.isVideo())
                ? View.VISIBLE
                : View.GONE);
        // Non-music rows get the video label; it is only visible when the content is music or
        // video.
        holder.type.setText(
                content.isMusic()
                        ? R.string.ic_music_with_text
                        : R.string.ic_video_with_text);

        // Runs after the pending-play choice, so albums always show child 2 regardless of
        // isPendingPlay.
        if (content.isAlbum()) {
            holder.statusLayout.setDisplayedChild(2);
            holder.statusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlbumDetailActivity.launch(v.getContext(), "",
                            content.getCid(), false);
                }
            });
        } else {
            // Recycled holders would otherwise keep an album row's click handler on a non-album
            // row.
            holder.statusLayout.setOnClickListener(null);
        }
    }

    private void bindDate(DateHolder holder, int position) {
        Item<String> dateItem = items.get(position);
        String date = dateItem.data;
        holder.header.setText(date);

        // Only the header at position 0 gets the main text colour; a header at position 3 gets the
        // unselected tab colour.
        int color = position == 0
                ? R.color.color_main_text
                : R.color.color_tab_unselected;
        holder.header.setTextColor(
                ContextCompat.getColor(
                        holder.itemView.getContext(),
                        color));
    }

    @Override
    public int getItemType(int position) {
        return grouped ? items.get(position).type : 0;
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    public interface ItemClickListener {
        void onVodClick(@NonNull Vod vod);
    }

    static class DateHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_header)
        TextView header;
        @BindView(R.id.line)
        View line;

        DateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.iv_cover)
        ImageView cover;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_title_dummy)
        TextView dummyTitle;
        @BindView(R.id.tv_play)
        TextView playView;
        @BindView(R.id.tv_subtitle)
        TextView subTitle;
        @BindView(R.id.tv_arrow_right)
        TextView arrowView;

        @BindView(R.id.fl_status)
        ViewAnimator statusLayout;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Untyped wrapper for one list row; type must be 0 or 1 to match the view types above.
     */
    static class Item<T> {
        public int type;
        public T data;
    }

}
