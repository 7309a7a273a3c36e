/*
 * Maps each AppBarLayout offset to a State and calls onStateChanged only when that state differs
 * from the last one reported.
 */
package com.sdk.orion.ui.baselibrary.widget.xrecyclerview;

import android.support.design.widget.AppBarLayout;

/**
 * Follows an AppBarLayout's offset and tells when it becomes fully expanded, fully collapsed or
 * is between the two.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    /**
     * Starts at IDLE, so a first offset in the middle reports nothing.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State state;
        // The offset is 0 when fully open and grows negative as the bar collapses; any offset
        // reaching the total scroll range counts as collapsed.
        if (i == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
