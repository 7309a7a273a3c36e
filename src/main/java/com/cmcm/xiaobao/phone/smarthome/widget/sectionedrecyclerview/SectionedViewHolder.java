/*
 * Base view holder type that SectionedRecyclerViewAdapter requires for its holders; it only wraps
 * the item view.
 */
package com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class SectionedViewHolder extends RecyclerView.ViewHolder {

    public SectionedViewHolder(View itemView) {
        super(itemView);
    }

}
