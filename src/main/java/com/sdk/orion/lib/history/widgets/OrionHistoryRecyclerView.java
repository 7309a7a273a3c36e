/*
 * Turns the pull-to-refresh list upside down: the load-more footer sits at position 0 and the
 * refresh header at the last position, so more entries load when the user scrolls to the top and a
 * refresh starts when the user drags up past the bottom. HomeWrapAdapter lays out that order
 * around the caller's adapter; setAdapter installs it and isOnBottom reads its count.
 * dispatchTouchEvent feeds damped finger movement into the OrionHistoryRefreshHeader installed by
 * initHome and, on release at the bottom, asks it whether to call onRefresh; onScrollStateChanged
 * calls onLoadMore when scrolling stops with the top in view.
 */
package com.sdk.orion.lib.history.widgets;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.AppBarStateChangeListener;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.BaseRefreshHeader;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.LoadingMoreFooter;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.XRecyclerView;

import java.util.List;

public class OrionHistoryRecyclerView extends XRecyclerView
{
    public OrionHistoryRecyclerView(Context context) {
        super(context);
        initHome();
    }

    public OrionHistoryRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHome();
    }

    public OrionHistoryRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHome();
    }

    /**
     * Each constructor ends here, so the base view's refresh header is replaced by
     * OrionHistoryRefreshHeader, whose onMove and releaseAction the touch handling below depends
     * on.
     */
    private void initHome() {
        super.setFootViewText(null, null);
        super.setRefreshHeader(new OrionHistoryRefreshHeader(getContext()));
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE && mLoadingListener != null && !isLoadingData && loadingMoreEnabled) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition;
            if (layoutManager instanceof GridLayoutManager) {
                // Despite its name, lastVisibleItemPosition holds a first-visible position in
                // every branch. Because the footer lives at position 0, this value tells whether
                // the top of the list is on screen.
                lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
                ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(into);
                lastVisibleItemPosition = findMax(into);
            } else {
                lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            }
            // Loads only when children exist, the top position is showing, more data may exist and
            // the header's state is below STATE_REFRESHING. For example, first visible 0 with the
            // header in STATE_NORMAL starts a load.
            if (layoutManager.getChildCount() > 0
                    && lastVisibleItemPosition <= 0 && !isNoMore && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                // Set before notifying the listener so that later idle events skip this block
                // until the flag is cleared.
                isLoadingData = true;
                if (mFootView instanceof LoadingMoreFooter) {
                    ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_LOADING);
                } else {
                    mFootView.setVisibility(View.VISIBLE);
                }
                mLoadingListener.onLoadMore();
            }
        }
    }

    /**
     * True when the second-to-last position is completely visible, the last one being the refresh
     * header. With no headers and 10 items (footer at 0, items at 1 to 10, refresh header at 11),
     * that is when position 10 is the last completely visible one (10 + 0 + 2 == 12).
     */
    private boolean isOnBottom() {
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(into);
            lastVisibleItemPosition = findMax(into);
        } else {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        }
        if (lastVisibleItemPosition + mWrapAdapter.getHeadersCount() + 2 == mWrapAdapter.getItemCount()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // -1 means no tracked pointer. It is reset on ACTION_UP and on every unlisted action, so a
        // move that arrives without a preceding down still gets a starting Y.
        if (mLastY == -1.0F) {
            // first event for this sequence
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // deltaY is negative when the finger moves up, which is the direction that pulls
                // the bottom header open.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header has a parent only while it is attached as a child of this list, that
                // is, while the bottom is laid out. Movement is damped to a third: a 30 px upward
                // drag grows the header by 10 px and scrolls the content up 10 px. Returning false
                // skips super, so the list does not also scroll by the full drag.
                if (mRefreshHeader.getParent() != null && pullRefreshEnabled && (appbarState == AppBarStateChangeListener.State.EXPANDED)) {
                    mRefreshHeader.onMove(deltaY / 3.0F);
                    scrollBy(0, (int) -(deltaY / 3.0F));
                    return false;//自己处理
                }
                break;
            case MotionEvent.ACTION_UP:
            // ACTION_CANCEL and any other action also end tracking here. releaseAction settles the
            // header's height and returns true only when the header was dragged past its threshold
            // while not already refreshing.
            default:
                mLastY = -1.0F;
                if (isOnBottom() && pullRefreshEnabled && (appbarState == AppBarStateChangeListener.State.EXPANDED)) {
                    if (mRefreshHeader.releaseAction() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * Orders positions as footer at 0, added headers, the caller's items, then the refresh header
     * last. With no headers, load-more on and 3 items, the count is 5: footer 0, items 1 to 3,
     * refresh header 4.
     */
    protected class HomeWrapAdapter extends WrapAdapter {
        public HomeWrapAdapter(RecyclerView.Adapter adapter) {
            super(adapter);
        }

        @Override
        public boolean isFooter(int position) {
            return loadingMoreEnabled && position == 0;
        }

        @Override
        public boolean isRefreshHeader(int position) {
            // The refresh header takes the last position, after the items.
            return position == getItemCount() - 1;
        }

        @Override
        public int getItemCount() {
            // The trailing + 1 is the refresh header, which is counted even when no adapter is
            // set.
            int footCount = loadingMoreEnabled ? 1 : 0;
            if (adapter != null) {
                return getHeadersCount() + adapter.getItemCount() + footCount + 1;
            } else {
                return  getHeadersCount()  + footCount + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Content positions are shifted past the footer slot and the headers. With one header,
            // position 2 maps to adapter item 0, and positions beyond the adapter fall through to
            // type 0.
            int adjPosition = position - (getHeadersCount() + 1);
            if (isRefreshHeader(position)) {
                // 10000 and 10001 are the types this wrapper uses for the refresh header and
                // footer. An adapter type for which isReservedItemViewType is true throws instead
                // of being returned.
                return 10000;
            }
            if (isHeader(position)) {
                return sHeaderTypes.get(position - 1);
            } else if (isFooter(position)) {
                return 10001;
            }
            if (adapter != null && adjPosition < adapter.getItemCount()) {
                int type = adapter.getItemViewType(adjPosition);
                if (isReservedItemViewType(type)) {
                    throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
                }
                return type;
            }
            return 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            if (!isHeader(position) && !isRefreshHeader(position) && !isFooter(position)) {
                int adjPosition = position - (getHeadersCount() + 1);
                if (adapter != null && adjPosition < adapter.getItemCount()) {
                    // An empty payload list means a full bind through the two-argument overload;
                    // otherwise the partial-update payloads are forwarded.
                    if (payloads.isEmpty()) {
                        adapter.onBindViewHolder(holder, adjPosition);
                    } else {
                        adapter.onBindViewHolder(holder, adjPosition, payloads);
                    }
                }
            }
        }
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // mWrapAdapter must be replaced here because isOnBottom compares against its getItemCount.
        mWrapAdapter = new HomeWrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);//wradapter 充当了中间转换角色
    }
}
