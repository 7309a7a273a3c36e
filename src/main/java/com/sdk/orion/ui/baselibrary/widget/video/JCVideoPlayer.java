package com.sdk.orion.ui.baselibrary.widget.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.sdk.orion.ui.baselibrary.R;

import java.lang.ref.WeakReference;

/**
 * Video player view: a video surface with a start button and a full screen button. One player
 * plays at a time; releaseAllVideos() stops it. Full screen opens VideoFullActivity on the same
 * URL.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener {

    private static WeakReference<JCVideoPlayer> sCurrentPlayer;

    public ImageView startButton;
    public ImageView fullscreenButton;
    protected VideoView videoView;
    protected String mUrl;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        videoView = (VideoView) findViewById(R.id.video_surface);
        startButton = (ImageView) findViewById(R.id.video_start);
        fullscreenButton = (ImageView) findViewById(R.id.video_fullscreen);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                onStateNormal();
            }
        });
    }

    protected abstract int getLayoutId();

    /**
     * Takes the video's URL; the rest of the arguments (screen mode, title) are not used. False
     * for an empty URL.
     */
    public boolean setUp(String url, int screen, Object... objects) {
        if (url == null || url.length() == 0) {
            return false;
        }
        mUrl = url;
        videoView.setVideoURI(Uri.parse(url));
        onStateNormal();
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (videoView.isPlaying()) {
                videoView.pause();
                onStateNormal();
            } else {
                startVideo();
            }
        } else if (v == fullscreenButton && mUrl != null) {
            releaseAllVideos();
            VideoFullActivity.start(getContext(), mUrl);
        }
    }

    public void startVideo() {
        if (mUrl == null) {
            return;
        }
        JCVideoPlayer current = sCurrentPlayer == null ? null : sCurrentPlayer.get();
        if (current != null && current != this) {
            current.release();
        }
        sCurrentPlayer = new WeakReference<>(this);
        videoView.start();
        onStatePlaying();
    }

    protected void onStateNormal() {
        startButton.setImageResource(R.drawable.orion_sdk_video_play);
    }

    protected void onStatePlaying() {
        startButton.setImageResource(R.drawable.orion_sdk_video_pause);
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPositionWhenPlaying() {
        return videoView.getCurrentPosition();
    }

    protected void release() {
        videoView.stopPlayback();
        if (mUrl != null) {
            videoView.setVideoURI(Uri.parse(mUrl));
        }
        onStateNormal();
    }

    public static void releaseAllVideos() {
        JCVideoPlayer current = sCurrentPlayer == null ? null : sCurrentPlayer.get();
        if (current != null) {
            current.release();
        }
        sCurrentPlayer = null;
    }

    /**
     * True when a back press was used by a player; full screen runs in its own activity, so none
     * is.
     */
    public static boolean backPress() {
        return false;
    }
}
