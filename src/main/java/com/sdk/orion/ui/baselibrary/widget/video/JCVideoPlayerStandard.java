/*
 * Player with the standard layout, a cover image and a back button. Tapping the cover starts the
 * video through the base class, onStatePlaying hides the cover once playback begins, and clicks on
 * other buttons fall through to the base handler.
 */
package com.sdk.orion.ui.baselibrary.widget.video;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.sdk.orion.ui.baselibrary.R;

/**
 * The standard player: adds a cover image shown until playback starts and a back button that
 * closes the screen.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public ImageView backButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = (ImageView) findViewById(R.id.video_thumb);
        backButton = (ImageView) findViewById(R.id.video_back);
        thumbImageView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        // The base constructor inflates this layout, so the cover and back views exist once
        // super() returns.
        return R.layout.orion_sdk_layout_video_player;
    }

    @Override
    public void onClick(View v) {
        if (v == thumbImageView) {
            startVideo();
        } else if (v == backButton) {
            // Only an Activity host can be asked to go back; with any other context the tap does
            // nothing.
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onStatePlaying() {
        super.onStatePlaying();
        if (thumbImageView != null) {
            thumbImageView.setVisibility(View.GONE);
        }
    }

    public void hideFullScreenBtn() {
        // fullscreenButton is set by the base constructor, so this works right after construction.
        fullscreenButton.setVisibility(View.GONE);
    }

    public void hideBack() {
        backButton.setVisibility(View.GONE);
    }
}
