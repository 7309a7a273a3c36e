/*
 * Footer row shown after the data rows: create inflates it, and bind sets its text from the
 * no-more-data flag and wires a click that switches it to a loading look and calls the listener.
 * Bind resets text, colour, progress and click each time because RecyclerView reuses holders.
 */
package com.qualefen.robotkidmobile.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualefen.robotkidmobile.R;

/**
 * 加载更多的ViewHolder
 */
class LoadMoreViewHolder extends RecyclerView.ViewHolder {

    public static LoadMoreViewHolder create(@NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        View itemView = inflater.inflate(R.layout.layout_loading_more_view, parent, false);
        return new LoadMoreViewHolder(itemView);
    }

    private TextView textView;
    private ProgressBar progressBar;


    private LoadMoreViewHolder(View itemView) {
        super(itemView);
        textView = (TextView) itemView.findViewById(R.id.text);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
    }

    void bind(boolean noMoreData, @Nullable final LoadMoreClickListener clickListener) {
        progressBar.setVisibility(View.GONE);
        textView.setText(noMoreData ? "已经没有更多内容了:)" : "点击加载更多");

        int defaultTxtColor = ContextCompat.getColor(itemView.getContext(), R.color.color_tab_unselected);
        textView.setTextColor(defaultTxtColor);
        // The click is cleared otherwise, so a reused holder keeps no stale click.
        if (!noMoreData && clickListener != null){
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This loading look lasts until the next bind, such as the one that
                    // finishLoadMore's notifyItemChanged triggers.
                    textView.setText("努力加载中...");
                    progressBar.setVisibility(View.VISIBLE);
                    int clickLoadMoreTxtColor = ContextCompat.getColor(itemView.getContext(), R.color.green_light);
                    textView.setTextColor(clickLoadMoreTxtColor);
                    clickListener.onLoadMoreClick();
                }
            });
        }else {
            textView.setOnClickListener(null);
        }


    }

    interface LoadMoreClickListener {
        void onLoadMoreClick();
    }
}
