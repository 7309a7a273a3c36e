/*
 * Wraps whatever adapter is set in a WrapAdapter with this row order: position 0 is the refresh
 * header, then one row per added header view, then the inner adapter's items, then the footer
 * while load-more is enabled. Touch moves at the top pass a scaled drag to the refresh header, and
 * a release the header accepts calls LoadingListener.onRefresh. When scrolling stops on the last
 * row, the footer switches to loading and onLoadMore is called. isLoadingData then blocks further
 * calls until loadMoreComplete, setNoMore or refreshComplete runs. Pull-to-refresh is also gated
 * by any AppBarLayout in an enclosing CoordinatorLayout.
 */
package com.sdk.orion.ui.baselibrary.widget.xrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more: the adapter is wrapped so that a refresh header
 * comes first (view type TYPE_REFRESH_HEADER), then any added headers, the items, and a load-more
 * footer (TYPE_FOOTER). Pulling down at the top refreshes; scrolling to the end loads more.
 */
public class XRecyclerView extends RecyclerView {

    /**
     * View types kept for the wrapper's own rows. If the inner adapter returns one of these, or
     * any added header type, getItemViewType throws.
     */
    private static final int TYPE_REFRESH_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /**
     * Added headers get types counting up from here in the order they are added: the first gets
     * 10002, the second 10003.
     */
    private static final int HEADER_INIT_INDEX = 10002;
    /**
     * Finger movement is divided by this before it reaches the header, so a 30 px drag moves the
     * header by 10 px.
     */
    private static final float DRAG_RATE = 3;

    /**
     * Indexed in parallel with mHeaderViews: entry i is the view type of header i.
     */
    protected List<Integer> sHeaderTypes = new ArrayList<>();

    /**
     * Set when onLoadMore fires and cleared by loadMoreComplete or setNoMore. While it is set, no
     * further load-more is triggered.
     */
    protected boolean isLoadingData = false;
    protected boolean isNoMore = false;
    protected boolean pullRefreshEnabled = true;
    protected boolean loadingMoreEnabled = true;
    /**
     * -1 means no touch position has been recorded yet; onTouchEvent then takes the current
     * event's raw Y.
     */
    protected float mLastY = -1;
    protected LoadingListener mLoadingListener;
    protected BaseRefreshHeader mRefreshHeader;
    protected View mFootView;
    protected WrapAdapter mWrapAdapter;
    /**
     * Updated by the listeners registered in onAttachedToWindow. Pull-to-refresh only reacts while
     * this is EXPANDED.
     */
    protected AppBarStateChangeListener.State appbarState = AppBarStateChangeListener.State.EXPANDED;

