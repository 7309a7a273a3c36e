/*
 * Single-choice list of nearby AMap POIs: each row shows the title, the snippet when there is one,
 * and a check icon on the selected row. The selection is kept as an index plus the icon view
 * currently shown, so a tap swaps the two icons directly instead of rebinding rows. setList resets
 * the choice to the first item, and getSelectedData reads it back.
 */
package com.sdk.orion.lib.skill.traffic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.sdk.orion.lib.skill.traffic.R;
import com.sdk.orion.ui.baselibrary.base.AbstractNormalRecyclerViewAdapter;

import java.util.List;

public class OrionNearByPoiAdapter extends AbstractNormalRecyclerViewAdapter<PoiItem> {

    /**
     * Index of the chosen row; it is 0 after setList, so the first item counts as chosen by
     * default.
     */
    private int mSelectedPosition;
    /**
     * Check icon of the row at the selected index, remembered at bind or tap time so the next tap
     * can hide it.
     */
    private ImageView mSelectedIv;

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new NearByViewHolder(inflateItemView(R.layout.orion_sdk_traffic_address_item, parent));
    }

    @Override
    protected void bindView(final PoiItem data, RecyclerView.ViewHolder holder, final int position) {
        final NearByViewHolder nearByViewHolder = (NearByViewHolder) holder;
        nearByViewHolder.mAddressTv.setText(data.getTitle());
        if (!TextUtils.isEmpty(data.getSnippet())) {
            nearByViewHolder.mDescTv.setVisibility(View.VISIBLE);
            nearByViewHolder.mDescTv.setText(data.getSnippet());
        } else {
            nearByViewHolder.mDescTv.setVisibility(View.GONE);
        }
        if (mSelectedPosition == position) {
            mSelectedIv = nearByViewHolder.mSelectedIv;
        }
        // Recycled holders may carry a visible icon from another row, so visibility is set on
        // every bind.
        nearByViewHolder.mSelectedIv.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.GONE);
        nearByViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time. For example, with row 0 selected,
                // tapping row 2 hides row 0's icon, shows row 2's and stores 2; tapping the
                // already selected row does nothing.
                if (mSelectedPosition != position) {
                    if (mSelectedIv != null) {
                        mSelectedIv.setVisibility(View.GONE);
                    }
                    mSelectedIv = nearByViewHolder.mSelectedIv;
                    nearByViewHolder.mSelectedIv.setVisibility(View.VISIBLE);
                    mSelectedPosition = position;
                }
            }
        });
    }

    @Override
    public void setList(List<PoiItem> list) {
        this.mList = list;
        mSelectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Returns null for a null or empty list, or when the stored index is past the end.
     */
    public PoiItem getSelectedData() {
        if (mList != null && !mList.isEmpty() && mSelectedPosition < mList.size()) {
            return mList.get(mSelectedPosition);
        }
        return null;
    }

    private class NearByViewHolder extends RecyclerView.ViewHolder {

        TextView mAddressTv;
        TextView mDescTv;
        ImageView mSelectedIv;

        private NearByViewHolder(View itemView) {
            super(itemView);
            mAddressTv = (TextView) itemView.findViewById(R.id.tv_address);
            mDescTv = (TextView) itemView.findViewById(R.id.tv_desc);
            mSelectedIv = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }
}
