package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the robot's live picture. A tap on it (not a drag) reaches the click callback, which the
 * monitor screen uses to show or hide its controls.
 */
public class MonitorLayout extends FrameLayout {

    private ClickCallback clickCallback;
    private float downX;
    private float downY;

    public MonitorLayout(Context context) {
        super(context);
    }

    public MonitorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClickCallback(ClickCallback callback) {
        this.clickCallback = callback;
    }

    /** Adds the player's view filling this layout. */
    public void addPlayView(View playView) {
        if (playView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playView.getParent()).removeView(playView);
        }
        addView(playView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                float slop = getResources().getDisplayMetrics().density * 8;
                if (Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop
                        && clickCallback != null) {
                    clickCallback.onClick();
                }
                break;
            default:
                break;
        }
        // Taking the down event keeps the rest of the gesture coming here even over an idle picture.
        return handled || ev.getAction() == MotionEvent.ACTION_DOWN;
    }

    public abstract static class ClickCallback {
        public abstract void onClick();
    }
}
