package com.qualefen.robotkidmobile.widget.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

  private final LinearLayoutManager layoutManager;
  private RobotRecyclerView recyclerView;

  /**
   * The layout manager is read here and again on each scroll, and the cast fails unless it is a
   * LinearLayoutManager.
   */
  LoadMoreScrollListener(@NonNull RobotRecyclerView recyclerView) {
    this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    this.recyclerView = recyclerView;
  }

  public abstract void onLoadMore();

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    //未滑动,正在加载更多,或没有更多数据时,不触发加载更多
    //noinspection StatementWithEmptyBody
    if (dy <= 0 || this.recyclerView.isLoadingMore() || this.recyclerView.getNoMoreData()) {
    } else {
      // Counts include the footer row. Example: 20 items, 5 visible, first visible 12 gives
      // 20-5=15 <= 15, which triggers loading.
      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      int visibleItemCount = recyclerView.getChildCount();
      int totalItemCount = layoutManager.getItemCount();
      int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();

      // visibleItemCount可见的个数
      // totalItemCount总个数
      // firstVisibleItemIndex可见的第一个item position
      if (totalItemCount - visibleItemCount <= firstVisibleItemIndex + 3) {
        // 前三个时即开始加载更多
        onLoadMore();
      }
    }
  }


}
