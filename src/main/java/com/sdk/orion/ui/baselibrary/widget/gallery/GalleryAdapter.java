package com.sdk.orion.ui.baselibrary.widget.gallery;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sdk.orion.ui.baselibrary.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a gallery: one round-cornered image per URL. With more than one URL the pages repeat
 * LOOP_TIMES times so the gallery can keep scrolling one way.
 */
public class GalleryAdapter extends PagerAdapter {

    private static final int LOOP_TIMES = 1000;
    private static final int CORNER_DP = 5;

    private final Context mContext;
    private final List<String> mUrls = new ArrayList<>();
    private OnPageClickListener mListener;
    private int mInnerPadding;
    private int mCount;

    public GalleryAdapter(Context context) {
        mContext = context;
    }

    public void initData(List<String> urls) {
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
    }

    public void setPageClickListener(OnPageClickListener listener) {
        mListener = listener;
    }

    /** Padding each page keeps on its sides, in pixels. */
    public void setInnerPadding(int padding) {
        mInnerPadding = padding;
    }

    /** Fixes the page count for the loaded URLs; call before handing the adapter to the pager. */
    public void prepare() {
        mCount = mUrls.size() > 1 ? mUrls.size() * LOOP_TIMES : mUrls.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mCount;
    }

    public int getRealPosition(int position) {
        return mUrls.isEmpty() ? 0 : position % mUrls.size();
    }

    /** Pager position near the middle that shows URL {@code realPosition}. */
    public int currentItem(int realPosition) {
        if (mUrls.size() <= 1) {
            return 0;
        }
        int middle = mCount / 2;
        return middle - middle % mUrls.size() + realPosition;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final int realPosition = getRealPosition(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setPadding(mInnerPadding, 0, mInnerPadding, 0);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onPageClick(realPosition);
                }
            }
        });
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ImageLoader.loadCenterCropRoundImage(mUrls.get(realPosition), CORNER_DP, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
