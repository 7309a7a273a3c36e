/*
 * Base row holder that caches child views by id in a SparseArray, so a later getView for the same
 * id skips findViewById. The constructor runs the subclass's findViews and then tags the row view
 * with this holder.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * Describe: RecyclerView Item复用类
 *
 */
@Keep
public abstract class BaseRvViewHolder extends RecyclerView.ViewHolder {
    protected final SparseArray<View> views = new SparseArray<>();

    public BaseRvViewHolder(View itemView) {
        super(itemView);
        // findViews runs inside the super constructor, before the subclass's own field
        // initializers have run.
        findViews();
        itemView.setTag(this);
    }

    protected abstract void findViews();

    public <Q extends View> Q getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            views.put(id, v);
        }
        return (Q) v;
    }
}
