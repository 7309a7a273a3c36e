/*
 * Shows and hides a set of call controls together, and hides them automatically two seconds after
 * they were last shown. Callers post messages whose what is View.VISIBLE or View.GONE.
 * handleMessage cancels any pending auto-hide, applies the visibility to every listed view, and
 * restarts the countdown when showing. A pinned flag overrides this rule for the record-time view
 * and the record button.
 */
package com.qualefen.robotkidmobile.video;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.List;

public class VisibilityHandler extends Handler {

    private List<View> views;
    private View recordTimeView;
    private View recordButton;

    /**
     * Holds the last applied state, and toggleShow reads it to choose the opposite message.
     */
    private boolean visible = true;
    private boolean pinned = false;

    public VisibilityHandler(List<View> views, View recordTimeView, View recordButton) {
        this.views = views;
        this.recordTimeView = recordTimeView;
        this.recordButton = recordButton;
        pinned = false;
        // Starts the first countdown, so the controls disappear 2000 ms after construction unless
        // a show message restarts it.
        sendEmptyMessageDelayed(hide, 2000);
    }

    public void setPinned(boolean pinned){
        this.pinned = pinned;
        updateControls();
    }

    public void toggleShow() {
        int visibility = visible ? View.GONE : View.VISIBLE;
        Log.d("ViewShowHandler", "switchShow: " + visibility);
        sendEmptyMessage(visibility);
    }

    public void addView(View view) {
        views.add(view);
    }

    public void show() {
        visible = true;
        sendEmptyMessage(View.VISIBLE);
    }

    /**
     * Final with a constant initializer, so it is a compile-time constant that handleMessage can
     * use as a case label.
     */
    private final int hide = View.GONE;

    private void applyVisibility(int visibility) {
        Log.d("ViewShowHandler","setVisibility: "+visibility);
        visible = visibility == View.VISIBLE;
        if (views != null) {
            int size = views.size();
            for (int i = 0; i < size; i++) {
                views.get(i).setVisibility(visibility);
            }
        }
        updateControls();
    }

    /**
     * While pinned, both record controls are forced visible. Otherwise the record-time view is
     * always gone and the record button follows visible.
     */
    private void updateControls() {
        if (pinned) {
            if (recordTimeView != null) recordTimeView.setVisibility(View.VISIBLE);
            if (recordButton != null) recordButton.setVisibility(View.VISIBLE);
        } else {
            if (recordTimeView != null) recordTimeView.setVisibility(View.GONE);
            if (recordButton != null) recordButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Log.d("ViewShowHandler","handleMessage: "+(msg.what == hide ? "不可见" : "可见"));
        // Clears any queued auto-hide first, so each show restarts the 2000 ms countdown instead
        // of stacking several hide messages.
        removeMessages(hide);
        switch (msg.what) {
            case View.VISIBLE:
                applyVisibility(View.VISIBLE);
                sendEmptyMessageDelayed(hide, 2000);
                break;
            case hide:
                applyVisibility(hide);
                break;
            default:
                break;
        }
    }

    public void cancelTimers() {
        removeMessages(hide);
        removeMessages(View.VISIBLE);
    }
}
