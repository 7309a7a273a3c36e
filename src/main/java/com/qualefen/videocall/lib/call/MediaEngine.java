/*
 * Carries the local camera stream out and the remote stream in for a call, using one live pusher
 * and one live player. startPush builds and starts the outgoing stream and returns its preview
 * view. createPlayView must run before startPlay, snapshots, recording or player muting, because
 * those calls use the player it creates. Every push and play event is reported to ReportHelper
 * tagged with streamId, and a few codes are also forwarded to the single MediaListener. stopAll
 * tears down both sides.
 */
package com.qualefen.videocall.lib.call;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.qualefen.common.report.ReportHelper;
import com.qualefen.common.util.BackgroundThread;
import com.qualefen.common.util.BitmapUtils;
import com.qualefen.common.util.BroadcastUtils;
import com.qualefen.common.util.FileUtils;
import com.qualefen.videocall.lib.data.im.VideoInitManager;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;

import java.io.File;

public class MediaEngine {
  private Context context;
  private TXLivePusher pusher;
  private TXLivePlayer player;
  private MediaListener listener;
  private boolean audioMuted = false;
  private boolean playerMuted = false;
  private TXLivePushConfig pushConfig;
  private TXLivePlayConfig playConfig;
  private boolean frontCamera = true;
  /**
   * Tag sent with every push and play event report; it is null in those reports until setStreamId
   * is called.
   */
  private String streamId;

  public MediaEngine(Context context) {
    this.context = context;
  }

  /**
   * The config is filled and applied before the camera preview starts. The listener is registered
   * before startPusher so that the start event 1002 can reach onPushSuccess. Each call replaces
   * pusher and pushConfig, so switchCamera and setPusherMute act on the latest pusher.
   */
  public TXCloudVideoView startPush(String pushUrl) {
    Log.d("RTCVideo", "getPushView: " + pushUrl);
    TXCloudVideoView pushView = new TXCloudVideoView(context);
    pusher = new TXLivePusher(context); // 初始化 LivePusher
    pusher.setVideoQuality(6, true, true);

    pushConfig = new TXLivePushConfig();
    pushConfig.setFrontCamera(true);
    // One device model gets a reduced profile: echo cancellation and noise suppression off, 16000
    // Hz audio, 300 for both bitrate bounds, beauty levels 0, home orientation 1 and acceleration
    // value 1. Every other device gets AEC and ANS on, 48000 Hz, 400 for both bounds, beauty
    // 5/3/2, orientation 0 and acceleration value 2.
    if(Build.MODEL.equals("BBL-L1")) {
      applyPushParams(false, false, 0,
          16000, 300, 300, 0, 0, 0, 1, 1);
    } else {
      applyPushParams(true, true, 10,
          48000, 400, 400, 5, 3, 2, 0, 2);
    }

    pusher.setConfig(pushConfig);
    pusher.startCameraPreview(pushView);
    pusher.setMirror(true);
    // Each event is reported first. Event 1002 then calls onPushSuccess, and codes -1312 through
    // -1301 inclusive (for example -1307) call onPushError with the code and bundle text. All
    // other codes are only logged and reported.
    pusher.setPushListener(new ITXLivePushListener() {
      @Override
      public void onPushEvent(int event, Bundle bundle) {
        Log.d("RTCVideo", "onPushEvent: " + event + "  " + bundle);
        ReportHelper.reportFunction(1, 1, streamId, event + "", bundle.toString());
        if (event == 1002) { //推流开始
          if(listener != null) {
            listener.onPushSuccess();
          }
        } else if (event <= -1301
            && event >= -1312) { // 推流停止
          if(listener != null) {
            listener.onPushError(
                event + "  " + bundle);
          }
        }
      }

      @Override
      public void onNetStatus(Bundle bundle) {
      }
    });
    pusher.startPusher(pushUrl);
    pushView.setEnabled(false);
    return pushView;
  }

  public void setStreamId(String streamId) {
    this.streamId = streamId;
  }

  /**
   * Both pushConfig and pusher must already exist; the config values reach the pusher only when
   * startPush later calls pusher.setConfig. Beauty levels are also applied to the live pusher
   * directly. Min and max bitrate get the same value in both profiles, so the bitrate is fixed.
   */
  private void applyPushParams(boolean aec, boolean ans, int videoResolution,
                               int audioSampleRate, int maxVideoBitrate, int minVideoBitrate,
                               int beauty, int whitening, int ruddiness, int orientation, int accel) {
    pushConfig.enableAEC(aec);
    pushConfig.enableANS(ans);
    pushConfig.setVideoResolution(videoResolution);
    pushConfig.setAudioSampleRate(audioSampleRate);
    pushConfig.setMaxVideoBitrate(maxVideoBitrate);
    pushConfig.setMinVideoBitrate(minVideoBitrate);
    pushConfig.setBeautyFilter(beauty, whitening, ruddiness);
    pusher.setBeautyFilter(0, beauty, whitening, ruddiness);
    pushConfig.setHomeOrientation(orientation);
    //启用/禁用硬件加速
    pushConfig.setHardwareAcceleration(accel);
  }

  public void setListener(MediaListener listener) {
    this.listener = listener;
  }

