/*
 * Has the same ten method signatures as OrionIMiniPlayerCallBack, so an implementation can forward
 * each call unchanged. Its postAction takes an int action, while OrionIPlayer's takes a String.
 */
package com.sdk.orion.ui.baselibrary.miniplayer;

import android.app.Activity;
import android.view.MotionEvent;

import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionIPlayer;

/**
 * What an activity uses to run its mini player.
 */
public interface OrionIController {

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
