/*
 * Scrolls a single-line TextView's text leftward. A MarqueeThread sends message 1 to a main-looper
 * Handler about every 10 ms. left() then shifts scrollX by 2 px, and when the text has fully left,
 * it jumps to minus the view width so the text re-enters from the right. textWidth is re-measured
 * on the first draw after each setText. stopScroll ends the thread through the volatile mThread
 * field and sends message 3, which drops queued moves and resets the offset to 0.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * @des 自定义 TextView 滚动显示
 */

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    /**
     * Volatile so the worker sees a replacement or a null at once and its loop condition fails.
     */
    private volatile MarqueeThread mThread;
    private int currentScrollX;// 当前滚动的位置
    /**
     * Stays 0 until the first draw, so a tick that comes before it wraps at once to minus the view
     * width.
     */
    private int textWidth;
    /**
     * The width is measured on the first draw after the text is set.
     */
    private boolean isMeasure = false;
    private boolean isRunning = true;

    private WeakReference<Context> mContextRef;

    public MarqueeTextView(Context context) {
        super(context);
        init(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContextRef = new WeakReference<>(context);
        this.setSingleLine(true);
        this.setEllipsize(TextUtils.TruncateAt.MARQUEE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!isMeasure) {
            getTextWidth();
            isMeasure = true;
        }
    }

    // 获取文字宽度
    private void getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        // Measured with the view's own Paint, so the text size and typeface match what is drawn.
        textWidth = (int) paint.measureText(str);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Always stores a NORMAL buffer, whatever type is passed, and forces a re-measure for the
        // new text.
        super.setText(text, BufferType.NORMAL);
        isMeasure = false;
    }

    public boolean isRunning() {
        // False once the flag is cleared or the context is gone or finishing, even if a thread
        // object still exists.
        return isRunning && checkAlive();
    }

    public class MarqueeThread extends Thread {

        @Override
        public void run() {
            // The loop is ended by the flag, by a newer thread replacing this one, or by a dead or
            // finishing context. An interrupt is swallowed and only shortens one sleep.
            while (isRunning && mThread == this && checkAlive()) {
                // Only posts a message; the scroll itself runs on the main thread in left().
                mHandler.sendEmptyMessage(1);
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * 重置到开始位置
     */
    void reset() {
        currentScrollX = 0;
        scrollTo(0, 0);
    }

    /**
     * 向左滚动
     */
    private void left() {
        // Applies the position first and then advances, so each tick shows the value set by the
        // previous one.
        scrollTo(currentScrollX, 0);// 滚动到某位置
        currentScrollX += 2;// 自加
        // Example: textWidth 500 and width 200 scroll 0, 2 … 500, then jump to -200 and climb
        // again.
        if (getScrollX() >= textWidth) {
            // 滚动到结尾时，跳至控件左方，循环滚动
            int scrollX = -this.getWidth();
            scrollTo(scrollX, 0);
            currentScrollX = scrollX;
        }
    }

    private boolean checkAlive() {
        final Context context = mContextRef.get();
        return context != null && (!(context instanceof Activity) || !((Activity) context).isFinishing());
    }

    public void startScroll() {
        // 从0开始
        currentScrollX = 0;
        isRunning = true;

        // When a thread already exists, only the position counter is reset and no second thread
        // starts.
        if (mThread != null && isRunning)
            return;

        if (!checkAlive())
            return;

        // 构建线程
        mThread = new MarqueeThread();
        // 启动线程
        mThread.start();
    }

    public void stopScroll() {
        isRunning = false;
        if (mThread != null && isRunning) {
            mThread.interrupt();
        }
        // Clearing the field makes the worker's mThread == this check fail, so it exits after its
        // current sleep.
        mThread = null;

        // 归零
        mHandler.sendEmptyMessage(3);
    }

    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    left();
                    break;
                case 2:
                    stopScroll();
                    break;
                case 3:
                    // Drops moves already queued by the worker so none of them runs after the
                    // reset and shifts the text again.
                    mHandler.removeMessages(1);
                    mHandler.removeMessages(2);
                    reset();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 向右滚动
     */
    private void right() {
        currentScrollX -= 2;// 每次滚动前移2像素
        scrollTo(currentScrollX, 0);// 滚动到指定位置

        if (getScrollX() <= -this.getWidth()) {
            scrollTo(textWidth, 0);
            currentScrollX = textWidth;
        }
    }


}