    private final ArrayList<View> mHeaderViews = new ArrayList<>();
    private final AdapterDataObserver mDataObserver = new DataObserver();
    /**
     * Kept index-aligned with mAppBarLayouts so onDetachedFromWindow can remove each listener from
     * the layout it was added to.
     */
    private final List<AppBarLayout> mAppBarLayouts = new ArrayList<>();
    private final List<AppBarStateChangeListener> mAppBarListeners = new ArrayList<>();
    private int mRefreshProgressStyle = -1;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRefreshHeader = new BaseRefreshHeader(getContext());
        mRefreshHeader.setProgressStyle(mRefreshProgressStyle);
        LoadingMoreFooter footView = new LoadingMoreFooter(getContext());
        // Hidden until a load-more starts.
        footView.setVisibility(GONE);
        mFootView = footView;
    }

    public void addHeaderView(View view) {
        // The type is computed before the view is added, so it equals HEADER_INIT_INDEX plus the
        // new header's index.
        sHeaderTypes.add(HEADER_INIT_INDEX + mHeaderViews.size());
        mHeaderViews.add(view);
        // An adapter that is already set needs a full refresh, because every later row shifts down
        // by one.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void setFootViewText(String loading, String noMore) {
        if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setLoadingHint(loading);
            ((LoadingMoreFooter) mFootView).setNoMoreHint(noMore);
        }
    }

    public void setRefreshHeader(BaseRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshProgressStyle = style;
        if (mRefreshHeader != null) {
            mRefreshHeader.setProgressStyle(style);
        }
    }

    public void setLoadingMoreProgressStyle(int style) {
        if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setProgressStyle(style);
        }
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling hides the footer through STATE_COMPLETE. Whether a footer row exists at all is
        // read from loadingMoreEnabled on each call to WrapAdapter.getItemCount and isFooter.
        if (!enabled && mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    public void setNoMore(boolean noMore) {
        // Clearing isLoadingData lets the next scroll to the end load again, unless noMore is
        // true, which onScrollStateChanged checks separately.
        isLoadingData = false;
        isNoMore = noMore;
        if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(noMore ? LoadingMoreFooter.STATE_NOMORE : LoadingMoreFooter.STATE_COMPLETE);
        } else {
            // A footer that is not a LoadingMoreFooter can only be shown or hidden.
            mFootView.setVisibility(GONE);
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        if (mFootView instanceof LoadingMoreFooter) {
            ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_COMPLETE);
        } else {
            mFootView.setVisibility(GONE);
        }
    }

    public void refreshComplete() {
        // Resetting no-more after a refresh lets load-more run again on the new data.
        mRefreshHeader.refreshComplete();
        setNoMore(false);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        // The observer sits on the inner adapter, not on the wrapper, so it has to come off the
        // old inner adapter first; otherwise changes from both adapters would reach this list.
        if (oldAdapter instanceof WrapAdapter && ((WrapAdapter) oldAdapter).adapter != null) {
            ((WrapAdapter) oldAdapter).adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        if (!(adapter instanceof WrapAdapter)) {
            mWrapAdapter = new WrapAdapter(adapter);
            adapter = mWrapAdapter;
        }
        super.setAdapter(adapter);
        // Changes in the inner adapter reach the list only through this observer, which turns each
        // one into a full refresh of the wrapper.
        if (mWrapAdapter.adapter != null) {
            mWrapAdapter.adapter.registerAdapterDataObserver(mDataObserver);
        }
        // Forces a first full refresh of the newly set wrapper.
        mDataObserver.onChanged();
    }

    /**
     * Returns the largest entry, e.g. {7, 9} gives 9; it picks the last visible position across
     * staggered spans. The array needs at least one element, because index 0 is read first.
     */
    public int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            max = Math.max(max, value);
        }
        return max;
    }

    protected boolean isReservedItemViewType(int itemViewType) {
        return itemViewType == TYPE_REFRESH_HEADER || itemViewType == TYPE_FOOTER || sHeaderTypes.contains(itemViewType);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only runs once scrolling has come to rest, and only with a listener set, no load already
        // running and load-more enabled.
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || !loadingMoreEnabled) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof GridLayoutManager) {
            lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] into = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(into);
            lastVisibleItemPosition = findMax(into);
        } else {
            // Any layout manager other than the two grid types is cast to LinearLayoutManager
            // here, so it must be one.
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Loads more when the last row (footer included) is visible, the list has more rows than
        // attached views (so a list that fits on screen never loads), no-more is off, and the
        // header is below refreshing. Example: 9 rows, 6 attached, last visible 8: 8 >= 8 and 9 >
        // 6, so loading starts.
        if (layoutManager.getChildCount() > 0
                && lastVisibleItemPosition >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()
                && !isNoMore && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
            // Set before the listener runs, so a loadMoreComplete called synchronously inside
            // onLoadMore is not overwritten afterwards.
            isLoadingData = true;
            if (mFootView instanceof LoadingMoreFooter) {
                ((LoadingMoreFooter) mFootView).setState(LoadingMoreFooter.STATE_LOADING);
            } else {
                mFootView.setVisibility(VISIBLE);
            }
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a first event that is not ACTION_DOWN.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is in screen coordinates, so the delta does not depend on where the list
                // itself sits.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (isOnTop() && pullRefreshEnabled && appbarState == AppBarStateChangeListener.State.EXPANDED) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < BaseRefreshHeader.STATE_REFRESHING) {
                        // Returning false without calling super stops the list from scrolling
                        // while the header is being pulled open and is not yet refreshing.
                        return false;
                    }
                }
                break;
            // Up, cancel and any other action end the gesture. The last Y is forgotten, and
            // releaseAction decides whether the pull went far enough; onRefresh is called only
            // when it returns true.
            default:
                mLastY = -1;
                if (isOnTop() && pullRefreshEnabled && appbarState == AppBarStateChangeListener.State.EXPANDED) {
                    if (mRefreshHeader.releaseAction() && mLoadingListener != null) {
                        mLoadingListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The refresh header view has a parent only while it is attached to this list as row 0; this
     * is how the top of the list is detected.
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent p = getParent();
        // Walks up to the nearest CoordinatorLayout ancestor. Without one, no app bar is tracked
        // and appbarState stays EXPANDED.
        while (p != null && !(p instanceof CoordinatorLayout)) {
            p = p.getParent();
        }
        if (p != null) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) p;
            // Only direct children of that CoordinatorLayout that are AppBarLayouts are watched,
            // and each gets its own listener.
            for (int i = 0; i < coordinatorLayout.getChildCount(); i++) {
                if (coordinatorLayout.getChildAt(i) instanceof AppBarLayout) {
                    AppBarStateChangeListener listener = new AppBarStateChangeListener() {
                        @Override
                        public void onStateChanged(AppBarLayout appBarLayout, State state) {
                            appbarState = state;
                        }
                    };
                    mAppBarLayouts.add((AppBarLayout) coordinatorLayout.getChildAt(i));
                    mAppBarListeners.add(listener);
                    ((AppBarLayout) coordinatorLayout.getChildAt(i)).addOnOffsetChangedListener(listener);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes each listener by matching index, then clears both lists so a later attach starts
        // from empty.
        for (int i = 0; i < mAppBarLayouts.size(); i++) {
            mAppBarLayouts.get(i).removeOnOffsetChangedListener(mAppBarListeners.get(i));
        }
        mAppBarLayouts.clear();
        mAppBarListeners.clear();
    }

    /**
     * Every change in the inner adapter, whatever its range, becomes a full refresh of the
     * wrapper. Inner positions differ from wrapper positions by the header count plus one, so
     * ranges cannot be forwarded as they are.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }

    /**
     * The adapter the list really shows: refresh header, headers, the wrapped adapter's items,
     * footer.
     */
    public class WrapAdapter extends Adapter<ViewHolder> {

        /**
         * May be null; the wrapper then shows only its own rows.
         */
        protected Adapter adapter;

        public WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        public int getHeadersCount() {
            return mHeaderViews.size();
        }

        public boolean isHeader(int position) {
            // Covers positions 1 up to the header count; with 2 headers, that is positions 1 and
            // 2.
            return position >= 1 && position < mHeaderViews.size() + 1;
        }

        public boolean isFooter(int position) {
            // The last position is the footer only while load-more is enabled; otherwise it is an
            // inner item.
            return loadingMoreEnabled && position == getItemCount() - 1;
        }

        public boolean isRefreshHeader(int position) {
            return position == 0;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            } else if (sHeaderTypes.contains(viewType) && sHeaderTypes.indexOf(viewType) < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(sHeaderTypes.indexOf(viewType)));
            } else if (viewType == TYPE_FOOTER) {
                // The refresh header, header and footer rows each reuse the single view instance
                // held by this list.
                return new SimpleViewHolder(mFootView);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (isHeader(position) || isRefreshHeader(position) || isFooter(position)) {
                return;
            }
            // Converts a wrapper position to an inner one: with 2 headers, position 3 becomes
            // inner item 0.
            int adjPosition = position - (getHeadersCount() + 1);
            // Positions past the inner adapter's end are skipped rather than forwarded.
            if (adapter != null && adjPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjPosition);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // An empty payload list means a full bind, which the two-argument overload handles.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position);
                return;
            }
            if (isHeader(position) || isRefreshHeader(position) || isFooter(position)) {
                return;
            }
            int adjPosition = position - (getHeadersCount() + 1);
            if (adapter != null && adjPosition < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, adjPosition, payloads);
            }
        }

        @Override
        public int getItemCount() {
            int footCount = loadingMoreEnabled ? 1 : 0;
            int itemCount = adapter == null ? 0 : adapter.getItemCount();
            // The trailing 1 is the refresh header, which is always present. Example: 2 headers, 5
            // items and load-more on give 2 + 5 + 1 + 1 = 9 rows.
            return getHeadersCount() + itemCount + footCount + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (isRefreshHeader(position)) {
                return TYPE_REFRESH_HEADER;
            }
            if (isHeader(position)) {
                // position - 1 indexes sHeaderTypes, so position 1 gets the first header's type.
                return sHeaderTypes.get(position - 1);
            }
            if (isFooter(position)) {
                return TYPE_FOOTER;
            }
            int adjPosition = position - (getHeadersCount() + 1);
            if (adapter != null && adjPosition < adapter.getItemCount()) {
                int type = adapter.getItemViewType(adjPosition);
                // An inner type equal to a reserved one would make onCreateViewHolder build a
                // header or footer holder for an inner row, so it is rejected here.
                if (isReservedItemViewType(type)) {
                    throw new IllegalStateException("XRecyclerView require itemViewType in adapter should be less than 10000 ");
                }
                return type;
            }
            // Type 0 is the fallback when there is no inner adapter or the position lies past its
            // end.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            int adjPosition = position - (getHeadersCount() + 1);
            // The refresh header, added headers, footer and any position past the inner adapter
            // all get -1.
            if (adapter != null && position >= getHeadersCount() + 1 && adjPosition < adapter.getItemCount()) {
                return adapter.getItemId(adjPosition);
            }
            return -1;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup itemLookup = gridManager.getSpanSizeLookup();
                // Keeps the lookup that was already installed: header and footer rows span the
                // full width, and every other row is answered by the old lookup with its wrapper
                // position.
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return (isHeader(position) || isFooter(position) || isRefreshHeader(position))
                                ? gridManager.getSpanCount() : itemLookup.getSpanSize(position);
                    }
                });
            }
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Only holders made by the inner adapter are passed on; the wrapper's own rows never
            // came from it.
            if (adapter != null && !(holder instanceof SimpleViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }

        private class SimpleViewHolder extends ViewHolder {
            SimpleViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
