/*
 * Draws a collapsible header whose visible height is the layout height of an inner container,
 * starting at 0. The list feeds drag distance to onMove, which grows that height and switches
 * between STATE_NORMAL and STATE_RELEASE_TO_REFRESH around the mMeasuredHeight threshold.
 * releaseAction then either enters STATE_REFRESHING and animates to the threshold height, or
 * animates back to 0. refreshComplete marks STATE_DONE and, through two delayed steps, collapses
 * the header and returns it to STATE_NORMAL.
 */
package com.sdk.orion.lib.history.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sdk.orion.lib.history.R;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.AVLoadingIndicatorView;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.BaseRefreshHeader;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.SimpleViewSwitcher;

public class OrionHistoryRefreshHeader  extends BaseRefreshHeader {
    private RelativeLayout mContainer;
    private int mState = STATE_NORMAL;
    /**
     * Serves as both the drag threshold for a refresh and the height held while refreshing.
     * initView sets it from DimenUtils.dp2px(30.0F).
     */
    public int mMeasuredHeight;
    private SimpleViewSwitcher mProgressBar;

    public OrionHistoryRefreshHeader(Context context) {
        super(context);
        initView();
    }

    public OrionHistoryRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * init views
     */
    private void initView() {
        mContainer = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.orion_sdk_listview_home_header, null,false);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, 0);
        this.setLayoutParams(lp);
        this.setPadding(0, 0, 0, 0);

        // Height 0 keeps the header collapsed until onMove or smoothScrollTo sets the container's
        // height, which is the value getVisibleHeight reads.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
        this.addView(mContainer, llp);
        this.setGravity(Gravity.TOP);

        mProgressBar = (SimpleViewSwitcher)mContainer.findViewById(R.id.listview_header_progressbar);
        // init progressbar
        AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
        progressView.setIndicatorColor(0xffb5b5b5);
        progressView.setIndicatorId(22);
        mProgressBar.setView(progressView);

        // init the height of header
        mMeasuredHeight = DimenUtils.dp2px(30.0F);
    }
    @Override
    public void setProgressStyle(int style) {
        // -1 selects the platform ProgressBar; any other value is passed on as the indicator id.
        if(style == -1){
            mProgressBar.setView(new ProgressBar(getContext(), null, android.R.attr.progressBarStyle));
        }else {
            AVLoadingIndicatorView progressView = new AVLoadingIndicatorView(this.getContext());
            progressView.setIndicatorColor(0xffb5b5b5);
            progressView.setIndicatorId(style);
            mProgressBar.setView(progressView);
        }
    }

    @Override
    public void setArrowImageView(int resid) {

    }

    /**
     * set state
     */
    public void setState(int state) {
        // Repeated states are ignored. Apart from showing the progress switcher, a change only
        // records mState, which onMove, releaseAction and the list read back.
        if (state == mState) return;

        mProgressBar.setVisibility(View.VISIBLE);
        switch(state){
            case STATE_REFRESHING:
                break;
            case STATE_DONE:
                break;
            default:
            case STATE_NORMAL:
                break;
            case STATE_RELEASE_TO_REFRESH:
        }
        mState = state;
    }

    public int getState() {
        return mState;
    }

    public void setVisibleHeight(int height) {
        // Negative values clamp to 0.
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
        return lp.height;
    }

    public void onMove(float delta) {
        // Growth starts only on an upward (negative) delta; once the header is visible, the
        // absolute delta is added whichever way the finger moves. The check mState <=
        // STATE_RELEASE_TO_REFRESH relies on the order of the BaseRefreshHeader constants to leave
        // a running refresh untouched.
        if (getVisibleHeight() > 0 || delta < 0) {
            setVisibleHeight((int) Math.abs(delta) + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) { // 未处于刷新状态
                if (getVisibleHeight() > mMeasuredHeight) {
                    setState(STATE_RELEASE_TO_REFRESH);
                } else {
                    setState(STATE_NORMAL);
                }
            }
        }
    }

    /**
     * @return true   need to refresh
     */
    public boolean releaseAction() {
        boolean isOnRefresh = false;

        // For example, released at 120 px with a 90 px threshold: the state becomes
        // STATE_REFRESHING, the header animates down to 90 px and true is returned. Released at 60
        // px, it animates to 0 and false is returned.
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }

        if(mState != STATE_REFRESHING){
            smoothScrollTo(0);
        }
        // is refreshing, just scroll back to show all the header.
        if(mState == STATE_REFRESHING){
           smoothScrollTo(mMeasuredHeight);
        }
        return isOnRefresh;
    }

    public void refreshComplete(){
        // reset runs 200 ms after STATE_DONE is set; it collapses over 300 ms and switches to
        // STATE_NORMAL 500 ms later. new Handler() binds to the calling thread's looper, so this
        // must run on a looper thread such as the UI thread.
        setState(STATE_DONE);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                reset();
            }
        }, 200);
    }

    public void reset() {
        smoothScrollTo(0);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                setState(STATE_NORMAL);
            }
        }, 500);
    }

    private void smoothScrollTo(int destHeight) {
        // Animates from the current height to destHeight over 300 ms, writing each animated value
        // back through setVisibleHeight.
        ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

}
