package com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> implements SectionProvider {

    private SectionMapper sectionMapper;

    public SectionedRecyclerViewAdapter() {
        sectionMapper = new SectionMapper();
    }

    /**
     * Builds the section map from the counts this adapter reports when the list asks for its size,
     * so after construction and after each data change.
     */
    @Override
    public int getItemCount() {
        return sectionMapper.build(this);
    }

}
