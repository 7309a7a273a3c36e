/*
 * Frame that inflates the loading layout into itself and starts hidden; callers show it by
 * changing its visibility. Every constructor runs init, so each instance holds one copy of the
 * layout.
 */
package com.qualefen.robotkidmobile.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.qualefen.robotkidmobile.R;

public class LoadingView extends FrameLayout {
    public LoadingView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void init(Context context) {
        // Adds the loading layout as a child of this frame.
        inflate(context, R.layout.layout_loading, this);
        // GONE takes no space in the parent until a caller makes the view visible.
        setVisibility(GONE);
    }
}
