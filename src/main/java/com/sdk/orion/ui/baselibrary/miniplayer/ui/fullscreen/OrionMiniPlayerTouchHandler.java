/*
 * Closes the activity on a downward swipe that starts in the top third of the screen. The press Y
 * is recorded on DOWN; on MOVE or UP, moving down more than 50 raw pixels from a start above one
 * third of the screen height calls finish.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

import android.app.Activity;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.WindowManager;

/**
 * 新版播放器触摸滑动消失类
 */
public class OrionMiniPlayerTouchHandler {

    /**
     * 触发关闭播放器所需的向下滑动距离
     */
    public final static int VISIBLE_STATE_CHANGE_SIZE = 50;

    /**
     * Static, so it is shared across every activity using this class, and it is only reset on the
     * next DOWN.
     */
    private static float yDown = 0;

    /**
     * 处理新播放器的触屏事件，处理方式为：
     * 手指在屏幕上方三分之一内按下，并向下滑动超过VISIBLE_STATE_CHANGE_SIZE时，关闭页面
     *
     * @param activity 处理触屏范围的activity
     * @param event    触屏事件，从dispatchTouchEvent() 中触发
     */
    public static void handleDispathTouch(Activity activity, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            yDown = event.getRawY();
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float yUp = event.getRawY();
            // Raw pixels, not dp: on a 1920-pixel-high screen, a press at 500 (below 640) that
            // reaches 560 moves 60, which is more than 50, so the activity finishes.
            if ((yUp - yDown) > VISIBLE_STATE_CHANGE_SIZE) {
                if (yDown < (getScreenHeight(activity) / 3)) {
                    activity.finish();
                }
            }
        }
        // Checking MOVE too finishes the activity mid-drag, so finish can be reached again on
        // later events of the same gesture.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float yUp = event.getRawY();
            if ((yUp - yDown) > VISIBLE_STATE_CHANGE_SIZE) {
                if (yDown < (getScreenHeight(activity) / 3)) {
                    activity.finish();
                }
            }
        }
    }

    private static int getScreenHeight(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size.y;
    }
}
