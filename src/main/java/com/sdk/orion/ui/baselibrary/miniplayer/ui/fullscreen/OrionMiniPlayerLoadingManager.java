/*
 * Holds six independent boolean flags, all false at first, in a single lazily created instance.
 * The full-screen activity reads the play, pause, previous and next flags to hold back play-button
 * updates, and reads the volume flag to hold back seek-bar updates. That activity only sets flags
 * to false, in stopBtnLoading and onDestroy.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen;

/**
 * 管理MiniPlayer按钮的Loading状态
 */
public class OrionMiniPlayerLoadingManager {
    private boolean isPlayLoading = false;
    private boolean isPauseLoading = false;
    private boolean isVolumeLoading = false;
    private boolean isPreviousLoading = false;
    private boolean isNextLoading = false;
    /**
     * In the activity, this flag is only cleared in onDestroy. It is never read there.
     */
    private boolean isMsgSending = false;

    // 静态内部类持有单例对象
    private static class ProviderHolder {
        /**
         * Created on the first getInstance call, because the holder class is initialised then.
         */
        private static final OrionMiniPlayerLoadingManager M_INSTANCE = new OrionMiniPlayerLoadingManager();
    }

    private OrionMiniPlayerLoadingManager() {
    }

    public static OrionMiniPlayerLoadingManager getInstance() {
        return ProviderHolder.M_INSTANCE;
    }

    public boolean isPlayLoading() {
        return isPlayLoading;
    }

    public void setPlayLoading(boolean playLoading) {
        isPlayLoading = playLoading;
    }

    public boolean isPauseLoading() {
        return isPauseLoading;
    }

    public void setPauseLoading(boolean pauseLoading) {
        isPauseLoading = pauseLoading;
    }

    public boolean isVolumeLoading() {
        return isVolumeLoading;
    }

    public void setVolumeLoading(boolean volumeLoading) {
        isVolumeLoading = volumeLoading;
    }

    public boolean isMsgSending() {
        return isMsgSending;
    }

    public void setMsgSending(boolean messageSending) {
        isMsgSending = messageSending;
    }

    public boolean isPreviousLoading() {
        return isPreviousLoading;
    }

    public void setPreviousLoading(boolean previousLoading) {
        isPreviousLoading = previousLoading;
    }

    public boolean isNextLoading() {
        return isNextLoading;
    }

    public void setNextLoading(boolean nextLoading) {
        isNextLoading = nextLoading;
    }
}
