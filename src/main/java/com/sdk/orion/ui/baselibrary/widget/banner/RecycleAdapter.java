/*
 * Binds each pager position to a real index with modulo, and reuses the page views that
 * destroyItem parks in a queue as the convertView for the next instantiateItem. When looping is on
 * and there are at least two items, the count is size × 500, and getFirstSelectedItem picks a
 * start near the middle so the user can swipe far either way. setDataList copies the list, and
 * POSITION_NONE makes the pager rebuild every page.
 */
package com.sdk.orion.ui.baselibrary.widget.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Pager adapter of banner pages built by a BaseViewBinder. Looping, it repeats the pages
 * LOOP_TIMES times so the pager can keep scrolling one way; page views are recycled.
 */
public class RecycleAdapter<T> extends PagerAdapter {

    private static final int LOOP_TIMES = 500;

    private final Context mContext;
    private final BaseViewBinder<T, ?> mViewBinder;
    private final BaseViewBinder.OnPageClickListener<T> mListener;
    private final List<T> mDataList = new ArrayList<>();
    /**
     * Views removed by destroyItem, handed back to the binder as convertView.
     */
    private final LinkedList<View> mRecycledViews = new LinkedList<>();
    private boolean mIsLoop;

    public RecycleAdapter(Context context, BaseViewBinder<T, ?> viewBinder, BaseViewBinder.OnPageClickListener<T> listener) {
        mContext = context;
        mViewBinder = viewBinder;
        mListener = listener;
    }

    public void setDataList(List<T> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    /**
     * Looping only pays with more than one page.
     */
    public boolean isLoop() {
        return mIsLoop && mDataList.size() > 1;
    }

    @Override
    public int getCount() {
        // For example, 3 items with looping give 1500 positions; 1 item gives 1 even when looping
        // is on.
        return isLoop() ? mDataList.size() * LOOP_TIMES : mDataList.size();
    }

    public int getRealPosition(int position) {
        // Guards the modulo against division by zero on an empty list.
        return mDataList.isEmpty() ? 0 : position % mDataList.size();
    }

    /**
     * Pager position, near the middle when looping, that shows real page {@code realPosition}.
     */
    public int getFirstSelectedItem(int realPosition) {
        if (!isLoop()) {
            // Clamps into the list; with an empty list Math.max keeps the upper bound at 0.
            return Math.min(realPosition, Math.max(0, mDataList.size() - 1));
        }
        int middle = getCount() / 2;
        // middle is size × 250, a multiple of the size, so the remainder term is 0; with 3 items
        // and realPosition 2 this gives 750 - 0 + 2 = 752, and 752 % 3 is 2.
        return middle - middle % mDataList.size() + realPosition % mDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        View convertView = mRecycledViews.isEmpty() ? null : mRecycledViews.removeFirst();
        // The raw cast lets the call compile against the binder's wildcard view type.
        View view = ((BaseViewBinder) mViewBinder).bindView(mContext, realPosition, mDataList.get(realPosition),
                mListener, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mRecycledViews.add(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Tells the pager that no page keeps its place, so after notifyDataSetChanged every page
        // is destroyed and rebuilt with the new data.
        return POSITION_NONE;
    }
}
