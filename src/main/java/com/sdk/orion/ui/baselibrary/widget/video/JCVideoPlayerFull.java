/*
 * Video player that behaves like the standard player but hides its fullscreen toggle as soon as
 * either constructor has finished building the inherited views.
 */
package com.sdk.orion.ui.baselibrary.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 全屏播放视频
 */

public class JCVideoPlayerFull extends JCVideoPlayerStandard {
    public JCVideoPlayerFull(Context context) {
        super(context);
        initFull();
    }

    public JCVideoPlayerFull(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFull();
    }

    private void initFull() {
        //全屏按钮不可见
        fullscreenButton.setVisibility(View.GONE);
    }
}
