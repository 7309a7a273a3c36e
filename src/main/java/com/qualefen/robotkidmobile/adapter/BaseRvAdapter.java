/*
 * Base RecyclerView adapter that keeps its own copy of the items and inflates one layout for every
 * row. It builds each row's holder reflectively from the given holder class. onBindViewHolder
 * hands the item at each position to the subclass's bindItem.
 */
package com.qualefen.robotkidmobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: RecyclerView适配器基类
 *
 */

public abstract class BaseRvAdapter<Q, P extends BaseRvViewHolder> extends RecyclerView.Adapter {
    protected Context context;
    protected List<Q> items;
    private LayoutInflater inflater;
    private int layoutId;
    private Class<P> viewHolderClass;

    public BaseRvAdapter(Context context, int layoutId, List<Q> items, Class<P> viewHolderClass) {
        this.context = context;
        this.viewHolderClass = viewHolderClass;
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        // The elements are copied into the adapter's own ArrayList, so later edits to the caller's
        // list are not seen here. A null or empty list leaves zero rows.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }

        this.layoutId = layoutId;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(layoutId, parent, false);
        try {
            // The holder class needs a public constructor taking exactly one View. If it has none,
            // or that constructor throws, the error is printed and the IllegalArgumentException
            // below ends row creation.
            Constructor<P> c = viewHolderClass.getConstructor(View.class);
            return c.newInstance(v);
        } catch (Exception e) {
            e.printStackTrace();
        }

        throw new IllegalArgumentException();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseRvViewHolder temp = (BaseRvViewHolder) holder;
        bindItem(items.get(position), temp, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected abstract void bindItem(Q item, BaseRvViewHolder holder, int position);
}
