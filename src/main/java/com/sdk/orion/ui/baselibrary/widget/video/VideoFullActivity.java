/*
 * Activity that plays one video URL passed in its launch intent and closes when a layout view is
 * tapped. The static start overloads put the URL under a single extra key. onCreate inflates the
 * layout, hands the URL to the JCVideoPlayerFull view and presses its start button so playback
 * begins at once. Pausing releases every player, and Back goes to the player first.
 */
package com.sdk.orion.ui.baselibrary.widget.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sdk.orion.ui.baselibrary.R;

/**
 * 全屏播放视频activity
 */

public class VideoFullActivity extends AppCompatActivity {

    private static final String PARAM_VIDEO = "param_video";

    public static void start(Fragment fragment, String url) {
        VideoFullActivity.start(fragment.getActivity(), url);
    }

    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, VideoFullActivity.class);
        intent.putExtra(PARAM_VIDEO, url);
        activity.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for contexts that are not an Activity, such as an
     * application context, because Android requires it when starting an activity from outside one.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoFullActivity.class);
        intent.putExtra(PARAM_VIDEO, url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.orion_sdk_activity_video_full);

        parseParams();

        initView();
    }

    private void initView() {
        findViewById(R.id.activity_video_tutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void parseParams() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra(PARAM_VIDEO);
        JCVideoPlayerFull video = (JCVideoPlayerFull) findViewById(R.id.video_full);
        video.setUp(url, 0, "");
        // Simulates a tap so playback starts without user input; setUp must come first so the
        // player already holds the URL.
        video.startButton.performClick();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player, so playback does not continue once the screen is no longer in the
        // foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // A true result means the player consumed the key, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }

        super.onBackPressed();
    }

}
