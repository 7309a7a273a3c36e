/*
 * A single shared player that streams a byte array of PCM audio through an AudioTrack on a
 * background thread. Callers set the parameters and the data, call prepare() to build the track,
 * then play, pause, stop and release. Each state change (0 not ready, 1 ready, 2 playing, 3
 * paused) is posted to an optional Handler, and a listener hears start and finish. The play thread
 * writes chunks from mPlayOffset: a pause keeps the offset so the next play resumes, while play
 * from the ready state starts again at zero. A stop flag and a generation counter end old threads.
 */
package com.sdk.orion.ui.baselibrary.widget.audioplay;

import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Message;

import com.sdk.orion.ui.baselibrary.utils.logUtil;

/**
 * <p>
 * AudioPlayer
 *
 */

public class AudioPlayer implements IPlayComplete {

    private final static String TAG = "AudioPlayer";

    private static AudioPlayer mAudioPlayer = null;
    private Handler mHandler = null;
    /**
     * The what code of the state messages; msg.obj carries the new state as a boxed Integer.
     */
    public final static int HANDLER_EVENT_STATE_MSG = 16;
    private PlayAudioThread mPlayAudioThread = null;
    /** Raised by each new play thread and by release(); an older play thread then ends. */
    private volatile int mThreadGeneration = 0;
    private AudioTrack mAudioTrack = null;
    private AudioPlayListener mAudioPlayListener = null;
    private boolean mBReady = false; //初始化完成标志
    private boolean mThreadExitFlag = false;
    private int mPrimePlaySize = 0; //数据读取块大小
    private byte[] mData; //PCM 数据
    private int mPlayOffset = 0; //数据读取起始位置
    private int mPlayState = 0; //0,初始，未创建好；1，准备就绪；2，开始播放；3，暂停播放
    /**
     * Supplies the sample rate, channel configuration and encoding that createAudioTrack reads.
     */
    private AudioParam mAudioParam;

    private AudioPlayer() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static AudioPlayer getInstance() {
        if (null == mAudioPlayer) {
            mAudioPlayer = new AudioPlayer();
        }
        return mAudioPlayer;
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void setAudioParam(AudioParam audioParam) {
        mAudioParam = audioParam;
    }

    public void setDataSource(byte[] audioData) {
        logUtil.funStart();
        mData = audioData;
        logUtil.funEnd();
    }

    /**
     * 缓冲数据，创建 AudioTrack
     */
    public boolean prepare() {
        // Once the player is ready, a later call returns true without rebuilding the track, so new
        // AudioParam values take effect only after release().
        logUtil.funStart();
        //数据源检查，达不到播放要求，直接退出
        if (mData == null || mAudioParam == null) {
            logUtil.d(TAG, "数据或者参数为空！！！");
            return false;
        }

        if (true == mBReady) {
            return true;
        }

        //创建 AudioTrack 对象
        try {
            createAudioTrack();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        mBReady = true;
        setPlayState(1);

        logUtil.funEnd();
        return true;
    }

    /**
     * 设置播放状态
     */
    private synchronized void setPlayState(int state) {
        // Posts a message on every call, even when the state does not change.
        logUtil.funStart();
        mPlayState = state;
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(HANDLER_EVENT_STATE_MSG);
            msg.obj = mPlayState;
            msg.sendToTarget();
        }
        logUtil.funEnd();
    }

    private void createAudioTrack() throws Exception {
        logUtil.funStart();

        if (mAudioParam == null) {
            logUtil.d(TAG, "AudioParam is null !!!");
            throw new IllegalArgumentException("AudioParam is null !!!");
        }

        // Each write is twice the minimum buffer: a minimum of 3528 bytes gives 7056-byte chunks,
        // while the track's own buffer stays at 3528, so in stream mode each write blocks until
        // its data has been queued.
        int bufferSize = AudioTrack.getMinBufferSize(mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit);
        mPrimePlaySize = bufferSize * 2;
        logUtil.d(TAG, "mPrimePlaySize = " + mPrimePlaySize);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mAudioParam.mFrequency, mAudioParam.mChannel, mAudioParam.mSampBit, bufferSize,
                AudioTrack.MODE_STREAM);

        logUtil.funEnd();
    }

    /**
     * 释放文件播放的资源
     */
    public synchronized boolean release() {
        // stop() runs first, so the listener hears onFinish and the play thread is told to exit
        // before the track is released. mHandler is cleared before the final setPlayState(0), so
        // that change posts no message, and a new Handler must be set after release.
        logUtil.funStart();
        stop();
        // A play thread still in its write ends without touching the state of a later playback.
        mThreadGeneration++;

        releaseAudioTrack();

        mBReady = false;
        mHandler = null;

        setPlayState(0);

        logUtil.funEnd();
        return true;
    }

