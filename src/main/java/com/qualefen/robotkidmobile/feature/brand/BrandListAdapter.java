/*
 * Adapts a list of MenuBeanWrapper brands to rows that each show a cover image, title and
 * description, and passes clicks on to an ItemClickListener by position. The constructor keeps the
 * caller's list as its own, and appendBrands adds to that same list before refreshing every row.
 * getMenuId maps a clicked position back to the item's menu id, which the listener uses to open a
 * brand. Items without content are shown as blank placeholder rows that cannot be clicked.
 */
package com.qualefen.robotkidmobile.feature.brand;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.data.entity.MenuBeanWrapper;
import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.GlideHelper;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.recyclerview.RobotAdapter;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class BrandListAdapter extends RobotAdapter {

  /**
   * Holds the caller's list itself, so appendBrands changes that list, and it has to accept
   * addAll.
   */
  private List<MenuBeanWrapper> mBrands;
  private ItemClickListener itemClickListener;

  public BrandListAdapter(@NonNull List<MenuBeanWrapper> brands, ItemClickListener listener) {
    mBrands = brands;
    itemClickListener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    return new ItemHolder(inflater.inflate(R.layout.item_brand_list, parent, false));
  }

  @Override
  public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((ItemHolder) holder, position);
  }

  @Override
  public int getDataCount() {
    // A null list counts as zero rows.
    return mBrands == null ? 0 : mBrands.size();
  }

  private void bindItem(final ItemHolder holder, final int position) {
    // The position comes from the RecyclerView and is expected to lie within mBrands.
    MenuBeanWrapper item = mBrands.get(position);

    Vod.Content content = item.getContent();
    // An item without content clears the holder's views and click listener and skips binding.
    if (content == null) {
      GlideHelper.with(holder.itemView.getContext())
              .load((String) null)
              .placeholder(R.drawable.placeholder_content_pic)
              .into(holder.cover);
      holder.tv_title.setText(null);
      holder.tv_info.setText(null);
      holder.itemView.setOnClickListener(null);
      return;
    }

    // Corner radius of 4 dp in pixels, applied after a center crop.
    int radius = DisplayUtils.dpToPx(4.0F);
    RoundedCornersTransformation transformation = new RoundedCornersTransformation(radius, 0);
    String images[] = item.getContent().getImages();
    // Only the first image is used; a null or empty array loads null, so the placeholder stays
    // visible.
    String imgUrl = (images == null || images.length == 0) ? null : images[0];
    GlideHelper.with(holder.itemView.getContext())
            .load(imgUrl)
            .transform(new MultiTransformation(new CenterCrop(), transformation))
            .placeholder(R.drawable.placeholder_content_pic)
            .into(holder.cover);

    holder.tv_title.setText(content.getTitle());
    holder.tv_info.setText(content.getDesc());

    // The listener captures the position at bind time; appendBrands calls notifyDataSetChanged,
    // which rebinds rows with current positions.
    holder.itemView.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        if (itemClickListener != null) {
          itemClickListener.onItemClick(position);
        }
      }
    });
  }

  public void appendBrands(@NonNull List<MenuBeanWrapper> brands) {
    mBrands.addAll(brands);
    // Notifies a change to the whole data set, not just the inserted range, so every visible row
    // is bound again.
    notifyDataSetChanged();
  }

  public String getMenuId(int position) {
    // Positions past the end and items without content give "" instead of throwing.
    if (position >= mBrands.size()) {
      return "";
    }
    Vod.Content content = mBrands.get(position).getContent();
    if (content == null) {
      return "";
    }
    return content.getMenuId();
  }

  interface ItemClickListener {
    void onItemClick(int position);
  }

  static class ItemHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.iv_cover)
    ImageView cover;

    /**
     * Refers to the same view as itemView.
     */
    View rootView;

    ItemHolder(View itemView) {
      super(itemView);
      // Binding runs in the constructor, so the three view fields are set before
      // onBindItemViewHolder uses them.
      ButterKnife.bind(this, itemView);
      rootView = itemView;
    }
  }
}
