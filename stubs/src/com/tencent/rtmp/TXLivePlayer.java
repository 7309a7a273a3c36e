// Stand-in for LiteAV 9.1.10566's TXLivePlayer (served, but its native libraries cannot load on
// this host): playing a stream shows one frame as the robot's camera would send it (event 2004 on
// the main thread); a snapshot is that frame; a recording is a small file written on stopRecord.
// Only the members the app calls.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TXLivePlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private ITXLivePlayListener listener;
    private TXRecordCommon.ITXVideoRecordListener recordListener;
    private TXCloudVideoView view;
    private Bitmap frame;
    private boolean muted;
    private boolean recording;

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    /**
     * The config is ignored here, whereas the real player applies it.
     */
    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here, whereas the real player changes how it renders.
     */
    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        // the robot's picture: a plain orange frame
        frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(0xF0, 0x90, 0x30));
        main.post(() -> {
            if (view != null) {
                ImageView image = new ImageView(view.getContext());
                image.setTag("frame");
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setImageBitmap(frame);
                view.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (listener != null) {
                listener.onPlayEvent(2004, new Bundle());
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (view != null && clearLastFrame) {
            view.removeAllViews();
        }
        frame = null;
        return 0;
    }

    public void setMute(boolean mute) {
        muted = mute;
    }

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    public void snapshot(ITXSnapshotListener snapshotListener) {
        final Bitmap shot = frame == null ? null : frame.copy(Bitmap.Config.ARGB_8888, false);
        main.post(() -> snapshotListener.onSnapshot(shot));
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        this.recordListener = listener;
    }

    public int startRecord(int recordType) {
        if (frame == null) {
            return -1;
        }
        recording = true;
        return 0;
    }

    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        recording = false;
        TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        File file = new File(context.getCacheDir(), "record-" + System.currentTimeMillis() + ".mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
            result.retCode = 0;
            result.videoPath = file.getAbsolutePath();
        } catch (IOException e) {
            result.retCode = -1;
            result.descMsg = e.getMessage();
        }
        if (recordListener != null) {
            recordListener.onRecordComplete(result);
        }
        return 0;
    }
}
