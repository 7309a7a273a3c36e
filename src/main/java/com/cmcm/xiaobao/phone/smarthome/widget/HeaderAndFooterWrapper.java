/*
 * Adapter decorator whose positions run header (zero or one row), then the inner items, then
 * footer (zero or one row). getItemViewType sorts a position into these bands, and
 * onCreateViewHolder and onBindViewHolder act on the type. headerCount is the offset between
 * wrapper and inner positions. Header and footer are stored views, not inflated ones, so each
 * backs exactly one row.
 */
package com.cmcm.xiaobao.phone.smarthome.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps an adapter with at most one header view before its items and one footer view after
 * them. The inner adapter's changes are passed on, its positions moved past the header.
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These sit at the bottom of the int range. The inner adapter's view types must differ from
     * both values, or its rows get the header or footer view.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    private View headerView;
    private View footView;

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        inner = adapter;
        // Registered once, so inner changes are forwarded for the wrapper's whole life.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // headerCount is read when the change is reported. With a header set, an inner
                // change at 3 is reported at 4.
                notifyItemRangeChanged(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
            }
        });
    }

    /**
     * Replaces any earlier header, and null removes it. Nothing is notified, so once the adapter
     * is attached, call notifyDataSetChanged after this or positions will not match.
     */
    public void addHeaderView(View view) {
        headerView = view;
    }

    public void addFootView(View view) {
        footView = view;
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getFootView() {
        return footView;
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        // Example with a header, 5 inner items and a footer: position 0 is the header, 1 to 5 map
        // to inner 0 to 4, and 6 is the footer.
        if (position >= headerCount() + inner.getItemCount()) {
            return TYPE_FOOTER;
        }
        return inner.getItemViewType(position - headerCount());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // The same View object is the row every time, so it can fill only one row at once.
            View view = viewType == TYPE_HEADER ? headerView : footView;
            // A view added without params fills the row.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer have nothing to bind. Inner rows are bound at the position minus the
        // header.
        int type = getItemViewType(position);
        if (type != TYPE_HEADER && type != TYPE_FOOTER) {
            inner.onBindViewHolder(holder, position - headerCount());
        }
    }

    @Override
    public int getItemCount() {
        // Example: header, 5 items and no footer give 1 + 5 + 0 = 6.
        return headerCount() + inner.getItemCount() + (footView == null ? 0 : 1);
    }
}
