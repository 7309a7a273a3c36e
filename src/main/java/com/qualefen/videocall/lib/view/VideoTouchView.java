/*
 * FrameLayout that holds two video views, one at full size and one in a small box, lets a tap swap
 * them and lets a drag move the box while switching is enabled. Touches go through a
 * GestureDetector, and a down outside pusherBounds goes to the outer-click listener. Both views
 * are placed by translation and scale from a centred start. pusherBounds tracks the box in this
 * view's coordinates so hit tests follow it. setPlayerView and setPusherView must both be called
 * before a tap can switch.
 */
package com.qualefen.videocall.lib.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.qualefen.common.util.DisplayUtils;
import com.qualefen.common.util.ScreenMetrics;

public class VideoTouchView extends FrameLayout {
    private View playerContainer;
    private View playerChild;
    private GestureDetector gestureDetector;
    private GestureListener gestureListener;
    /**
     * The view currently shown in the small box: the pusher at first, and the player's TextureView
     * after a switch.
     */
    private View focusedView;
    private View pusherView;
    private OnClickOuterListener outerClickListener;
    private boolean canSwitch;
    private float viewHeight = 0f;
    private float viewWidth = 0f;
    /**
     * Pusher size as read in setPusherView; it is also the box size for whichever view sits in the
     * box.
     */
    private float pusherWidth = 0f;
    private float pusherHeight = 0f;
    /**
     * Box area in this view's coordinates, starting in the top-right corner; onDown tests touches
     * against it and moveBy shifts it along with the box.
     */
    private RectF pusherBounds = new RectF();

    public VideoTouchView(@NonNull Context context) {
        this(context, null);
    }

    public VideoTouchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTouchView(@NonNull Context context, @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureListener = new GestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
        canSwitch = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // && binds before ||, so this runs when either dimension is non-zero and new; after a
        // resize the box goes back to the top-right corner.
        if (w != 0 && w != viewWidth || h != 0 && h != viewHeight) {
            viewWidth = w;
            viewHeight = h;
            pusherBounds.set(viewWidth - pusherWidth, 0f, viewWidth,
                    pusherHeight);
            if (focusedView != null && focusedView != pusherView) {
                changePlayToSmall();
            } else {
                updatePusherPosition();
            }
        }
    }

    public void setPlayerView(FrameLayout player) {
        View targetView = ChildViewFinder.findChildOfClass(player, TextureView.class);
        playerChild = targetView;
        playerContainer = player;
        playerContainer.setBackgroundColor(16777215);
    }

    public void setPusherView(FrameLayout pusher) {
        pusherView = pusher;
        // Reads the pusher's current size, so the pusher must already be laid out; before layout
        // both sizes are 0 and the box is empty.
        pusherWidth = pusherView.getWidth();
        pusherHeight = pusherView.getHeight();
        focusedView = pusherView;
        pusherBounds.set(viewWidth - pusherWidth, 0f, viewWidth,
                pusherHeight);
        updatePusherPosition();
    }

    private void updatePusherPosition() {
        if (pusherView == null) {
            return;
        }
        // Moves the pusher's centre from this view's centre to the box centre: in a 1080 by 1920
        // view, a 270 by 480 pusher gets 405 and -720, which centres it at 945, 240.
        pusherView.setTranslationX(viewWidth / 2 - pusherWidth / 2);
        pusherView.setTranslationY(-viewHeight / 2 + pusherHeight / 2);
    }

    private void toggleSwitch() {
        if (!canSwitch) {
            return;
        }
        if (focusedView == pusherView) {
            expandPusher();
            changePlayToSmall();
            focusedView = playerChild;
        } else {
            shrinkPusher();
            changePlayToBig();
            focusedView = pusherView;
        }
    }

    public void setCanSwitch(boolean canSwitch) {
        this.canSwitch = canSwitch;
    }

    private void changePlayToBig() {
        if (Build.VERSION.SDK_INT >= 26) {
            float screenWidth = ScreenMetrics.getScreenWidth(getContext());
            // From API 26 the player is scaled to cover the side paddings; at 1080 wide with 20 px
            // on each side this gives 1080 / 1040, about 1.04.
            float scaleFullScreen  = screenWidth / (screenWidth - ScreenMetrics.endPadding - ScreenMetrics.startPadding );
            Log.d("tester", "changePlayToBig: O " + scaleFullScreen);
            playerChild.setScaleX(scaleFullScreen);
            playerChild.setScaleY(scaleFullScreen);
        } else {
            playerChild.setScaleX(1.05f);
            playerChild.setScaleY(1f);
        }

        playerChild.setTranslationY(0);
        playerChild.setTranslationX(0);
        // At 1 dp the full-size view stays below the boxed view, which is raised to 2 dp.
        playerContainer.setElevation(DisplayUtils.dpToPx(1.0F));
    }

