package com.sdk.orion.ui.baselibrary.widget.gallery;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Auto-scroll ticks of a gallery: each one moves to the next page and schedules the next tick.
 */
public class GalleryHandler extends Handler {

    private final WeakReference<GalleryViewPager> mPager;

    public GalleryHandler(GalleryViewPager pager) {
        super(Looper.getMainLooper());
        mPager = new WeakReference<>(pager);
    }

    @Override
    public void handleMessage(Message msg) {
        GalleryViewPager pager = mPager.get();
        if (pager == null || pager.getAdapter() == null || pager.getAdapter().getCount() <= 1) {
            return;
        }
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        sendEmptyMessageDelayed(msg.what, pager.getSetter().mIntervalInMillis);
    }
}
