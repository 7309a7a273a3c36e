/*
 * Keeps one scroll offset, totalScrollY, in pixels relative to the item at initPosition, and
 * derives everything else from it: onDraw turns it into the centred index and each row's position,
 * and getCurrentItem reads the index onDraw last stored. Touch moves the offset directly; on
 * release smoothScroll runs a Timer task that moves it onto a row boundary and posts messages to
 * WheelHandler. Only one Timer task runs at a time, because schedule cancels the previous one, and
 * the timer is stopped when the view leaves the window.
 */
package com.qualefen.robotkidmobile.widget.pickview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A picker wheel: the adapter's items in a column, the chosen one between two divider lines. It is
 * dragged or flung (WheelGestureListener, WheelFlingTask) and then snaps onto an item
 * (smoothScroll), after which the listener hears the chosen index (WheelHandler).
 */
public class WheelView extends View {

    public enum ActionType {
        CLICK, FLING, DAGGLE
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Rows shown at once; onMeasure asks for this many rows of height, and onDraw draws one extra
     * row above and one below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new WheelHandler(this);
    private final GestureDetector gestureDetector;
    /**
     * Created lazily and reused for every task; scheduledTask is the task currently running, if
     * any.
     */
    private Timer timer;
    private TimerTask scheduledTask;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private String label;
    private boolean loop = true;
    private int gravity = Gravity.CENTER;
    private int initPosition;
    private int selectedItem;
    /**
     * Pixels scrolled from initPosition; positive values bring later items to the centre. It is
     * reset to 0 whenever the adapter or the current item is set.
     */
    private int totalScrollY;
    private float itemHeight;
    /**
     * Raw screen Y of the last touch event, so each move adds only the distance since the previous
     * event.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        // With long press off, a finger held still is not reported as a long press.
        gestureDetector.setIsLongpressEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // 17sp text, a 1dp divider and 40dp rows; at density 3, for example, a row is 120 px.
        textPaint.setTextSize(17 * getResources().getDisplayMetrics().scaledDensity);
        dividerPaint.setColor(Color.rgb(0xE6, 0xE9, 0xED));
        dividerPaint.setStrokeWidth(density);
        itemHeight = 40 * density;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The offset is cleared but initPosition is kept, so a new adapter starts centred on the
        // old initPosition.
        totalScrollY = 0;
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.loop = cyclic;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        initPosition = index;
        selectedItem = index;
        // Clearing the offset makes this index the origin that onDraw and the non-looping bounds
        // measure from.
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        // Looping wraps negative and large indices: with 5 items, -1 gives 4 and 7 gives 2.
        // Non-looping clamps to 0..count-1. The index is the one onDraw last computed.
        return loop ? ((selectedItem % count) + count) % count : Math.max(0, Math.min(count - 1, selectedItem));
    }

    public int getItemsCount() {
        return adapter == null ? 0 : adapter.size();
    }

    public float getItemHeight() {
        return itemHeight;
    }

    public int getInitPosition() {
        return initPosition;
    }

    public int getTotalScrollY() {
        return totalScrollY;
    }

    public void setTotalScrollY(int totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void cancelScheduledTask() {
        if (scheduledTask != null) {
            scheduledTask.cancel();
            scheduledTask = null;
        }
    }

    private void schedule(TimerTask task, long period) {
        cancelScheduledTask();
        if (timer == null) {
            // A daemon thread, so the timer does not keep the process alive.
            timer = new Timer("wheel", true);
        }
        scheduledTask = task;
        // The task runs at once, then every period milliseconds.
        timer.schedule(task, 0, period);
    }

    public void startFling(float velocityY) {
        schedule(new WheelFlingTask(this, velocityY), 5);
    }

    /**
     * Moves the wheel onto the nearest item, a few pixels a tick, then reports the selection.
     */
    public void smoothScroll(ActionType action) {
        // offset is the distance past the last row boundary, brought into 0..itemHeight even for
        // negative scrolls. With 120 px rows, totalScrollY -50 gives -50 % 120 = -50, then 70; 70
        // is past half a row, so target is +50 and the wheel lands on 0. totalScrollY 130 gives
        // offset 10 and target -10, landing back on 120.
        final int offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
        final int target = offset > itemHeight / 2 ? (int) (itemHeight - offset) : -offset;
        schedule(new TimerTask() {
            int remaining = target;

            @Override
            public void run() {
                // The task ends itself on the first tick that finds nothing left, and it sends
                // message 3000 instead of 1000.
                if (remaining == 0) {
                    cancel();
                    handler.sendEmptyMessage(3000);
                    return;
                }
                // Each tick moves 10% of what is left, truncated, and at least 1 px: 50 px goes 5,
                // 4, 4, 3 and so on, then 1 px a tick once fewer than 20 remain.
                int step = (int) (remaining * 0.1f);
                if (step == 0) {
                    step = remaining < 0 ? -1 : 1;
                }
                totalScrollY += step;
                remaining -= step;
                if (!loop) {
                    // Without looping, the offset may not pass the first or last item: with
                    // initPosition 2 and 5 items at 120 px, it stays within -240..240. Reaching a
                    // bound clamps the offset there and ends the snap on the next tick.
                    float top = -initPosition * itemHeight;
                    float bottom = (getItemsCount() - 1 - initPosition) * itemHeight;
                    if (totalScrollY <= top || totalScrollY >= bottom) {
                        totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                        remaining = 0;
                    }
                }
                handler.sendEmptyMessage(1000);
            }
        }, 10);
    }

