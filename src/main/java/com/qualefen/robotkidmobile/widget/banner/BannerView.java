/*
 * Shows a list of image addresses as pages of an internal ViewPager and, when auto-play is on,
 * advances one page every delayMillis on the main thread. start builds the adapter over the shared
 * images list and restarts the timer; attaching to a window restarts the timer once start has run,
 * and detaching stops it. A tap on a page calls the item listener, then the banner listener, with
 * the page index.
 */
package com.qualefen.robotkidmobile.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel of pictures that turns its pages by itself. A tap on a page reports that page's index
 * to the listeners. Set it up with the chained setters, then call start.
 */
public class BannerView extends FrameLayout {

    private final ViewPager pager;
    /**
     * Main-looper handler, so page turns run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The adapter and the timer read this same list object, so setImages after start changes what
     * they see.
     */
    private final List<String> images = new ArrayList<>();
    private BannerConfig config = new BannerConfig();
    private BannerImageLoader imageLoader = new BannerImageLoader();
    private OnBannerItemClickListener itemClickListener;
    private OnBannerClickListener clickListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            // With zero or one image nothing turns, and the chain stops without posting again.
            if (images.size() > 1) {
                // Wraps around: with three images, page 2 goes to (2 + 1) % 3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, config.delayMillis);
            }
        }
    };

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public BannerView setImages(List<String> urls) {
        images.clear();
        // A null list leaves the banner empty.
        if (urls != null) {
            images.addAll(urls);
        }
        return this;
    }

    public BannerView setConfig(BannerConfig config) {
        this.config = config;
        return this;
    }

    public BannerView setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public BannerView setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public BannerView setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(images.get(position), image);
                // The position is captured for each page built, so a tap reports that page's own
                // index.
                image.setOnClickListener(v -> onPageClick(position));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Removing first keeps a second start from running two timers at once.
        handler.removeCallbacks(turnPage);
        if (config.autoPlay) {
            handler.postDelayed(turnPage, config.delayMillis);
        }
    }

    private void onPageClick(int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position);
        }
        if (clickListener != null) {
            clickListener.onBannerClick(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The adapter check restarts the timer on re-attach only after start has been called.
        if (config.autoPlay && pager.getAdapter() != null) {
            handler.removeCallbacks(turnPage);
            handler.postDelayed(turnPage, config.delayMillis);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turnPage);
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    public interface OnBannerClickListener {
        void onBannerClick(int position);
    }
}
