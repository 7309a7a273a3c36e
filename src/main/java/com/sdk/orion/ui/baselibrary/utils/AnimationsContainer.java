/*
 * Builds frame-by-frame ImageView animations from fixed lists of image resource ids. A lazily
 * created singleton picks a frame list and a rate, and wraps them in a FramesSequenceAnimation.
 * The mLoadingAnimFramesXiaoYa list replaces both the loading and refresh lists when
 * OrionResConfig.isXiaoYa() is true. FramesSequenceAnimation drives itself with a Handler: start
 * posts a runnable that reposts itself every 1000/fps milliseconds and swaps in the next frame,
 * until stop clears a flag or the view has been garbage collected. On API 11 and up, each frame is
 * decoded into one reused mutable bitmap instead of a new allocation per frame.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.lang.ref.SoftReference;

/**
 * 帧动画container
 */
public class AnimationsContainer {
    private static AnimationsContainer mInstance;
    public int FPS = 30;    // animation FPS

    private AnimationsContainer() {
    }

    /**
     * Eighteen frame ids for the pull-to-refresh animation, played in array order and looped.
     */
    private int[] mRefreshAnimFrames = {R.drawable.orion_sdk_refresh_loading_1, R.drawable.orion_sdk_refresh_loading_2, R.drawable.orion_sdk_refresh_loading_3,R.drawable.orion_sdk_refresh_loading_4, R.drawable.orion_sdk_refresh_loading_5,R.drawable.orion_sdk_refresh_loading_6, R.drawable.orion_sdk_refresh_loading_7,R.drawable.orion_sdk_refresh_loading_8,R.drawable.orion_sdk_refresh_loading_9,R.drawable.orion_sdk_refresh_loading_11,R.drawable.orion_sdk_refresh_loading_12,R.drawable.orion_sdk_refresh_loading_13,R.drawable.orion_sdk_refresh_loading_14,R.drawable.orion_sdk_refresh_loading_15,R.drawable.orion_sdk_refresh_loading_16,R.drawable.orion_sdk_refresh_loading_17,R.drawable.orion_sdk_refresh_loading_18,R.drawable.orion_sdk_refresh_loading_19};
    private int[] mLoadingAnimFrames = {R.drawable.orion_sdk_loading_1, R.drawable.orion_sdk_loading_2, R.drawable.orion_sdk_loading_3,
            R.drawable.orion_sdk_loading_4, R.drawable.orion_sdk_loading_5, R.drawable.orion_sdk_loading_6,R.drawable.orion_sdk_loading_7, R.drawable.orion_sdk_loading_8,
            R.drawable.orion_sdk_loading_9,R.drawable.orion_sdk_loading_10, R.drawable.orion_sdk_loading_11,R.drawable.orion_sdk_loading_12,
            R.drawable.orion_sdk_loading_13, R.drawable.orion_sdk_loading_14, R.drawable.orion_sdk_loading_15,R.drawable.orion_sdk_loading_16,
            R.drawable.orion_sdk_loading_17,R.drawable.orion_sdk_loading_18,R.drawable.orion_sdk_loading_19, R.drawable.orion_sdk_loading_20, R.drawable.orion_sdk_loading_21,
            R.drawable.orion_sdk_loading_22};

    /**
     * Twelve frame ids that getLoadingAnimFrame and getRefreshAnim return instead of the other two
     * lists when OrionResConfig.isXiaoYa() is true.
     */
    private int[] mLoadingAnimFramesXiaoYa = {R.mipmap.orion_sdk_xy_loading_01, R.mipmap.orion_sdk_xy_loading_02, R.mipmap.orion_sdk_xy_loading_03,
            R.mipmap.orion_sdk_xy_loading_04, R.mipmap.orion_sdk_xy_loading_05, R.mipmap.orion_sdk_xy_loading_06,R.mipmap.orion_sdk_xy_loading_07,
            R.mipmap.orion_sdk_xy_loading_08,R.mipmap.orion_sdk_xy_loading_09,R.mipmap.orion_sdk_xy_loading_10, R.mipmap.orion_sdk_xy_loading_11,
            R.mipmap.orion_sdk_xy_loading_12};

    private int[] mVoicePlayAnimFrames = {R.drawable.orion_ic_wave_1, R.drawable.orion_ic_wave_2, R.drawable.orion_ic_wave_3,
            R.drawable.orion_ic_wave_4, R.drawable.orion_ic_wave_5};

    /**
     * Rates are frames per second, and FramesSequenceAnimation turns each into a per-frame delay.
     * For example, 1000 / 1.3 gives 769 ms per wave frame, and 1000 / 13 gives 76 ms (truncated
     * from 76.9) for the refresh and loading loops.
     */
    public static final float VOICE_PLAY_FPS = 1.3f;
    /**
     * 下拉刷新 帧数
     */
    public static  final int REFRESH_FPS = 13;
    public static  final int LOADING_FPS = 13;

    /**
     * Creates the instance on the first call and returns the same one afterwards, so all
     * animations read the same frame arrays.
     */
    public static AnimationsContainer getInstance() {
        if(mInstance == null) {
            mInstance = new AnimationsContainer();
        }
        return mInstance;
    }

