/*
 * Shows the load-more footer of a list as a centered row: a progress view held in a
 * SimpleViewSwitcher, followed by a text view. setState chooses one of three looks: progress plus
 * the loading hint, the text alone with the no-more hint, or the whole row hidden. The two hints
 * are read from string resources in the constructor and can be replaced through the setters. A new
 * hint only appears on the next setState call, because the setters never touch the text view.
 */
package com.sdk.orion.ui.baselibrary.widget.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;

/**
 * Footer of an XRecyclerView: a spinner with "loading" while more is loading, the no-more text at
 * the end, hidden otherwise.
 */
public class LoadingMoreFooter extends LinearLayout {

    public static final int STATE_LOADING = 0;
    public static final int STATE_COMPLETE = 1;
    public static final int STATE_NOMORE = 2;

    private final SimpleViewSwitcher mProgress;
    private final TextView mText;
    private String mLoadingHint;
    private String mNoMoreHint;

    public LoadingMoreFooter(Context context) {
        this(context, null);
    }

    public LoadingMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The 10 dp of top and bottom padding, like the 20 dp spinner size and the 8 dp text gap,
        // is converted to pixels through DimenUtils.
        int padding = DimenUtils.dp2px(10);
        setPadding(0, padding, 0, padding);
        mProgress = new SimpleViewSwitcher(context);
        mProgress.setView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        addView(mProgress, new LayoutParams(DimenUtils.dp2px(20), DimenUtils.dp2px(20)));
        mText = new TextView(context);
        mText.setPadding(DimenUtils.dp2px(8), 0, 0, 0);
        addView(mText);
        mLoadingHint = context.getString(R.string.orion_sdk_refresh_footer_loading);
        mNoMoreHint = context.getString(R.string.orion_sdk_refresh_footer_no_more);
    }

    public void setLoadingHint(String hint) {
        mLoadingHint = hint;
    }

    public void setNoMoreHint(String hint) {
        mNoMoreHint = hint;
    }

    public void setProgressStyle(int style) {
        // -1 keeps the platform's small ProgressBar. Any other value becomes the indicator id of
        // an AVLoadingIndicatorView, which replaces the previous view in the switcher.
        if (style == -1) {
            mProgress.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall));
        } else {
            AVLoadingIndicatorView indicator = new AVLoadingIndicatorView(getContext());
            indicator.setIndicatorColor(0xffb5b5b5);
            indicator.setIndicatorId(style);
            mProgress.setView(indicator);
        }
    }

    public void setState(int state) {
        switch (state) {
            case STATE_LOADING:
                // Made visible again here because STATE_NOMORE hides the progress view.
                mProgress.setVisibility(View.VISIBLE);
                mText.setText(mLoadingHint);
                setVisibility(View.VISIBLE);
                break;
            case STATE_NOMORE:
                mProgress.setVisibility(View.GONE);
                mText.setText(mNoMoreHint);
                setVisibility(View.VISIBLE);
                break;
            case STATE_COMPLETE:
            // STATE_COMPLETE and any unknown value hide the whole footer. The progress view's own
            // visibility is left as it is, and the text goes back to the loading hint.
            default:
                mText.setText(mLoadingHint);
                setVisibility(View.GONE);
                break;
        }
    }
}
