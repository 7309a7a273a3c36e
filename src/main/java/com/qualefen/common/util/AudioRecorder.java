/*
 * Records microphone audio as AAC in an MPEG-4 temporary file from FileUtils, and reports start,
 * stop, failures and a coarse loudness level to an optional listener. start builds a fresh
 * MediaRecorder and polls its amplitude every 100 ms on the main looper. The poll ends on its next
 * tick once stop has cleared the recording state. The instance must be created after
 * AppContext.init, because a field initializer reads the app context's main looper.
 */
package com.qualefen.common.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.log.LogUtil;

import java.io.File;

/**
 * <p>
 * 录音工具类
 */
public class AudioRecorder {

    private String filePath = null;

    private MediaRecorder recorder = null;
    private String fileName = null;

    private long duration;
    private long startTime;
    private Handler handler = new Handler(AppContext.getContext().getMainLooper());

    private RecorderListener listener;

    private boolean recording;//录音状态

    private AmplitudePoller amplitudePoller = new AmplitudePoller();

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public AudioRecorder() {
    }

    /**
     * 开始录音
     */
    public void start() {
        filePath = createOutputPath();
        if (TextUtils.isEmpty(filePath)) {
            if (listener != null) {
                listener.onStartFailed();
            }
            return;
        }
        LogUtil.log("RecorderUtil", "文件名：：" + filePath);

        // A second start while recording releases the old recorder without stopping it; filePath
        // already points at the new file.
        if (recording) {
            recorder.release();
            recorder = null;
        }

        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setOutputFile(filePath);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        try {
            recorder.prepare();
            recorder.start();   // Recording is now started
            recording = true;
            // Removing any pending poll first keeps a restart from leaving two poll loops running.
            handler.removeCallbacks(amplitudePoller);
            handler.post(amplitudePoller);
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onStart();
            }
        } catch (Exception e) {
            Log.e("RecorderUtil", "prepare() failed" + e.getLocalizedMessage());
            e.printStackTrace();
            recorder.release();
            recorder = null;
            recording = false;
            if (listener != null) {
                listener.onStartFailed();
            }
        }

    }

    /**
     * 结束录音
     */
    public void stop() {
        // Does nothing if start never produced a live recorder, or if the recorder was already
        // released.
        if (filePath == null || recorder == null) {
            return;
        }
        duration = System.currentTimeMillis() - startTime;
        try {
            // Recordings of one second or less are released without calling stop(). The duration
            // is still stored, so getDuration gives 0 for them: 800 ms becomes 800 / 1000 = 0.
            if (duration > 1000) {
                recorder.stop();
            }
            recorder.release();
            recorder = null;
            recording = false;
            if (listener != null) {
                listener.onStop();
            }
        } catch (Exception e) {
            Log.e("RecorderUtil", "release() failed " + " " + e.getLocalizedMessage());
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
            recording = false;

            if (listener != null) {
                listener.onStopFailed();
            }
        }
    }

    /**
     * Returns an empty string when FileUtils returns no file, and start treats that as a failure
     * by calling onStartFailed.
     */
    private String createOutputPath() {
        File file = FileUtils.createTempFile(AppContext.getContext(), FileUtils.FileType.AUDIO, fileName);
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 返回输出文件路径
     *
     * @return 输出文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 录音时长，st和end没有同时做了更新之前均返回0
     *
     * @return 录音时长, 单位秒
     */
    public long getDuration() {
        // Whole seconds, truncated: 2999 ms gives 2.
        return duration / 1000;
    }


    public interface RecorderListener {
        void onStart();

        void onAmplitude(int db);

        void onStartFailed();

        void onStop();

        void onStopFailed();
    }

    private class AmplitudePoller implements Runnable {

        @Override
        public void run() {
            if (recording && recorder != null) {
                // getMaxAmplitude returns the peak since the previous call, so each tick reports
                // the loudest sample of roughly the last 100 ms.
                double amplitude = recorder.getMaxAmplitude();
                double db = 0;
                // Converts the peak to decibels, truncates, then divides by 15 to get a small
                // level. Amplitude 32767 gives about 90.3 dB, so 90 / 15 = 6; amplitudes of 1 or
                // less give 0.
                if (amplitude > 1) {
                    db = 20 * Math.log10(amplitude);
                }
                if (listener != null) {
                    listener.onAmplitude((int) db / 15);
                }
                handler.postDelayed(this, 100);
            }
        }
    }

    /**
     * Implements every listener method as a no-op, so a subclass can override only the events it
     * needs.
     */
    public static class NoOpRecorderListener implements RecorderListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onAmplitude(int db) {
        }

        @Override
        public void onStartFailed() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onStopFailed() {
        }
    }
}
