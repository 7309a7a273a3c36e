/*
 * Adapter base that appends one footer row after the subclass's data and routes each position by
 * view type to the footer holder or to the subclass's abstract create and bind methods. It also
 * keeps the loading-more and no-more-data flags that RobotRecyclerView reads and the footer
 * displays.
 */
package com.qualefen.robotkidmobile.widget.recyclerview;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.qualefen.robotkidmobile.R;

/**
 * 封装公用的RecyclerView样式
 */
public abstract class RobotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private boolean loadingMore = false;
    private boolean noMoreData = false;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer's layout id doubles as its view type, so a data row typed with that id would
        // be built and bound as a footer.
        if (viewType == R.layout.layout_loading_more_view) {
            return LoadMoreViewHolder.create(parent);
        }

        return onCreateItemViewHolder(parent, viewType);
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != R.layout.layout_loading_more_view) {
            onBindItemViewHolder(holder, position);
        } else {
            ((LoadMoreViewHolder) holder).bind(noMoreData, clickListener);
        }
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public final int getItemCount() {
        // With 5 data rows the count is 6 and the footer sits at position 5.
        return getDataCount() + 1;//加载更多的item
    }

    public abstract int getDataCount();

    @Override
    public final int getItemViewType(int position) {
        if (position == getLoadMorePosition()) {
            return R.layout.layout_loading_more_view;
        }
        return getItemType(position);
    }

    @SuppressWarnings("WeakerAccess")
    public int getItemType(int position) {
        // By default all data rows share type 0.
        return 0;
    }

    boolean isLoadingMore() {
        return loadingMore;
    }

    /**
     * 标记正在加载更多
     */
    void startLoadMore() {
        // Repeat calls while loading are ignored, so the footer is notified once.
        if (loadingMore) {
            return;
        }

        this.loadingMore = true;
        // The change notice is posted rather than sent at once. startLoadMore is called from a
        // scroll callback, where RecyclerView rejects adapter change notices.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyItemChanged(getLoadMorePosition());
            }
        });
    }

    /**
     * 标记加载更多完成
     */
    void finishLoadMore() {
        // Without a load in progress nothing is notified.
        if (!loadingMore) {
            return;
        }

        int position = getLoadMorePosition();
        loadingMore = false;

        // The footer is rebound; when no more data remains, it shows the end text.
        notifyItemChanged(position);
    }

    /**
     * 获取加载更多item的position，即Item的总个数-1
     */
    private int getLoadMorePosition() {
        return getItemCount() - 1;
    }

    /**
     * Created with the constructing thread's looper, so posted runnables run on that thread.
     */
    private Handler handler = new Handler();

    /**
     * 设置暂无更多数据
     */
    void markNoMoreData() {
        noMoreData = true;
        // Rebinds the footer so it shows the end text and drops its click; RobotAdapter never
        // clears this flag.
        notifyItemChanged(getLoadMorePosition());
    }

    boolean isNoMoreData() {
        return noMoreData;
    }

    private LoadMoreViewHolder.LoadMoreClickListener clickListener;

    void setLoadMoreClickListener(LoadMoreViewHolder.LoadMoreClickListener loadMoreClickListener) {
        clickListener = loadMoreClickListener;
    }
}
