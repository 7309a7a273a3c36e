/*
 * Plays a stored audio file as raw PCM through the shared OrionAudioPlayer. The constructor sets
 * the player up once with the fixed parameters from getAudioParam. playVoice reads the whole file
 * into memory through getPCMData, then sets the listener and data on the player, prepares it and
 * plays, in that order. The last played path is held in a static field, so every instance of this
 * manager shares it, and it decides whether the player is stopped and released before a new file
 * starts.
 */
package com.sdk.orion.lib.history;

import android.media.AudioFormat;
import android.support.annotation.Nullable;

import com.sdk.orion.lib.history.widgets.audioplay.OrionAudioParam;
import com.sdk.orion.lib.history.widgets.audioplay.OrionAudioPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class OrionAudioManager {

    /**
     * Static, so a second manager still sees the path the first one played; it is set only after
     * play() returns without throwing.
     */
    private static String mCurrentPath;

    private OrionAudioPlayer mOrionAudioPlayer;

    public OrionAudioManager() {
        OrionAudioParam audioParam = getAudioParam();
        mOrionAudioPlayer = OrionAudioPlayer.getInstance();
        mOrionAudioPlayer.setAudioParam(audioParam);
    }

    /**
     * 播放录音
     *
     * @param path 音频所在的路径
     */
    public void playVoice(String path, @Nullable OrionAudioPlayer.AudioPlayListener listener) {
        try {
            // 若与上次播放的语音路径不同，则先停止当前语音
            if (mCurrentPath != null && !mCurrentPath.equalsIgnoreCase(path)) {
                mOrionAudioPlayer.stop();
                mOrionAudioPlayer.release();
            }
            byte[] bytes = getPCMData(path);
            if (bytes == null) {
                return;
            }
            mOrionAudioPlayer.setListener(listener);
            mOrionAudioPlayer.setDataSource(bytes);
            mOrionAudioPlayer.prepare();
            mOrionAudioPlayer.play();
            mCurrentPath = path;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据语音位置，获取语音轨道字节数组
     *
     * @param path 语音位置
     * @return 语音轨道字节数组
     */
    private byte[] getPCMData(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        FileInputStream fileInputStream;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }

        // The buffer is sized to the whole file, so the entire file is held in memory at once.
        byte[] res = new byte[(int) file.length()];
        try {
            fileInputStream.read(res);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public OrionAudioParam getAudioParam() {
        OrionAudioParam audioParam = new OrionAudioParam();
        // 音频采样率
        audioParam.mFrequency = 8000;
        // 音频通道
        audioParam.mChannel = AudioFormat.CHANNEL_IN_STEREO;
        // 音频格式
        audioParam.mSampBit = AudioFormat.ENCODING_PCM_16BIT;
        return audioParam;
    }
}
