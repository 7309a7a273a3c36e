/*
 * Adapter for AMap input tips: each row shows the tip's name in the tv_address view and its
 * address beneath it. It keeps no state beyond the list held by the base adapter, and each bind
 * fills the row from one Tip.
 */
package com.sdk.orion.lib.skill.traffic.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.sdk.orion.lib.skill.traffic.R;
import com.sdk.orion.ui.baselibrary.base.AbstractNormalRecyclerViewAdapter;

public class OrionRecommendAddressAdapter extends AbstractNormalRecyclerViewAdapter<Tip> {
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(inflateItemView(R.layout.orion_sdk_traffic_recommend_address_item, parent));
    }

    @Override
    protected void bindView(Tip data, RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
        addressViewHolder.mNameTv.setText(data.getName());
        // An empty address hides the line so the row collapses to the name. The VISIBLE branch is
        // needed too, because a recycled holder may arrive with the line hidden.
        if (!TextUtils.isEmpty(data.getAddress())) {
            addressViewHolder.mDescTv.setVisibility(View.VISIBLE);
            addressViewHolder.mDescTv.setText(data.getAddress());
        } else {
            addressViewHolder.mDescTv.setVisibility(View.GONE);
        }
    }

    private class AddressViewHolder extends RecyclerView.ViewHolder {

        TextView mNameTv;
        TextView mDescTv;

        private AddressViewHolder(View itemView) {
            super(itemView);
            mNameTv = (TextView) itemView.findViewById(R.id.tv_address);
            mDescTv = (TextView) itemView.findViewById(R.id.tv_desc);
        }
    }
}