  /**
   * Creates a fresh player and view on each call, replacing any earlier player. Until this has
   * run, startPlay, snapshot, recording and setPlayerMute throw NullPointerException on the null
   * player.
   */
  public View createPlayView() {
    playConfig = new TXLivePlayConfig();
    playConfig.enableAEC(true);
    TXCloudVideoView playView = new TXCloudVideoView(context);

    player = new TXLivePlayer(context);
    player.setConfig(playConfig);
    player.setPlayListener(new ITXLivePlayListener() {
      @Override
      public void onPlayEvent(int event, Bundle bundle) {
        Log.i("video", "onPlayEvent: " + event + "  " + bundle);
        ReportHelper.reportFunction(1, 2, streamId, event + "", bundle.toString());
        if (event == 2004) { // 播放开始
          if(listener != null) {
            listener.onPlayStarted();
          }
        } else if (event <= -2301
            && event >= -2306) { // 播放停止
          if (listener != null) {
            listener.onPlayError(event, event + "  " + bundle);
          }
        } else if (listener != null) {
          if (isRecoverableEvent(event)) {
            listener.onBuffering(true);
          }
        }
      }

      @Override
      public void onNetStatus(Bundle bundle) {
        Log.i("video", "onNetStatus: " + bundle);
      }
    });
    player.setRenderMode(0);

    player.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT);
    player.setPlayerView(playView);
    player.enableHardwareDecode(true);
    playView.setEnabled(false);

    return playView;
  }

  public void startPlay(String playUrl) {
    player.startPlay(playUrl, 5);//5=RTMPACC
  }

  /**
   * Either side may be absent, since each is null-checked. Both sides are muted before stopping.
   * stopPusher runs on a new thread so the caller does not wait for it, which means stopBGM may
   * run before stopPusher completes.
   */
  public void stopAll() {
    if (pusher != null) {
      pusher.setMute(true);
      pusher.stopCameraPreview(true);
      new Thread(new Runnable() {
        @Override
        public void run() {
          pusher.stopPusher();
        }
      }).start();
      pusher.stopBGM();
    }
    if (player != null) {
      player.setMute(true);
      player.stopPlay(true);
      player.stopRecord();
    }
  }

  /**
   * The flag and the player are updated together. setPusherMute below follows the same rule, but
   * requires startPush to have run.
   */
  public void setPlayerMute(boolean mute) {
    playerMuted = mute;
    player.setMute(mute);
  }

  public void setPusherMute(boolean mute) {
    audioMuted = mute;
    pusher.setMute(mute);
  }

  /**
   * After the switch, frontCamera is flipped. Returning to the front camera turns mirroring back
   * on and resets home orientation to 0; the back camera turns mirroring off and keeps the
   * orientation. The config is re-applied in both cases.
   */
  public void switchCamera() {
    Log.d("RTCVideo", "switchCamera: ");
    pusher.switchCamera();
    frontCamera = !frontCamera;
    if (frontCamera) {
      pusher.setMirror(true);
      pushConfig.setHomeOrientation(0);
    } else {
      pusher.setMirror(false);
    }
    pusher.setConfig(pushConfig);
  }

  /**
   * Captures the remote player's current frame. The callback writes it into the public Pictures
   * directory under a timestamped name and broadcasts a media-scan intent so the file is indexed.
   * It then passes the bitmap and the absolute path to the listener.
   */
  public void takeSnapshot() {
    Log.d("RTCVideo", "takeSnap: ");
    player.snapshot(new TXLivePlayer.ITXSnapshotListener() {
      @Override
      public void onSnapshot(Bitmap bmp) {
        Log.d("RTCVideo", "onSnapshot: " + bmp);
        String tttt = "BAOBAOLONG-" + System.currentTimeMillis() + ".jpg";
        File pictureFile = new File(
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES),
            tttt);
        BitmapUtils.saveBitmapAsPng(bmp, pictureFile);
        Uri uri = Uri.fromFile(pictureFile);
        BroadcastUtils.sendBroadcast(
            new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        if (listener != null) {
          listener.onSnapshot(bmp, pictureFile.getAbsolutePath());
        }
      }
    });
  }

  public void startRecord() {
    Log.d("RTCVideo", "startRecord: ");
    player.setVideoRecordListener(new TXRecordCommon.ITXVideoRecordListener() {
      @Override
      public void onRecordEvent(int event, Bundle param) {
        Log.d("RTCVideo", "onRecordEvent: ");
      }

      @Override
      public void onRecordProgress(long milliSecond) {
        Log.d("RTCVideo", "onRecordProgress: ");
      }

      @Override
      public void onRecordComplete(final TXRecordCommon.TXRecordResult result) {
        Log.d("RTCVideo", "onRecordComplete: ");
        // The file work runs in a task posted through BackgroundThread. The clip is copied into
        // public DCIM as <millis>.mp4, and the original is deleted; a failed delete is only
        // printed. The listener then receives the copy.
        BackgroundThread.post(new Runnable() {
          @Override
          public void run() {
            File video = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM),
                System.currentTimeMillis() + ".mp4");
            FileUtils.copyFile(result.videoPath, video.getAbsolutePath());
            try {
              FileUtils.deleteFile(new File(result.videoPath));
            } catch (Exception e) {
              e.printStackTrace();
            }
            if (listener != null) {
              listener.onRecordSaved(video);
            }
          }
        });
      }
    });
    player.startRecord(1);
  }

  public void stopRecord() {
    player.stopRecord();
  }

  /**
   * True for exactly 2104, 2105 and 2107.
   */
  private boolean isRecoverableEvent(int event) {
    return event == 2104
        || event == 2105
        || event == 2107;
  }

  public interface MediaListener {

    void onPlayStarted();

    void onPlayError(int code,String error);

    void onSnapshot(Bitmap bmp, String pictureFilePath);

    void onRecordSaved(File videoFile);

    void onPushError(String err);

    void onBuffering(boolean buffering);

    void onPushSuccess();
  }
}