    /**
     * Called on the main thread once the wheel has come to rest.
     */
    public final void onItemSelected() {
        if (listener != null) {
            listener.onItemSelected(getCurrentItem());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height defaults to five rows (200dp) unless the parent's spec says otherwise;
        // resolveSize keeps it within an AT_MOST limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        // change truncates toward zero, so a partial row does not change the centred index, and
        // the remainder is drawn as shift. selectedItem is stored here, which is why
        // getCurrentItem follows the last draw.
        int change = (int) (totalScrollY / itemHeight);
        selectedItem = initPosition + change;
        if (!loop) {
            selectedItem = Math.max(0, Math.min(count - 1, selectedItem));
        }
        float centerY = getHeight() / 2f;
        float shift = totalScrollY % itemHeight;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        // With 5 visible rows, i runs from -3 to 3; the extra row at each end fills the gap that a
        // partial scroll opens.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && label != null && !label.isEmpty()) {
                text = text + label;
            }
            // Rows sit one item height apart and are moved up by the partial scroll: with shift
            // 30, row 0 sits 30 px above the centre.
            float y = centerY + i * itemHeight - shift;
            textPaint.setColor(i == 0 ? Color.rgb(0x30, 0x30, 0x4B) : Color.rgb(0xA0, 0xA8, 0xB0));
            float textWidth = textPaint.measureText(text);
            float x;
            switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = getPaddingLeft();
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - getPaddingRight() - textWidth;
                    break;
                default:
                    x = (getWidth() - textWidth) / 2f;
                    break;
            }
            // Subtracting half of ascent plus descent centres the glyphs vertically on y, instead
            // of using y as their baseline.
            canvas.drawText(text, x, y - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the gesture detector consumes stop here; the rest move or release the wheel.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running fling or snap, so the finger takes over.
                cancelScheduledTask();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which scrolls toward later items.
                float dy = lastY - event.getRawY();
                lastY = event.getRawY();
                totalScrollY += dy;
                invalidate();
                break;
            default:
                // Any other action, including ACTION_UP and ACTION_CANCEL, snaps to the nearest
                // row.
                smoothScroll(ActionType.DAGGLE);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the task and the timer thread; schedule creates a new timer if the view is used
        // again.
        cancelScheduledTask();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
