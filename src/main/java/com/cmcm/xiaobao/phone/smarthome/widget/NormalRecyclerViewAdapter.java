/*
 * Binds a list of items to RecyclerView rows: subclasses create holders and fill each row, while
 * the base class looks up the item for each position and wires row clicks to one shared listener.
 * onCreateViewHolder records the parent's context before handing off, so inflate works inside
 * onCreateItemViewHolder.
 */
package com.cmcm.xiaobao.phone.smarthome.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with item click and long-click callbacks.
 * context is the parent's context, set when the first holder is created.
 */
public abstract class NormalRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected List<T> dataList = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, Object item, int position);

        void onItemLongClick(View view, Object item, int position);
    }

    /**
     * Keeps the given list itself, so later changes to it show after a notify.
     */
    public void setItems(List<T> items) {
        // A null list is allowed; getItemCount then reports 0, though getData returns null.
        dataList = items;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public void setItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    protected View inflate(@LayoutRes int layoutId, ViewGroup parent) {
        // context stays null until the first onCreateViewHolder, so call this from
        // onCreateItemViewHolder or later.
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindItem(T item, RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The item is captured at bind time, but clicks report holder.getAdapterPosition(), the
        // current position, which after moves can differ from it or be NO_POSITION (-1).
        final T item = dataList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still applies.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener == null) {
                    // Without a listener the long press is left unconsumed.
                    return false;
                }
                itemClickListener.onItemLongClick(v, item, holder.getAdapterPosition());
                return true;
            }
        });
        // Runs after the listeners are set, so a subclass may replace them on itemView.
        onBindItem(item, holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