    public FramesSequenceAnimation createRefreshAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getRefreshAnim(), REFRESH_FPS);
    }

    /**
     * 获取加载时图片
     * @return
     */
    private int[] getLoadingAnimFrame(){
        if(OrionResConfig.isXiaoYa()){
            return mLoadingAnimFramesXiaoYa;
        }
        return mLoadingAnimFrames;
    }


    /**
     * 获取下拉刷新图片
     * @return
     */
    private int[] getRefreshAnim(){
        if(OrionResConfig.isXiaoYa()){
            return mLoadingAnimFramesXiaoYa;
        }
        return mRefreshAnimFrames;
    }

    public FramesSequenceAnimation createLoadingAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, getLoadingAnimFrame(), LOADING_FPS);
    }

    public FramesSequenceAnimation createVoicePlayAnim(ImageView imageView) {
        return new FramesSequenceAnimation(imageView, mVoicePlayAnimFrames, VOICE_PLAY_FPS);
    }

    /**
     * The animation loop calls this on its Handler's thread once the loop ends, either after stop
     * or after the view has been collected.
     */
    interface OnAnimationStoppedListener {
        void AnimationStopped();
    }

    public class FramesSequenceAnimation {
        private int[] mFrames;    // animation frames
        private int mIndex;    // current frame
        private boolean mShouldRun;    // true if the animation should continue running. Used to stop the animation
        private boolean mIsRunning;    // true if the animation currently is running. prevents starting the animation twice
        private SoftReference<ImageView> mSoftReferenceImageView;    // this is to prevent memory leaks. we use a softreference so it should be able to get
        // collected
        private Handler mHandler;
        private int mDelayMillis;
        private OnAnimationStoppedListener mOnAnimationStoppedListener;


        /**
         * Reusable decode target with the size and config of frame 0. It is null before API 11,
         * and it is set back to null for good once a decode into it fails.
         */
        private Bitmap mBitmap = null;
        private BitmapFactory.Options mBitmapOptions;

        public FramesSequenceAnimation(ImageView imageView, int[] frames, float ips) {
            // The no-argument Handler binds to the constructing thread's Looper, and every frame
            // change runs there, so this needs a thread with a Looper, normally the UI thread.
            mHandler = new Handler();
            mFrames = frames;
            // Starts at -1 so that the first getNext returns frame 0.
            mIndex = -1;
            mSoftReferenceImageView = new SoftReference<ImageView>(imageView);
            mShouldRun = false;
            mIsRunning = false;
            // An ips of 0 makes the division give infinity, which the int cast turns into
            // Integer.MAX_VALUE.
            mDelayMillis = (int) (1000f / ips);

            // Frame 0 is shown at once, and its decoded bitmap sets the size and config of the
            // reuse buffer below.
            imageView.setImageResource(mFrames[0]);

            // Use BitmapFactory.Options to decode the next bitmap to reuse memory
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The cast needs the frame to load as a BitmapDrawable; any other drawable type
                // throws ClassCastException here.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                mBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                mBitmapOptions = new BitmapFactory.Options();
                // inBitmap needs a mutable target. Before API 19 it also needs an exact size match
                // with inSampleSize 1, so each frame should share frame 0's dimensions.
                mBitmapOptions.inBitmap = mBitmap;
                mBitmapOptions.inMutable = true;
                mBitmapOptions.inSampleSize = 1;
            }
        }

        /**
         * Calling start while a loop is still pending only sets mShouldRun again. So a stop
         * followed quickly by start keeps the same loop running rather than starting a second one.
         */
        public synchronized void start() {
            mShouldRun = true;
            if (mIsRunning) {
                return;
            }

            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    ImageView imageView = mSoftReferenceImageView.get();

                    if (!mShouldRun || imageView == null) {
                        mIsRunning = false;
                        if (mOnAnimationStoppedListener != null) {
                            mOnAnimationStoppedListener.AnimationStopped();
                        }
                        return;
                    }

                    mIsRunning = true;
                    // The next tick is posted before drawing, so the cadence continues even while
                    // the view is hidden. The loop ends only at the check above, on a later tick.
                    mHandler.postDelayed(this, mDelayMillis);

                    // While the view is not shown, the loop keeps ticking but the frame index does
                    // not advance.
                    if (imageView.isShown()) {
                        int imageRes = getNext();
                        if (mBitmap != null) {    // so Build.VERSION.SDK_INT >= 11
                            Bitmap bitmap = null;
                            try {
                                bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, mBitmapOptions);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(imageRes);
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                        } else {
                            imageView.setImageResource(imageRes);
                        }
                    }
                }
            };

            // Marked running here, before the first tick, so a second start before that tick
            // returns early.
            mIsRunning = true;
            mHandler.post(runnable);
        }

        public synchronized void stop() {
            // Only clears the flag. The loop ends at its next tick, up to one delay later, and
            // that tick then notifies the listener.
            mShouldRun = false;
        }

        /**
         * With 22 frames, the index runs 0 to 21 and then wraps back to 0.
         */
        private int getNext() {
            mIndex++;
            if (mIndex >= mFrames.length) {
                mIndex = 0;
            }
            return mFrames[mIndex];
        }

    }
}
