/*
 * Stand-in for SwipeRecyclerView 1.0.x SwipeMenuAdapter (absent from the served 1.1.4): the content
 * view and its holder are made apart; SwipeMenuRecyclerView 1.1.4 wraps any adapter in its own
 * SwipeAdapterWrapper, which adds the swipe menus, so nothing more is done here.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);
}
