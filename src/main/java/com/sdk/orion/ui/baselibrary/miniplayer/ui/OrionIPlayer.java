/*
 * Combines state queries, commands, and display updates that take either a whole
 * OrionMiniPlayerInfoBean or single fields such as title or volume. Its postAction takes a String,
 * unlike the int passed through the controller interfaces.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui;

import android.app.Activity;
import android.view.View;

import com.sdk.orion.ui.baselibrary.miniplayer.bean.OrionMiniPlayerInfoBean;

/**
 * The mini player view as the manager drives it.
 */
public interface OrionIPlayer {

    View getMiniPlayer(Activity activity, int marginBottom);

    void updateMargin(int marginBottom);

    boolean isExpand();

    boolean isClose();

    void destroy();

    void show();

    void hide();

    void close();

    boolean isPlayerShowed();

    void updateBean(OrionMiniPlayerInfoBean bean);

    void onActionCallback(String actionKey);

    boolean isPlaying();

    void postAction(String action);

    void addVolume();

    void reduceVolume();

    void setNetworkStatus(boolean status);

    void updatePlayStatus(boolean isPlaying);

    boolean hasCreated();

    void updateTitle(String title);

    void updateSubTitle(String albumTitle);

    void updateVolume(int volume);

    OrionMiniPlayer.PlayerStateListener getPlayerStateListener();

    /**
     * As far as this interface shows, it holds one state listener at a time: unregister takes no
     * argument and getPlayerStateListener returns a single listener.
     */
    void registerPlayerStateListener(OrionMiniPlayer.PlayerStateListener listener);

    void unregisterPlayerStateListener();
}
