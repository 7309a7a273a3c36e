/*
 * Plays a byte array of raw audio through a streaming AudioTrack on a background thread, from one
 * shared instance. Callers set the parameters and the data, call prepare() to build the track, and
 * then play(), which starts a PlayAudioThread that writes the data in chunks from mPlayOffset.
 * pause() and stop() only raise an exit flag, so the thread ends after its current write. Each
 * state change is posted to an optional Handler, and the listener gets onStart on play() and then
 * one onFinish before it is cleared. A generation counter lets release() or a newer thread make an
 * older thread quit without touching the offset or the state.
 */
package com.sdk.orion.lib.history.widgets.audioplay;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.sdk.orion.ui.baselibrary.utils.logUtil;

/**
 * 播放音频文件
 *
 * 开启播放：
 * OrionAudioPlayer.getInstance().setAudioParam(mAudioParam);
 * OrionAudioPlayer.getInstance().setDataSource(data);
 * OrionAudioPlayer.getInstance().prepare();
 * OrionAudioPlayer.getInstance().play();
 * 暂停声音：
 * OrionAudioPlayer.getInstance().pause();
 * 继续播放：
 * OrionAudioPlayer.getInstance().play();
 * 停止播放：
 * OrionAudioPlayer.getInstance().stop();
 * 停止播放并释放资源
 * OrionAudioPlayer.getInstance().release();
 */

public class OrionAudioPlayer implements OrionIPlayComplete {
    private static final String TAG = "OrionAudioPlayer";
    /**
     * Created lazily in getInstance under the class lock and never reset, so every caller shares
     * one track, one data buffer and one state.
     */
    private static OrionAudioPlayer mOrionAudioPlayer = null;

    /** 播放状态：未准备或已释放 */
    private static final int PLAY_STATE_RELEASED = 0;
    /** 播放状态：已停止（准备就绪） */
    private static final int PLAY_STATE_STOPPED = 1;
    /** 播放状态：正在播放 */
    private static final int PLAY_STATE_PLAYING = 2;
    /** 播放状态：已暂停 */
    private static final int PLAY_STATE_PAUSED = 3;

    /**
     * release() clears this, so setHandler must be called again after a release for state messages
     * to resume.
     */
    private Handler mHandler = null;
    private AudioTrack mAudioTrack = null;
    /**
     * Set by prepare() once the track exists and cleared by release(); play(), pause() and stop()
     * return false while it is false.
     */
    private boolean mBReady = false;
    /**
     * Cleared by startThread and set by stopThread; the play thread checks it before each write.
     */
    private boolean mThreadExitFlag = false;
    /**
     * Read by the play thread from mPlayOffset onward; prepare() refuses to run while it is null.
     */
    private byte[] mData;
    /** 设置播放的音频数据属性*/
    private OrionAudioParam mOrionAudioParam;

    /**
     * stopThread nulls this without waiting, so an older thread can still be finishing a write
     * when play() starts a new one.
     */
    private PlayAudioThread mPlayAudioThread = null;
    /** Raised by each new play thread and by release(); an older play thread then ends. */
    private volatile int mThreadGeneration = 0;
    /** 一次播放的数据量*/
    private int mPrimePlaySize = 0;
    /** 每次开始或是暂停播放的数据偏移*/
    private int mPlayOffset = 0;
    /** 当前播放状态*/
    private int mPlayState = PLAY_STATE_RELEASED;

    //播放开始或者播放完毕回调
    private AudioPlayListener mAudioPlayListener;

    /**
     * The message's obj carries the new state as a boxed int from 0 to 3.
     */
    public static final int HANDLER_EVENT_STATE_MSG = 16;

    public static synchronized OrionAudioPlayer getInstance() {
        if (mOrionAudioPlayer == null) {
            mOrionAudioPlayer = new OrionAudioPlayer();
        }
        return mOrionAudioPlayer;
    }

