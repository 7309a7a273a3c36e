/*
 * Base RecyclerView adapter that holds a list of items, leaves creating and binding view holders
 * to subclasses, and wires each row's click and long click to one shared listener. The list can be
 * appended to, replaced, cleared or shortened by position, and each change calls a notify method
 * so the RecyclerView redraws. Binding uses the holder's current adapter position instead of the
 * position passed in, and skips a row whose position is past the end of the list.
 */
package com.sdk.orion.ui.baselibrary.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.orion.orion.OrionClient;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractNormalRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList = new ArrayList<>();
    /**
     * The context comes from OrionClient, not from the parent view, and the inflater below is
     * built from it.
     */
    protected final Context mContext = OrionClient.getOrionContext();
    protected final LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // mList becomes null only if setList was given null, and then the count is 0.
        return mList == null ? 0 : mList.size();
    }

    public void addData(List<T> list){
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(T t){
        mList.add(t);
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        // remove(int) removes by index, and an index outside the list throws
        // IndexOutOfBoundsException.
        mList.remove(position);
        // The removed row animates out instead of the whole list being redrawn; the rows after it
        // are rebound, so their click listeners take their new positions.
        notifyItemRemoved(position);
        // With five items and position 1 removed, the size is four, so three rows, positions 1 to
        // 3, are refreshed.
        notifyItemRangeChanged(position, mList.size() - position);
    }

    public void setList(List<T> list) {
        // The caller's list object is kept itself, so later changes the caller makes to it show
        // here after a notify.
        mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    protected abstract void bindView(T t, RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder == null){
            return;
        }
        // The position argument is overwritten with the holder's adapter position before it is
        // used.
        position = holder.getAdapterPosition();
        // A null list, or a position at or past the end, leaves the holder unbound.
        if (mList == null || mList.size() <= position){
            return;
        }
        final T data = mList.get(position);
        final int finalPosition = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The item is looked up again at click time by the position captured at bind,
                    // so the handler gets whatever item is at that position now.
                    onItemClickListener.onItemClick(holder.itemView, mList.get(finalPosition), finalPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemLongClick(holder.itemView, mList.get(finalPosition), finalPosition);
                }
                // Returning false leaves the long press unconsumed, so the click listener can also
                // run when the finger is lifted.
                return false;
            }
        });
        bindView(data, holder, finalPosition);
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        return mLayoutInflater.inflate(layoutId, parent, false);
    }

    /**
     * One listener serves every row; it is raw-typed, so the data it receives is not checked
     * against T.
     */
    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearData() {
        // A null or already empty list returns early without a notify.
        if (mList == null || mList.isEmpty()){
            return;
        }
        mList.clear();
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
        void onItemLongClick(View view, T data, int position);
    }
}
