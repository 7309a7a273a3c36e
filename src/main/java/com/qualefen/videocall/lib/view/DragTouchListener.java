/*
 * Touch listener that drags a view by changing its top and right margins, for views inside a
 * RelativeLayout or a ConstraintLayout. A drag starts only once the finger has moved farther than
 * the system touch slop from where it went down. After that, each move shifts the view by the step
 * since the last move and resets the start point. Margins are clamped so the view stays within the
 * screen size.
 */
package com.qualefen.videocall.lib.view;

import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ScreenUtils;

public class DragTouchListener implements View.OnTouchListener {
    private int startRawX;
    private int startRawY;
    /**
     * Offset of the latest move from the start point, in raw screen pixels.
     */
    private int deltaX;
    private int deltaY;
    /**
     * Set once the slop is crossed and cleared on the next down; up returns it, so a finished drag
     * consumes the up event.
     */
    private boolean dragging;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                recordStartPosition(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) event.getRawX() - startRawX;
                deltaY = (int) event.getRawY() - startRawY;
                if (dragging) {
                    // x is negated because the view is placed by its right margin: moving the
                    // finger 10 px right lowers the right margin by 10 px.
                    moveView(v, -deltaX, deltaY);
                    recordStartPosition(event);
                    return true;
                }
                // Until a drag starts, the start point stays where the finger went down, so small
                // moves add up. With a slop of 8 px, moves to 5 px and then 10 px away start a
                // drag on the second, and the view shifts the full 10 px.
                int distance = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                int touchSlop = ViewConfiguration.get(AppContext.getContext()).getScaledTouchSlop();
                if (distance > touchSlop) {
                    dragging = true;
                    moveView(v, -deltaX, deltaY);
                    recordStartPosition(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                return dragging;
        }
        return false;
    }

    private void recordStartPosition(MotionEvent event) {
        startRawX = (int) event.getRawX();
        startRawY = (int) event.getRawY();
    }

    private void moveView(View view, int dx, int dy) {
        Log.d("VideoTouchListenerImpl", "move: " + dx + "  " + dy);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // With any other layout params type, the view stays where it is.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = clampTop(layoutParams.topMargin + dy, view);
            layoutParams.rightMargin = clampLeft(layoutParams.rightMargin + dx, view);
            view.setLayoutParams(params);
            return;
        }
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            layoutParams.topMargin = clampTop(layoutParams.topMargin + dy, view);
            layoutParams.rightMargin = clampLeft(layoutParams.rightMargin + dx, view);
            view.setLayoutParams(params);
            return;
        }
    }

    /**
     * Keeps the top margin between 0 and screen height minus view height; with 1920 and 300, a
     * margin of 1700 becomes 1620.
     */
    private int clampTop(int originTopMargin, View view) {
        int maxTopMargin = ScreenUtils.getScreenHeight(view.getContext());
        int viewHeight = view.getHeight();
        int topMargin = originTopMargin;
        if (originTopMargin < 0) {
            topMargin = 0;
        } else if (originTopMargin + viewHeight > maxTopMargin) {
            topMargin = maxTopMargin - viewHeight;
        }
        return topMargin;
    }

    /**
     * Same clamp for the right margin against screen width; with 1080 and 200, it is at most 880.
     */
    private int clampLeft(int originRightMargin, View view) {
        int maxScreenWidth = ScreenUtils.getScreenWidth(view.getContext());
        int viewWidth = view.getWidth();
        int rightMargin = originRightMargin;
        if (originRightMargin < 0) {
            rightMargin = 0;
        } else if (originRightMargin + viewWidth > maxScreenWidth) {
            rightMargin = maxScreenWidth - viewWidth;
        }
        return rightMargin;
    }

}
