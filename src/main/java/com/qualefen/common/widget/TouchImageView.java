/*
 * An ImageView that dims to 60% opacity while pressed or dragged. It returns to full opacity on
 * any other touch action, or when its window becomes visible again.
 */
package com.qualefen.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Resets opacity so a dim left over from an interrupted touch is cleared when the window
        // is shown again.
        if (visibility == VISIBLE) {
            setAlpha(1.0f);
        }
        Log.i("Visibility", "visibility: " + visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("onTouchEvent", "onTouchEvent: " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_MOVE
                || event.getAction() == MotionEvent.ACTION_DOWN) {
            setAlpha(0.6f);
        } else {
            setAlpha(1.0f);
        }
        // Passes the event on so the ImageView's normal click handling still runs.
        return super.onTouchEvent(event);
    }
}