    private void changePlayToSmall() {
        // Skipped until the view has a size and a player is set; onSizeChanged calls it again
        // while the player is boxed.
        if (viewWidth == 0 || viewHeight == 0 || playerContainer == null) {
            return;
        }
        playerContainer.setElevation(DisplayUtils.dpToPx(2.0F));
        playerChild.setTranslationY(pusherBounds.centerY() - viewHeight / 2);
        playerChild.setTranslationX(pusherBounds.centerX() - viewWidth / 2);

        float scaleX = pusherWidth / viewWidth;
        float scaleY = pusherHeight / viewHeight;
        // Taking the larger ratio makes the scaled player fill the box in both directions: a 300
        // by 480 box in a 1080 by 1920 view gives 0.278 over 0.25.
        float scale = scaleX > scaleY ? scaleX : scaleY;
        playerChild.setScaleX(scale);
        playerChild.setScaleY(scale);
    }

    private void moveBy(float dx, float dy) {
        // Scroll distances are the old position minus the new, so subtracting them makes the box
        // follow the finger.
        float deltaX = focusedView.getTranslationX() - dx;
        float deltaY = focusedView.getTranslationY() - dy;
        // Each clamp keeps the box inside the view, pins pusherBounds to that edge and zeroes the
        // step so the offset below does not carry it past the edge. With a width of 1080 and a 270
        // box, X stays between -405 and 405.
        if (deltaX < -viewWidth / 2 + pusherWidth / 2) {
            deltaX = -viewWidth / 2 + pusherWidth / 2;
            pusherBounds.left = 0;
            pusherBounds.right = pusherWidth;
            dx = 0;
        }
        if (deltaX > viewWidth / 2 - pusherWidth / 2) {
            deltaX = viewWidth / 2 - pusherWidth / 2;
            pusherBounds.left = viewWidth - pusherWidth;
            pusherBounds.right = viewWidth;
            dx = 0;
        }
        if (deltaY < -viewHeight / 2 + pusherHeight / 2) {
            deltaY = -viewHeight / 2 + pusherHeight / 2;
            pusherBounds.top = 0;
            pusherBounds.bottom = pusherHeight;
            dy = 0;
        }
        if (deltaY > viewHeight / 2 - pusherHeight / 2) {
            deltaY = viewHeight / 2 - pusherHeight / 2;
            pusherBounds.top = viewHeight - pusherHeight;
            pusherBounds.bottom = viewHeight;
            dy = 0;
        }
        focusedView.setTranslationX(deltaX);
        focusedView.setTranslationY(deltaY);
        pusherBounds.offset(-dx, -dy);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true only inside the box keeps the detector receiving the rest of the
            // gesture. A false return ends the gesture, so a touch elsewhere reaches only the
            // outer-click listener.
            if (pusherBounds.contains(e.getX(), e.getY())) {
                return true;
            }
            if (outerClickListener != null) {
                outerClickListener.onClickOuter();
            }
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Any single tap that began inside the box swaps the views, or does nothing while
            // switching is off.
            toggleSwitch();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (canSwitch) {
                moveBy(distanceX, distanceY);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

    }

    public void setOnClickOuterListener(OnClickOuterListener outerClickListener) {
        this.outerClickListener = outerClickListener;
    }

    public interface OnClickOuterListener {
        void onClickOuter();
    }

    private void expandPusher() {
        pusherView.setElevation(DisplayUtils.dpToPx(1.0F));
        pusherView.setTranslationY(0);
        pusherView.setTranslationX(0);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pusherView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pusherView.setLayoutParams(params);
    }

    private void shrinkPusher() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pusherView.getLayoutParams();
        // Restores the size saved in setPusherView and centres the pusher on the box's current
        // position.
        params.height = (int) pusherHeight;
        params.width = (int) pusherWidth;
        pusherView.setLayoutParams(params);
        pusherView.setTranslationY(pusherBounds.centerY() - viewHeight / 2);
        pusherView.setTranslationX(pusherBounds.centerX() - viewWidth / 2);
        pusherView.setElevation(DisplayUtils.dpToPx(2.0F));
    }

}
