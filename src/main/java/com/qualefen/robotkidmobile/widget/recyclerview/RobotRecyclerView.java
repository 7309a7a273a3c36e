/*
 * Compound list view that inflates a layout with a multi-state container, a pull-to-refresh frame
 * and a RecyclerView, and forwards refresh, retry and load-more events to listeners the caller
 * sets. Loading more starts when a downward scroll nears the end or when the footer is clicked;
 * both mark the adapter as loading before calling the load-more listener, and the caller ends the
 * load with finishLoadMore or markNoMoreData. While attached, scroll changes are reported as the
 * list's vertical offset.
 */
package com.qualefen.robotkidmobile.widget.recyclerview;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.qualefen.robotkidmobile.R;
import com.qualefen.robotkidmobile.widget.ScrollLinearLayoutManager;
import com.qualefen.robotkidmobile.widget.ptr.PtrRobotFrameLayout;
import com.kennyc.view.MultiStateView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class RobotRecyclerView extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener {

  private MultiStateView multiStateView;
  private RecyclerView recyclerView;
  private PtrRobotFrameLayout ptrLayout;

  private RobotAdapter adapter;
  /**
   * Returned by getLayoutManager; it tracks the last manager set here, not a fresh read from the
   * list.
   */
  private RecyclerView.LayoutManager layoutManager;

  private OnRefreshListener refreshListener;
  private OnLoadMoreListener loadMoreListener;

  private OnRetryListener retryListener;

  private OnScrollChangeListener scrollChangeListener; // 滑动距离改变监听


  public RobotRecyclerView(@NonNull Context context) {
    this(context, null);
  }

  public RobotRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RobotRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                           @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }


  private void initView() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    View view = inflater.inflate(R.layout.layout_robot_recyclerview, this, true);

    multiStateView = (MultiStateView) view.findViewById(R.id.multiStateView);
    recyclerView = (RecyclerView) view.findViewById(R.id.rv);

    // Set before the scroll listener below is built, since that listener's constructor reads the
    // manager and casts it to LinearLayoutManager.
    layoutManager = new ScrollLinearLayoutManager(getContext());
    recyclerView.setLayoutManager(layoutManager);

    ptrLayout = (PtrRobotFrameLayout) view.findViewById(R.id.ptrLayout);
    ptrLayout.setPtrHandler(new PtrDefaultHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        refreshListener.onRefresh();
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // 未设置刷新监听时不允许下拉刷新
        return refreshListener != null && super.checkCanDoRefresh(frame, content, header);
      }
    });

    view.findViewById(R.id.retry).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a retry listener the click neither retries nor changes the state.
        if (retryListener != null) {
          retryListener.onRetry();
          multiStateView.setViewState(3);
        }
      }
    });


    recyclerView.addOnScrollListener(new LoadMoreScrollListener(this) {
      @Override
      public void onLoadMore() {
        // startLoadMore goes first so isLoadingMore is already true while the listener runs, which
        // stops later scroll events from starting a second load.
        if (adapter != null && loadMoreListener != null) {
          adapter.startLoadMore();
          loadMoreListener.onLoadMore();
        }
      }
    });
  }

  @Override
  public boolean canScrollVertically(int direction) {
    return recyclerView.canScrollVertically(direction);
  }

  public RecyclerView getRecyclerView() {
    return recyclerView;
  }

  /**
   * A footer click marks the adapter as loading before calling onLoadMore, like the scroll path.
   */
  public void setAdapter(@NonNull RobotAdapter adapter) {
    this.adapter = adapter;
    this.adapter.setLoadMoreClickListener(new LoadMoreViewHolder.LoadMoreClickListener() {
      @Override
      public void onLoadMoreClick() {
        if (loadMoreListener != null) {
          RobotRecyclerView.this.adapter.startLoadMore();
          loadMoreListener.onLoadMore();
        }
      }
    });
    recyclerView.setAdapter(adapter);
  }

  public void setLayoutManager(RecyclerView.LayoutManager layout) {
    // LoadMoreScrollListener casts the manager to LinearLayoutManager on each downward scroll, so
    // other managers are refused here.
    if (!(layout instanceof LinearLayoutManager)) {
      throw new IllegalArgumentException("only support LinearLayoutManager currently.");
    }
    this.layoutManager = layout;
    recyclerView.setLayoutManager(layout);
  }

  @SuppressWarnings("unused")
  public void setOnScrollChangeListener(OnScrollChangeListener scrollChangeListener) {
    this.scrollChangeListener = scrollChangeListener;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Paired with the removal on detach, so the observer holds this view only while it is
    // attached.
    recyclerView.getViewTreeObserver().addOnScrollChangedListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    recyclerView.getViewTreeObserver().removeOnScrollChangedListener(this);
    super.onDetachedFromWindow();
  }

  @Override
  public void onScrollChanged() {
    if (scrollChangeListener != null) {
      // Passes the list's current vertical scroll offset, not the change since the last call.
      scrollChangeListener.onScrollChange(recyclerView.computeVerticalScrollOffset());
    }
  }

  public RecyclerView.LayoutManager getLayoutManager() {
    return layoutManager;
  }

  public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
    recyclerView.addItemDecoration(itemDecoration);
  }


  public void setViewState(int viewState) {
    multiStateView.setViewState(viewState);
  }

  public void setEmptyView(@LayoutRes int layoutRes) {
    multiStateView.setViewForState(layoutRes, 2);
  }

  public void setHasFixedSize(boolean hasFixedSize) {
    recyclerView.setHasFixedSize(hasFixedSize);
  }

  public void setPullToRefreshEnabled(boolean enabled) {
    // A pull also needs a refresh listener, which checkCanDoRefresh tests.
    ptrLayout.setEnabled(enabled);
  }


  /**
   * Call after the caller's refresh finishes so the frame closes its header.
   */
  public void refreshComplete() {
    ptrLayout.refreshComplete();
  }

  @SuppressWarnings("unused")
  public void setRefreshTime(String time) {
  }

  /**
   * Call when a load ends to clear the loading flag so scrolling can start the next load; nothing
   * happens before an adapter is set.
   */
  public void finishLoadMore() {
    if (adapter != null) {
      adapter.finishLoadMore();
    }
  }

  boolean isLoadingMore() {
    // With no adapter this reports not loading, just as getNoMoreData reports more data.
    return adapter != null && adapter.isLoadingMore();
  }

  /**
   * Afterwards scrolling no longer starts loads and the footer shows the end text; RobotAdapter
   * never clears the flag, so only a different, unmarked adapter resumes loading.
   */
  public void markNoMoreData() {
    if (adapter != null) {
      adapter.markNoMoreData();
    }
  }

  public boolean getNoMoreData() {
    return adapter != null && adapter.isNoMoreData();
  }

  public void setOnRefreshListener(@NonNull OnRefreshListener onRefreshListener) {
    this.refreshListener = onRefreshListener;
  }

  public void setOnLoadMoreListener(@NonNull OnLoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setOnRetryListener(@NonNull OnRetryListener retryListener) {
    this.retryListener = retryListener;
  }


  public interface OnRefreshListener {
    void onRefresh();
  }


  public interface OnLoadMoreListener {
    void onLoadMore();
  }

  public interface OnRetryListener {
    void onRetry();
  }

  /**
   * 滑动距离改变监听
   */
  public interface OnScrollChangeListener {
    void onScrollChange(int scrollOffset);
  }
}
