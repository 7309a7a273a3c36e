/*
 * Shows recommended Vod courses as checkable rows, at most three, and tracks which ones are
 * selected. Tapping a row flips its checkbox, adds or removes that row's position in
 * selectedPositions, and reports the new count to OnSelectListener. getSelectedPositions sorts the
 * list, so callers walk the selections in row order. Covers are loaded with Glide, center-cropped
 * and given rounded corners, with a placeholder drawable.
 */
package com.qualefen.robotkidmobile.feature.home.stuty.recommend;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qualefen.data.entity.Vod;
import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.util.DisplayUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

class Adapter extends RecyclerView.Adapter {

  private List<Vod> items;

  private OnSelectListener listener;

  /**
   * Adapter positions of the checked rows, not the Vod items themselves; callers map them back
   * through getItems().
   */
  private List<Integer> selectedPositions;

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindItem((Holder) holder, position);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return createHolder(parent, viewType);
  }

  Adapter(@NonNull List<Vod> items, OnSelectListener listener) {
    this.items = items;
    this.listener = listener;
    selectedPositions = new ArrayList<>();
  }

  List<Vod> getItems() {
    return items;
  }

  List<Integer> getSelectedPositions() {
    // Sorts in place and returns the same list object, not a copy, so later toggles show up in
    // what the caller holds.
    Collections.sort(selectedPositions);
    return selectedPositions;
  }

  @NonNull
  public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_recommended_calendar, parent, false);
    return new Holder(view);
  }

  public void bindItem(@NonNull Holder holder, int position) {
    Vod.Content content = items.get(position).getContent();
    holder.titleText.setText(content.getTitle());
    // Fills the lesson-count template, for example an item count of 12 becomes "共12节课".
    holder.descText.setText(String.format("共%s节课", content.getItemCount()));

    String coverUrl = null;
    // When images is null or empty, coverUrl stays null, so no cover is requested and the
    // placeholder drawable stands in.
    if (content.getImages() != null && content.getImages().length != 0) {
      coverUrl = content.getImages()[0];
    }

    // Converts 4dp to pixels for the corner radius; the 0 passed next is the transformation's
    // margin.
    int roundingRadius = (int) DisplayUtils.dp2px(holder.itemView.getContext(), 4f);
    jp.wasabeef.glide.transformations.RoundedCornersTransformation transformation = new RoundedCornersTransformation(roundingRadius, 0);
    // CenterCrop runs before the rounded-corner step inside MultiTransformation, so the corners
    // are cut on the already cropped bitmap.
    Glide.with(holder.coverImage).load(coverUrl)
        .apply(com.bumptech.glide.request.RequestOptions.placeholderOf(R.drawable.pic_english))
        .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(
            new MultiTransformation<>(new CenterCrop(), transformation)))
        .into(holder.coverImage);

    // The lambda captures the position passed to this bind, and that value is the one recorded on
    // every tap.
    holder.itemView.setOnClickListener(v -> toggleSelection(holder, position, v));
  }

  private void toggleSelection(Holder holder, int position, View v) {
    // Flips the checkbox first, then reads its new state to decide between adding and removing.
    holder.checkBox.setChecked(!holder.checkBox.isChecked());
    if (holder.checkBox.isChecked()) {
      selectedPositions.add(position);
    } else {
      // Integer.valueOf selects remove(Object) over remove(int). With [0, 2] and position 2, the
      // value 2 is removed; remove(2) would instead try index 2 and throw.
      selectedPositions.remove(Integer.valueOf(position));
    }
    listener.onSelectItemChange(selectedPositions.size());
  }

  @Override
  public int getItemCount() {
    // Caps the list at three rows. For example, 5 items show 3 rows and 2 items show 2.
    return items.size() <= 3 ? items.size() : 3;
  }

  static class Holder extends RecyclerView.ViewHolder {

    @BindView(R.id.cover)
    ImageView coverImage;

    @BindView(R.id.title)
    TextView titleText;

    @BindView(R.id.desc)
    TextView descText;

    @BindView(R.id.cb_check)
    CheckBox checkBox;

    Holder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }

  /**
   * Called after each toggle with the number of rows now selected.
   */
  interface OnSelectListener {
    void onSelectItemChange(int size);
  }
}
