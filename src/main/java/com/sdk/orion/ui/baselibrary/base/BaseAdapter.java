/*
 * Adapter base that gives every view holder it creates the adapter's presenter and binds each
 * holder with the item from getItem. Create and bind are final, so subclasses supply only holders
 * and items. A bind with payloads goes to the holder's payload overload, and a null or empty
 * payload list does a full bind.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseAdapter<P extends BasePresenter> extends RecyclerView.Adapter<BaseViewHolder> {

    protected final P mPresenter;

    public BaseAdapter(P presenter) {
        mPresenter = presenter;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = createVHolder(parent, viewType);
        // A null holder is returned as it is, with no presenter set.
        if (viewHolder != null) {
            viewHolder.setPresenter(mPresenter);
        }
        return viewHolder;
    }

    protected abstract BaseViewHolder<?, P> createVHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        // getItem may return null, and the holder receives it unchanged.
        holder.onBindView(getItem(position));
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null || payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.onBindView(getItem(position), payloads);
        }
    }

    @Nullable
    protected abstract Object getItem(int position);
}
