/*
 * Shows English-level books, each row with a rounded cover, a title that is marked while learning,
 * and a brief description. A tap on the row hands its BookEnrep to the ItemClickListener. The
 * adapter plugs into RobotAdapter through its item hooks, which create, bind and count the data
 * items. replaceItems swaps the contents in place and rebinds every row.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.entity.BookEnrep;
import com.qualefen.data.entity.BookEnrepExtend;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class EnglishLevelAdapter extends RobotAdapter {

    /**
     * Mutated in place by replaceItems, so the list passed in must be modifiable, and the caller's
     * list changes with it.
     */
    private List<BookEnrepExtend.BookEnrepWrapper> wrappers;

    private ItemClickListener itemClickListener;

    public EnglishLevelAdapter(@NonNull List<BookEnrepExtend.BookEnrepWrapper> wrappers) {
        this.wrappers = wrappers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new ItemHolder(layoutInflater.inflate(R.layout.item_english_level, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public int getDataCount() {
        return wrappers.size();
    }

    private void bindItemHolder(ItemHolder itemHolder, int position) {
        BookEnrep bookEnrep = wrappers.get(position).getBookEnrep();
        // A wrapper without a BookEnrep is skipped, so a recycled holder keeps the cover, texts
        // and click listener it had before.
        if (bookEnrep == null) {
            return;
        }

        //设置cover
        RoundedCornersTransformation transformation = new RoundedCornersTransformation(DisplayUtils.dpToPx(4.0F), 0);
        // Stays null when the image list is null or empty; otherwise only the first image is used.
        String url = null;
        List<String> urls = bookEnrep.getImages();
        if (urls != null && urls.size() != 0) {
            url = urls.get(0);
        }
        // Center-crop runs before the 4dp rounded corners, so the corners are cut from the cropped
        // image.
        GlideHelper.with(itemHolder.itemView.getContext())
                .load(url)
                .transform(new MultiTransformation<>(new CenterCrop(), transformation))
                .placeholder(R.drawable.placeholder_content_pic)
                .into(itemHolder.cover);

        //title
        if (bookEnrep.isLearning()) {
            // Adds a fixed learning-status suffix after the level name when isLearning is true.
            itemHolder.title.setText(String.format("%s （正在学习）", bookEnrep.getLevelName()));
        } else {
            itemHolder.title.setText(bookEnrep.getLevelName());
        }

        //subtitle
        itemHolder.subTitle.setText(bookEnrep.getBriefDesc());
        // The listener field is read at click time, so one set after binding still reaches rows
        // that are already bound.
        itemHolder.mFrameLayout.setOnClickListener(v -> onItemClick(bookEnrep,v));
    }

    private void onItemClick(BookEnrep bookEnrep ,View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(bookEnrep);
        }
    }

    /**
     * clear runs before addAll, so passing the adapter's own list leaves it empty.
     */
    public void replaceItems(@NonNull List<BookEnrepExtend.BookEnrepWrapper> newItems) {
        wrappers.clear();
        wrappers.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Sets the listener for row taps; null stops taps from being forwarded.
     */
    public void setLoadMoreClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(BookEnrep bookEnrep);
    }

    /**
     * Static, so it holds no adapter reference; its four fields are filled by the ButterKnife
     * binding.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cover)
        ImageView cover;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_subtitle)
        TextView subTitle;
        @BindView(R.id.cl_root_layout)
        FrameLayout mFrameLayout;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
