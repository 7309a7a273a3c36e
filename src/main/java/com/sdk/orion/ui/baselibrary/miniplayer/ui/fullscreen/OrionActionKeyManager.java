/*
 * Stores one message key for each player action: play, pause, volume, previous and next. The
 * object is a single lazily created instance. Every key starts at the default "-1", and each reset
 * method puts its key back to that default. The getters and setters are plain field accesses with
 * no other logic.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

/**
 * 暂存各按键操作对应的消息Key
 */
public class OrionActionKeyManager {
    private static final String DEFAULT_KEY = "-1";
    private String mKeyPlay = DEFAULT_KEY;
    private String mKeyPause = DEFAULT_KEY;
    private String mKeyVolume = DEFAULT_KEY;
    private String mKeyPrevious = DEFAULT_KEY;
    private String mKeyNext = DEFAULT_KEY;

    // 静态内部类持有单例对象
    private static class ProviderHolder {
        /**
         * The holder class is initialised on the first getInstance call, and JVM class
         * initialisation builds the instance exactly once.
         */
        private static final OrionActionKeyManager M_INSTANCE = new OrionActionKeyManager();
    }

    private OrionActionKeyManager() {
    }

    public static OrionActionKeyManager getInstance() {
        return ProviderHolder.M_INSTANCE;
    }

    public String getKeyPrevious() {
        return mKeyPrevious;
    }

    public void setKeyPrevious(String keyPrevious) {
        this.mKeyPrevious = keyPrevious;
    }

    public String getKeyNext() {
        return mKeyNext;
    }

    public void setKeyNext(String keyNext) {
        this.mKeyNext = keyNext;
    }

    public String getKeyPlay() {
        return mKeyPlay;
    }

    public void setKeyPlay(String keyPlay) {
        this.mKeyPlay = keyPlay;
    }

    public String getKeyPause() {
        return mKeyPause;
    }

    public void setKeyPause(String keyPause) {
        this.mKeyPause = keyPause;
    }

    public String getKeyVolume() {
        return mKeyVolume;
    }

    public void setKeyVolume(String keyVolume) {
        this.mKeyVolume = keyVolume;
    }

    public void resetKeyPlay() {
        mKeyPlay = DEFAULT_KEY;
    }

    public void resetKeyPause() {
        mKeyPause = DEFAULT_KEY;
    }

    public void resetKeyVolume() {
        mKeyVolume = DEFAULT_KEY;
    }

    public void resetKeyPrevious() {
        mKeyPrevious = DEFAULT_KEY;
    }

    public void resetKeyNext() {
        mKeyNext = DEFAULT_KEY;
    }
}
