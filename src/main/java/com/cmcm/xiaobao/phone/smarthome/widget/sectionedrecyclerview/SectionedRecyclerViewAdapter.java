package com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends SectionedViewHolder> extends RecyclerView.Adapter<VH> implements SectionProvider {

    private SectionMapper sectionMapper;

    /**
     * Builds the section map once, from the counts this adapter reports during construction.
     */
    public SectionedRecyclerViewAdapter() {
        sectionMapper = new SectionMapper();
        sectionMapper.build(this);
    }

}
