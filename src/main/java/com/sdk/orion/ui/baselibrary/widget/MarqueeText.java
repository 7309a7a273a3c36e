/*
 * Shows one line of text as a banner that is static when it fits and loops leftward when it does
 * not. Three copies of the text sit side by side in a HorizontalScrollView. Each setText, and each
 * reattach to a window, measures the first copy after layout. A fitting text is widened to the
 * view and shown. A wider text starts the run loop after 500 ms on a main-looper Handler. The loop
 * moves 2 px every mDelay ms and wraps to 0, and it stops on detach or when the context is gone or
 * finishing.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

import java.lang.ref.WeakReference;

/**
 *
 * @des 走马灯文字显示
 */

public class MarqueeText extends FrameLayout implements Runnable {

    private HorizontalScrollView mScrollView;

    private TextView mTv1, mTv2, mTv3;
    /**
     * Read in init as the default for the textColor attribute, so it must be set before init runs;
     * createTv copies it into each copy.
     */
    private int mTextColor = Color.parseColor("#ffffff");
    /**
     * Pixels, not sp: createTv applies it with COMPLEX_UNIT_PX, and getDimensionPixelSize converts
     * an XML value into pixels.
     */
    private int mTextSize = 28;
    private String mText;
    /**
     * Running horizontal offset in pixels; run() advances it and wraps it to 0.
     */
    private int mCurrentScrollX = 0;
    /**
     * Milliseconds between 2 px steps, so 16 ms gives about 125 px per second.
     */
    private int mDelay = 16;
    private Handler mHandler;
    private WeakReference<Context> mContextRef;

    public MarqueeText(Context context) {
        super(context);
        init(context, null);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setText(@StringRes int strRes) {
        setText(getContext().getResources().getString(strRes));
    }

    public void setText(String text) {
        mText = text;
        applyTv();
    }

    /**
     * The range is only an annotation for lint; the value is stored unchecked and used on the next
     * post.
     */
    public void setDelay(@IntRange(from = 20, to = 80) int delay) {
        mDelay = delay;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Consumes every touch so the user can never drag the scroll view away from the offset
        // run() sets.
        return true;
    }

    private void init(Context context, AttributeSet attrs) {

        // Main looper, because run() touches views and must execute on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mContextRef = new WeakReference<>(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.orion_sdk_MarqueeText);
        mTextColor = typedArray.getColor(R.styleable.orion_sdk_MarqueeText_textColor, mTextColor);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.orion_sdk_MarqueeText_textSize, mTextSize);
        typedArray.recycle();

        initView(context);

    }

    private void initView(Context context) {

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dp2px(24));
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setLayoutParams(params);
        mScrollView.setHorizontalScrollBarEnabled(false);

        // The row holds all three copies and wraps its content, so it can be wider than the scroll
        // view.
        LinearLayout LinearLayout = new LinearLayout(context);
        LinearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        LinearLayout.setOrientation(LinearLayout.HORIZONTAL);

        mTv1 = createTv(context);

        mTv2 = createTv(context);

        mTv3 = createTv(context);

        LinearLayout.addView(mTv1);
        LinearLayout.addView(mTv2);
        LinearLayout.addView(mTv3);

        mScrollView.addView(LinearLayout);

        addView(mScrollView);
    }

    private TextView createTv(Context context) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1);
        TextView tv = new TextView(context);
        tv.setLayoutParams(lp);
        tv.setGravity(Gravity.CENTER);
        tv.setSingleLine();
        // Copies stay invisible until applyTv or run() decides how to show them, so unmeasured
        // text never flashes.
        tv.setVisibility(INVISIBLE);
        tv.setTextColor(mTextColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        return tv;
    }

    private void startScroll() {
        // Dropping any pending run first keeps repeated setText calls from stacking loops that
        // would multiply the speed.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this, 500);
    }

    private void applyTv() {
        mTv1.setText(mText);
        mTv2.setText(mText);
        mTv3.setText(mText);
        // Back to wrap_content so a copy widened by an earlier short text is measured at its real
        // width again.
        mTv1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Posted so the check runs after layout, when both widths are valid; getWidth here is this
        // view's width.
        mTv1.post(new Runnable() {
            @Override
            public void run() {
                // For example, in a 400 px view a 300 px text is widened to 400 and centered,
                // while a 500 px text scrolls.
                if (mTv1.getWidth() <= getWidth()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getWidth(), LayoutParams.MATCH_PARENT);
                    mTv1.setLayoutParams(params);
                    mTv1.setVisibility(VISIBLE);
                } else {
                    startScroll();
                }
            }
        });
    }

    @Override
    public void run() {

        if (!checkAlive())
            return;

        // Clears duplicates so exactly one step stays queued after this one reposts.
        mHandler.removeCallbacks(this);
        mTv1.setVisibility(VISIBLE);
        mTv2.setVisibility(VISIBLE);
        mTv3.setVisibility(VISIBLE);
        mCurrentScrollX += 2;
        mScrollView.scrollTo(mCurrentScrollX, 0);

        // Example: a copy 300 px wide wraps at 600. At offsets 0, 300 and 600 the view shows the
        // same picture, so the jump back cannot be seen. Scrolling only starts when a copy is
        // wider than the view, so 600 stays under the maximum scroll of 900 minus the view width.
        if (mCurrentScrollX >= mTv1.getWidth() * 2) {
            mScrollView.scrollTo(0, 0);
            mCurrentScrollX = 0;
        }


        mHandler.postDelayed(this, mDelay);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mText != null) {
            // Restarts the loop that onDetachedFromWindow cancelled; the scroll offset is kept.
            applyTv();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    private boolean checkAlive() {
        final Context context = mContextRef.get();
        // A cleared weak reference or a finishing Activity ends the loop; other context types only
        // need to be reachable.
        return context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing());
    }


}