    /**
     * 停止播放
     */
    public synchronized boolean stop() {
        // Sets the state back to ready, so the next play() restarts at offset 0; the listener gets
        // onFinish once and is then cleared.
        logUtil.funStart();

        if (false == mBReady) { //播放还没准备好
            return false;
        }

        setPlayState(1);
        stopThread();

        if (mAudioPlayListener != null) {
            mAudioPlayListener.onFinish();
            mAudioPlayListener = null;
        }

        logUtil.funEnd();
        return true;
    }

    /**
     * Only raises the flag and drops the reference; it does not wait, so the thread ends after its
     * current write.
     */
    private void stopThread() {
        logUtil.funStart();

        if (mPlayAudioThread != null) {
            mThreadExitFlag = true;
            mPlayAudioThread = null;
        }

        logUtil.funStart();
    }

    /**
     * Synchronized on the same lock as release, so the track is stopped, released and nulled as
     * one step.
     */
    private synchronized void releaseAudioTrack() {
        logUtil.funStart();

        if (mAudioTrack != null) {
            mAudioTrack.stop();
            mAudioTrack.release();
            mAudioTrack = null;
        }

        logUtil.funEnd();
    }

    /**
     * 播放
     */
    public synchronized boolean play() {
        logUtil.funStart();

        if (false == mBReady) { //播放还没准备好
            return false;
        }

        // Ready restarts from zero and paused resumes from the saved offset. In states 0 and 2
        // nothing starts, yet onStart still fires and the call returns true.
        switch (mPlayState) {
            case 0: //还未加载数据或者参数
                break;
            case 1: //准备就绪
                mPlayOffset = 0;
                setPlayState(2);
                startThread();
                break;
            case 2: //开始播放
                break;
            case 3: //暂停播放
                setPlayState(2);
                startThread();
                break;
        }

        if (mAudioPlayListener != null) {
            mAudioPlayListener.onStart();
        }
        logUtil.funEnd();
        return true;
    }

    /**
     * A thread is created only when none is referenced; stop, pause and onPlayComplete clear the
     * reference so a later play can start a new one.
     */
    private void startThread() {
        logUtil.funStart();
        if (mPlayAudioThread == null) {
            mThreadExitFlag = false;
            mPlayAudioThread = new PlayAudioThread();
            mPlayAudioThread.start(); //如果线程退出，再次开始播放，就需要重新创建线程
        }
        logUtil.funEnd();
    }

    /**
     * 暂停播放
     */
    public boolean pause() {
        // Not synchronized. It acts only while playing, and it leaves mPlayOffset unchanged, so
        // play() resumes from the same position.
        logUtil.funStart();

        if (false == mBReady) { //播放还没准备好
            return false;
        }

        if (2 == mPlayState) {
            setPlayState(3);
            stopThread();
        }

        logUtil.funEnd();
        return true;
    }

    /**
     * 播放完毕回调
     */
    @Override
    public void onPlayComplete() {
        // Called from the play thread while it holds the player lock; clearing mPlayAudioThread
        // lets the next play() start a fresh thread.
        logUtil.funStart();
        mPlayAudioThread = null;

        if (mPlayState != 3) { //暂停播放产生的播放结束是不用置位的
            setPlayState(1);
        }

        if (mAudioPlayListener != null) {
            mAudioPlayListener.onFinish();
            mAudioPlayListener = null;
        }
        logUtil.funEnd();
    }

    public void setListener(AudioPlayListener listener) {
        mAudioPlayListener = listener;
    }

    /**
     * 播放线程，使用AudioTrack的MODE_STREAM模式，数据是流模式加载的
     */
    class PlayAudioThread extends Thread {
        /** startThread builds each thread, so a newer thread or a release changes the generation */
        private final int mGeneration = ++mThreadGeneration;

        /**
         * Takes a local copy of the track and checks the exit flag and its generation before each
         * chunk.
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
                audioTrack.play();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // The flag is checked only between writes, so stop or pause take effect after the
            // current chunk. A later play() clears the flag for its own thread; the generation
            // ends this one.
            while (true != mThreadExitFlag && mGeneration == mThreadGeneration) {
                // The length is capped at the bytes that remain: with 10000 bytes and 4096-byte
                // chunks, the writes are 4096, 4096 and 1808 bytes.
                try {
                    // 最后一块数据可能不足一个完整块
                    audioTrack.write(mData, mPlayOffset, Math.min(mPrimePlaySize, mData.length - mPlayOffset));
                    synchronized (AudioPlayer.this) {
                        // A play() or release() during the write owns the offset and the state now.
                        if (mGeneration != mThreadGeneration) {
                            break;
                        }
                        // The offset always grows by a full chunk, even after a short last write;
                        // in the example above it reaches 12288, which passes the >= check and
                        // ends playback.
                        mPlayOffset += mPrimePlaySize;

                        if (mPlayOffset >= mData.length) {
                            onPlayComplete();
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    synchronized (AudioPlayer.this) {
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

    /**
     * 播放监听器
     */
    public interface AudioPlayListener {
        void onStart();

        void onFinish();
    }
}
