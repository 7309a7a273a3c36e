/*
 * A ScrollView that records whether it sits at the top and passes each scroll change to every
 * registered listener, in the order they were added. The platform's own handling runs first, and
 * the top flag is updated before any listener is called, so a listener that calls getIsTop sees
 * the new value.
 */
package com.sdk.orion.ui.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class SmartHomeScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Starts true, so a view that has never scrolled reports that it is at the top.
     */
    private boolean mIsTop = true;
    private List<OnScrollChangeListener> mListeners = new ArrayList<>();

    public SmartHomeScrollView(Context context) {
        super(context);
    }

    public SmartHomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartHomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the new vertical scroll position; zero means scrolled to the top.
        mIsTop = t == 0;
        for (OnScrollChangeListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    /**
     * Duplicates are not filtered: a listener added twice is called twice on each change.
     */
    public void addScrollChangeListener(OnScrollChangeListener l) {
        mListeners.add(l);
    }

    public boolean getIsTop(){
        return mIsTop;
    }
}
