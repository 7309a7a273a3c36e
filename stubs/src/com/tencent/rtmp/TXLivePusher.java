// Stand-in for LiteAV 9.1.10566's TXLivePusher (served, but its native libraries cannot load on
// this host): the camera is a device, so the preview shows one plain frame; pushing "starts" at
// once (event 1002 on the main thread). Only the members the app calls.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXCloudVideoView preview;
    private boolean frontCamera = true;
    private boolean muted;
    private String url;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public boolean setBeautyFilter(int style, int beauty, int whitening, int ruddiness) {
        return true;
    }

    public boolean setMirror(boolean enable) {
        return true;
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** The local camera's picture: one frame, blue for the front camera, teal for the back one. */
    public void startCameraPreview(TXCloudVideoView view) {
        preview = view;
        View frame = new View(view.getContext());
        frame.setTag("camera");
        frame.setBackgroundColor(frontCamera ? Color.rgb(0x30, 0x60, 0xC0) : Color.rgb(0x20, 0x90, 0x80));
        view.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void stopCameraPreview(boolean clearLastFrame) {
        if (preview != null && clearLastFrame) {
            preview.removeAllViews();
        }
        preview = null;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
        if (preview != null) {
            TXCloudVideoView view = preview;
            view.removeAllViews();
            startCameraPreview(view);
        }
    }

    public int startPusher(String pushUrl) {
        url = pushUrl;
        main.post(() -> {
            if (listener != null && url != null) {
                listener.onPushEvent(1002, new Bundle());
            }
        });
        return 0;
    }

    public void stopPusher() {
        url = null;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public boolean stopBGM() {
        return true;
    }
}
