/*
 * Plays one audio file at a time for a list of items identified by position. A play call on the
 * item that is playing pauses it, a second call resumes it, and a call on any other item stops the
 * current one and prepares the new path. The player is created lazily on the first play and freed
 * by release. OnPlayListener receives start and stop events with the position. Exceptions from the
 * player are printed and swallowed.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 *
 * @des 媒体播放管理
 */

public class MediaPlayerManager {

    private MediaPlayer mMediaPlayer;
    /**
     * -1 means nothing has been prepared yet. It is set only in onPrepared, so while a new file
     * prepares it still holds the previous position.
     */
    private int mPosition = -1;
    /**
     * True only between a pause and the next resume or reset; it separates a paused player from an
     * idle one.
     */
    private boolean mPausing;
    private OnPlayListener mListener;

    /**
     * 播放操作实现
     *
     * @param path     文件路径
     * @param position 位置
     */
    public void play(final String path, final int position) {

        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }

        try {

            //正在播放
            if (mMediaPlayer.isPlaying()) {

                //同一位置，暂停
                if (position == mPosition) {
                    // Example: position 3 playing and play(p, 3) pauses it and reports
                    // onPlayStop(3); calling play(p, 3) again resumes it and reports
                    // onPlayStart(3).
                    mMediaPlayer.pause();
                    //标记暂停
                    mPausing = true;
                    if (mListener != null)
                        mListener.onPlayStop(mPosition);
                    return;
                }
                //停止
                mMediaPlayer.stop();
                if (mListener != null)
                    mListener.onPlayStop(mPosition);
                //重置
                mMediaPlayer.reset();
                mPausing = false;
            }


            //继续播放
            if (mPausing) {
                //当前位置，继续播放
                if (mPosition == position) {
                    mMediaPlayer.start();
                    if (mListener != null)
                        mListener.onPlayStart(mPosition);
                    mPausing = false;
                    return;
                }
                //其它位置，重置
                else {
                    // A paused item is dropped when another position is requested; the code below
                    // then loads the new path.
                    mMediaPlayer.reset();
                }
            }

            //复位
            mPausing = false;
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(path);
            // Returns at once; playback and the start event follow in onPrepared.
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mMediaPlayer.start();
                    mPosition = position;
                    if (mListener != null)
                        mListener.onPlayStart(mPosition);
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (mListener != null)
                        mListener.onPlayStop(mPosition);
                    // After completion the player is idle and not paused, so playing the same
                    // position again reloads the file from the start.
                    mMediaPlayer.reset();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放状体监听
     *
     * @param listener listener
     */
    public void setPlayListener(OnPlayListener listener) {
        mListener = listener;
    }

    /**
     * 停止并释放
     */
    public void release() {
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
                if (mListener != null)
                    mListener.onPlayStop(mPosition);
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
            // A later play call builds a new player, so release also works as a full reset.
            mPosition = -1;
        }
    }


    /**
     * 播放监听
     */
    public interface OnPlayListener {
        /**
         * Receives the position the caller passed to play.
         */
        void onPlayStart(int position);

        void onPlayStop(int position);
    }
}
