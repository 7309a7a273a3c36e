/*
 * Backs the recycler list with parcel items. The adapter returns an item per position for binding
 * and creates a row holder for each view type. Swapping the list redraws every row.
 */
package com.sdk.orion.lib.expost.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.sdk.orion.lib.expost.OrionExpostItem;
import com.sdk.orion.lib.expost.mvp.OrionExpostContract;
import com.sdk.orion.ui.baselibrary.base.BaseAdapter;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class OrionExpostAdapter extends BaseAdapter<OrionExpostContract.AbstractExpostPresenter> {

    private List<OrionExpostItem> mDataList;

    public OrionExpostAdapter(OrionExpostContract.AbstractExpostPresenter presenter) {
        super(presenter);
        mDataList = new ArrayList<>();
    }

    /**
     * A position past the end yields null instead of throwing, and the row holder's onBindView
     * returns early on null.
     */
    @Nullable
    @Override
    protected Object getItem(int position) {
        if (position >= mDataList.size()) {
            return null;
        }

        return mDataList.get(position);
    }

    @Override
    protected BaseViewHolder<?, OrionExpostContract.AbstractExpostPresenter> createVHolder(ViewGroup parent, int viewType) {
        return OrionExpostItemViewHolder.create(parent);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }


    /**
     * Keeps the caller's list object itself rather than a copy, then refreshes all rows, so later
     * edits to that list show up on the next redraw.
     */
    public void setData(List<OrionExpostItem> data) {
        mDataList = data;
        notifyDataSetChanged();
    }

}
