/*
 * Implements OrionIController by forwarding each call to an OrionMiniPlayerManager. The manager is
 * created in the constructor and held behind the OrionIMiniPlayerCallBack interface. The
 * controller keeps no state of its own beyond that delegate.
 */
package com.sdk.orion.ui.baselibrary.miniplayer;

import android.app.Activity;
import android.view.MotionEvent;

import com.sdk.orion.ui.baselibrary.miniplayer.manager.OrionIMiniPlayerCallBack;
import com.sdk.orion.ui.baselibrary.miniplayer.manager.OrionMiniPlayerManager;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.OrionIPlayer;

public class OrionMiniPlayerController implements OrionIController {

    private OrionIMiniPlayerCallBack mMiniPlayerCallBack;

    public OrionMiniPlayerController() {
        mMiniPlayerCallBack = new OrionMiniPlayerManager();
    }

    @Override
    public void createPlayer(Activity activity, int marginBottom) {
        mMiniPlayerCallBack.createPlayer(activity, marginBottom);
    }

    @Override
    public OrionIPlayer getPlayer() {
        // The constructor always assigns the delegate, so the result is whatever the manager
        // reports as its player, which may be null.
        return mMiniPlayerCallBack == null ? null : mMiniPlayerCallBack.getPlayer();
    }

    @Override
    public void updateMargin(int marginBottom) {
        if (mMiniPlayerCallBack != null) {
            mMiniPlayerCallBack.updateMargin(marginBottom);
        }
    }

    @Override
    public void show() {
        mMiniPlayerCallBack.show();
    }

    @Override
    public void hide() {
        mMiniPlayerCallBack.hide();
    }

    @Override
    public void destroy() {
        // The player's state listener is unregistered before the manager is destroyed. getPlayer
        // is called twice here, so both calls must return the same player.
        if (getPlayer() != null) {
            getPlayer().unregisterPlayerStateListener();
        }
        mMiniPlayerCallBack.destroy();
    }

    @Override
    public void postAction(int action) {
        mMiniPlayerCallBack.postAction(action);
    }

    @Override
    public void handleDispatchTouchEvent(MotionEvent ev) {
        mMiniPlayerCallBack.handleDispatchTouchEvent(ev);
    }

    @Override
    public void onStart(String source) {
        mMiniPlayerCallBack.onStart(source);
    }

    @Override
    public void onPause(String source) {
        mMiniPlayerCallBack.onPause(source);
    }

}
