/*
 * Stand-in for MultiStateView 1.x (com.kennyc.view, not served): a FrameLayout that shows one of
 * its state views. Children tagged "loading", "error" or "empty" in the layout (or set with
 * setViewForState) are those states' views; the other children are the content.
 */
package com.kennyc.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;

    private static final String[] TAGS = {null, "error", "empty", "loading"};

    private final View[] stateViews = new View[4];
    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            for (int state = 1; state < TAGS.length; state++) {
                if (TAGS[state].equals(child.getTag())) {
                    stateViews[state] = child;
                }
            }
        }
        show();
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        if (state != viewState) {
            viewState = state;
            show();
        }
    }

    /** The view of a state, or null when that state has none. Content is null too. */
    public View getView(int state) {
        // Content gives null in this stub, unlike MultiStateView, which returns its content view.
        return state > VIEW_STATE_CONTENT && state < stateViews.length ? stateViews[state] : null;
    }

    public void setViewForState(@LayoutRes int layoutRes, int state) {
        setViewForState(LayoutInflater.from(getContext()).inflate(layoutRes, this, false), state);
    }

    public void setViewForState(View view, int state) {
        // This stub drops a content view given here, unlike MultiStateView, which replaces its
        // content view with it.
        if (state <= VIEW_STATE_CONTENT || state >= stateViews.length) {
            return;
        }
        if (stateViews[state] != null) {
            removeView(stateViews[state]);
        }
        view.setTag(TAGS[state]);
        stateViews[state] = view;
        addView(view);
        show();
    }

    private boolean isStateView(View child) {
        for (View v : stateViews) {
            if (v == child) {
                return true;
            }
        }
        return false;
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = isStateView(child)
                    ? child == stateViews[viewState]
                    : viewState == VIEW_STATE_CONTENT;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
