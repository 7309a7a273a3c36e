/*
 * Mirrors OrionIController signature for signature, so a controller can pass every call through
 * unchanged. getPlayer hands out the OrionIPlayer, which has a wider set of methods for state,
 * volume and titles.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.manager;

import android.app.Activity;
import android.view.MotionEvent;

import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionIPlayer;

/**
 * What the controller hands on to the player manager.
 */
public interface OrionIMiniPlayerCallBack {

    void createPlayer(Activity activity, int marginBottom);

    OrionIPlayer getPlayer();

    void updateMargin(int marginBottom);

    void show();

    void hide();

    void destroy();

    void postAction(int action);

    void handleDispatchTouchEvent(MotionEvent ev);

    void onStart(String source);

    void onPause(String source);
}