    private OrionAudioPlayer() {
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    /*
     * 设置播放的音频数据属性
     */
    public void setAudioParam(OrionAudioParam param) {
        mOrionAudioParam = param;
    }

    /*
     * 设置准备播放的音频数据
     */
    public void setDataSource(byte[] data) {
        logUtil.funStart();

        mData = data;

        logUtil.funEnd();
    }

    /**
     * 准备一些重要数据
     */
    public boolean prepare() {
        logUtil.funStart();

        // Both setAudioParam and setDataSource must come first, or prepare fails and nothing is
        // ready.
        if (null == mData || null == mOrionAudioParam) {
            logUtil.d(TAG, "数据或者参数为空！！！");
            return false;
        }

        // A second prepare keeps the existing track, so new parameters take effect only after
        // release() and a new prepare().
        if (true == mBReady) {
            return true;
        }

        try {
            // If the track cannot be built, the exception is swallowed here and mBReady stays
            // false.
            createAudioTrack();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        /*
         *  标记准备就绪
         */
        mBReady = true;
        // STOPPED makes the next play() start from offset zero.
        setPlayState(PLAY_STATE_STOPPED);

        logUtil.funEnd();

        return true;
    }

    /**
     * 释放资源
     */
    public synchronized boolean release() {
        logUtil.funStart();

        // stop runs first so the listener gets onFinish and the thread is flagged; if the player
        // is not ready it does nothing.
        stop();
        // A play thread still in its write ends without touching the state of a later playback.
        mThreadGeneration++;

        /*
         *  释放播放器
         */
        releaseAudioTrack();

        // From here on, play, pause and stop refuse until prepare() is called again.
        mBReady = false;

        // The handler is cleared before the state change, so no RELEASED message is posted.
        mHandler = null;

        setPlayState(PLAY_STATE_RELEASED);

        logUtil.funEnd();

        return true;
    }

    /*
     * 播放
     */
    public synchronized boolean play() {
        logUtil.funStart();

        if (false == mBReady) {
            return false;
        }

        // PAUSED resumes from the kept offset, STOPPED rewinds to zero, and PLAYING leaves the
        // running thread alone.
        switch (mPlayState) {
            case PLAY_STATE_PAUSED:
                setPlayState(PLAY_STATE_PLAYING);
                startThread();
                break;

            case PLAY_STATE_STOPPED:
                /**
                 * 数据偏移清零
                 */
                mPlayOffset = 0;

                /*
                 *  设置开始播放状态
                 */
                setPlayState(PLAY_STATE_PLAYING);

                /*
                 * 开始播放任务线程
                 */
                startThread();
                break;

            case PLAY_STATE_PLAYING:
                break;
        }

        // onStart fires on every ready play(), including when playback was already running.
        if (null != mAudioPlayListener) {
            mAudioPlayListener.onStart();
        }

        logUtil.funEnd();

        return true;
    }

    /** 暂停播放 */
    public boolean pause() {
        logUtil.funStart();

        if (false == mBReady) {
            return false;
        }

        // Only a running playback is paused; in any other state this returns true and changes
        // nothing.
        switch (mPlayState) {
            case PLAY_STATE_PLAYING:
                setPlayState(PLAY_STATE_PAUSED);
                stopThread();
                break;
        }
        logUtil.funEnd();

        return true;
    }

    /** 停止播放 */
    public synchronized boolean stop() {
        logUtil.funStart();

        if (false == mBReady) {
            return false;
        }

        // The offset is left as it is, but play() from STOPPED rewinds it anyway.
        setPlayState(PLAY_STATE_STOPPED);
        stopThread();

        // The listener is dropped after onFinish, so each playback needs its own setListener call.
        if (null != mAudioPlayListener) {
            mAudioPlayListener.onFinish();
            mAudioPlayListener = null;
        }

        logUtil.funEnd();

        return true;
    }

    /**
     * Runs under the instance lock, and the message is delivered on the Handler's thread, not the
     * caller's.
     */
    private synchronized void setPlayState(int state) {
        logUtil.funStart();

        mPlayState = state;
        if (null != mHandler) {
            Message msg = mHandler.obtainMessage(HANDLER_EVENT_STATE_MSG);
            msg.obj = mPlayState;
            msg.sendToTarget();
        }
        logUtil.funEnd();
    }

    /**
     * 播放结束
     */
    @Override
    public void onPlayComplete() {
        // The play thread calls this while holding the instance lock, after its final chunk or on
        // a write error.
        logUtil.funStart();

        // Clearing the reference lets the next startThread create a fresh thread.
        mPlayAudioThread = null;

        // If pause() arrived while the last chunk was being written, the PAUSED state is kept.
        if (PLAY_STATE_PAUSED != mPlayState) {
            setPlayState(PLAY_STATE_STOPPED);
        }
        if (null != mAudioPlayListener) {
            mAudioPlayListener.onFinish();
            mAudioPlayListener = null;
        }

        logUtil.funEnd();
    }

    private void createAudioTrack() throws Exception {
        logUtil.funStart();

        if (null == mOrionAudioParam) {
            logUtil.d(TAG, "OrionAudioParam is null !!!");
            throw new IllegalArgumentException("OrionAudioParam is null !!!");
        }

        // For example, a minimum buffer of 3528 bytes makes each write 7056 bytes, while the track
        // itself buffers 3528.
        int minBufferSize = AudioTrack.getMinBufferSize(mOrionAudioParam.mFrequency, mOrionAudioParam.mChannel, mOrionAudioParam.mSampBit);

        mPrimePlaySize = minBufferSize * 2;

        logUtil.d(TAG, "mPrimePlaySize = " + mPrimePlaySize);

        // In MODE_STREAM each write blocks until the track has taken the bytes, which paces the
        // play thread.
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mOrionAudioParam.mFrequency, mOrionAudioParam.mChannel, mOrionAudioParam.mSampBit, minBufferSize, AudioTrack.MODE_STREAM);

        logUtil.funEnd();
    }

    private synchronized void releaseAudioTrack() {
        logUtil.funStart();

        if (null != mAudioTrack) {
            // The track is stopped before it is released.
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }

        logUtil.funEnd();
    }

    /**
     * Does nothing while a thread reference exists, so repeated play() calls cannot start two
     * threads.
     */
    private void startThread() {
        logUtil.funStart();

        if (null == mPlayAudioThread) {
            mThreadExitFlag = false;
            mPlayAudioThread = new PlayAudioThread();
            mPlayAudioThread.start();
        }

        logUtil.funEnd();
    }

    /**
     * Does not join the thread; it stops at its next flag check.
     */
    private void stopThread() {
        logUtil.funStart();

        if (null != mPlayAudioThread) {
            mThreadExitFlag = true;
            mPlayAudioThread = null;
        }

        logUtil.funEnd();
    }

    /** 开始和播放完毕回调 */
    public interface AudioPlayListener {
        void onStart();
        void onFinish();
    }

    /**
     * Must be set before each play(), because stop() and completion clear it.
     */
    public void setListener(AudioPlayListener listener) {
        this.mAudioPlayListener = listener;
    }

    /**
     * 播放音频任务类
     */
    class PlayAudioThread extends Thread {
        /** startThread builds each thread, so a newer thread or a release changes the generation */
        private final int mGeneration = ++mThreadGeneration;

        /**
         * Writes chunks until it is flagged, superseded, done or failing, then leaves.
         */
        @Override
        public void run() {
            logUtil.funStart();
            logUtil.d(TAG, "PlayAudioThread run mPlayOffset = " + mPlayOffset);

            // release() nulls the field, so the thread keeps the track it started with.
            AudioTrack audioTrack = mAudioTrack;
            if (null == audioTrack) {
                logUtil.d(TAG, "PlayAudioThread mAudioTrack is null !!!");
                return;
            }

            try {
                // A failed play() is only logged; the loop still tries to write.
                audioTrack.play();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            while (true) {
                // Pause and stop only set this flag, so the thread ends after its current write
                // returns. The offset is kept, so play() after a pause resumes where it left off.
                // A later play() clears the flag for its own thread; the generation ends this one.
                if (true == mThreadExitFlag || mGeneration != mThreadGeneration) {
                    break;
                }

                try {
                    // 最后一段数据可能不足一次播放的数据量
                    audioTrack.write(mData, mPlayOffset, Math.min(mPrimePlaySize, mData.length - mPlayOffset));
                    synchronized (OrionAudioPlayer.this) {
                        // A play() or release() during the write owns the offset and the state now.
                        if (mGeneration != mThreadGeneration) {
                            break;
                        }
                        // The offset grows by a full chunk even after a short final write: with
                        // 10000 bytes and 4000-byte chunks it goes 4000, 8000, 12000, and 12000
                        // ends playback.
                        mPlayOffset += mPrimePlaySize;

                        if (mPlayOffset >= mData.length) {
                            onPlayComplete();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    // Only the current generation reports completion, so a stale thread's error
                    // cannot stop a newer playback.
                    synchronized (OrionAudioPlayer.this) {
                        if (mGeneration == mThreadGeneration) {
                            onPlayComplete();
                        }
                    }
                    break;
                }
            }

            logUtil.funEnd();
        }
    }
}
