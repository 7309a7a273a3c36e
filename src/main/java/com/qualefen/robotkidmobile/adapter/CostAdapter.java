/*
 * Lists order subjects as one text row per OrderSlot, and each item view is itself the TextView. A
 * null list counts as zero items; otherwise binding reads subject from the list as it is at bind
 * time.
 */
package com.qualefen.robotkidmobile.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualefen.data.entity.OrderSlot;
import com.qualefen.robotkidmobile.R;

import java.util.List;

public class CostAdapter extends RecyclerView.Adapter<CostAdapter.CostViewHolder> {

    private List<OrderSlot> orders;

    public CostAdapter(List<OrderSlot> orders) {
        this.orders = orders;
    }

    @NonNull
    @Override
    public CostViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cost, parent, false);
        return new CostViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CostViewHolder holder, int position) {
        String subject = orders.get(position).subject;
        // An empty subject clears the view's text.
        if (!TextUtils.isEmpty(subject)) {
            holder.getText().setText(subject);
        } else {
            holder.getText().setText("");
        }
    }

    @Override
    public int getItemCount() {
        return orders == null ? 0 : orders.size();
    }

    /**
     * Static, so it keeps no reference to the adapter; it only wraps the row's TextView.
     */
    public static class CostViewHolder extends RecyclerView.ViewHolder{
        TextView text;
        public CostViewHolder(View itemView) {
            super(itemView);
            // The root of item_cost must be a TextView, or this cast throws ClassCastException
            // when the holder is created.
            text = (TextView) itemView;
        }

        public TextView getText() {
            return text;
        }


    }
}
