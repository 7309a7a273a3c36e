/*
 * Drives a mini player bar laid over the bottom of an activity's content view, which sends play,
 * pause and volume commands to a remote device. getMiniPlayer must run first, since it builds the
 * views that every later method uses. postAction stamps a time-based key per action, shows loading
 * and calls OrionInverseControlManager; onActionCallback matches that key to end the loading, or a
 * 15 s task ends it as a timeout. Volume changes are debounced through DelayHandler, and show,
 * hide and close slide the bar and notify one PlayerStateListener.
 */
package com.sdk.orion.ui.baselibrary.miniplayer.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.base.AbstractOnSingleClickListener;
import com.sdk.orion.ui.baselibrary.infoc.ClickReport;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionInverseControlManager;
import com.sdk.orion.ui.baselibrary.miniplayer.bean.OrionMiniPlayerInfoBean;
import com.sdk.orion.ui.baselibrary.miniplayer.ui.fullscreen.MiniPlayerScreenActivity;
import com.sdk.orion.ui.baselibrary.miniplayer.utils.OrionMiniPlayerUtil;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.LogUtils;
import com.sdk.orion.ui.baselibrary.utils.NetUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * 功能描述：迷你小窗播放器页面控制器
 * <p>
 */

public class OrionMiniPlayer implements OrionIPlayer {

    public static final String TAG = OrionMiniPlayer.class.getSimpleName();

    /**
     * Vertical distance in pixels that the show and hide animators slide the wrapper across: Y
     * runs from 0 to 500 on hide and from 500 back to 0 on show.
     */
    public static final float TRANS_HEIGHT = 500;
    private TextView mExpandTitle, mExpandSubTitle;

    private Activity mActivity;
    private RelativeLayout mBottomBarLayout;

    private OrionVolumeBar mVolumeBar;
    private ImageButton mCloseBtn, mPlayBtn, mPlayExpandBtn;
    private ImageView mAlbumIv;
    private TextView mTitle;
    private TextView mSubTitle;

    /**
     * Key of the pending play, pause or volume request, set by generateActionKey; "-1" means no
     * request is pending, and the matching callback or timeout restores it.
     */
    private String mKeyPlay = "-1", mKeyPause = "-1", mKeyVolume = "-1";
    /**
     * Starts as an empty bean that updateBean may replace; postAction logs and sends nothing when
     * it is null.
     */
    private OrionMiniPlayerInfoBean mMiniPlayerInfoBean = new OrionMiniPlayerInfoBean();
    /**
     * Set true by show and false by a hide that slides out or by close; hide does nothing while it
     * is false.
     */
    private boolean isPlayerShow = false;
    /**
     * Mirrors the last updatePlayStatus value; play and pause requests never change it, so the
     * icons keep the old state until that update arrives.
     */
    private boolean isPlayerPlaying = false;
    /**
     * Time of the last full-screen launch; openFullScreen drops calls made within 1500 ms of it.
     */
    private long mLastTime = 0;
    /**
     * It only feeds the debounce in openFullScreen.
     */
    private static final long HALF_SECOND = 500;
    /**
     * Bottom margin in pixels for the bar, applied by setPlayerParams and changed through
     * updateMargin.
     */
    private int mMarginBottom;
    // 页面动画控制
    private ValueAnimator mShowValue, mHideValue;


    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * created this player; it carries both the volume debounce messages and the 15 s loading
     * timeouts.
     */
    private DelayHandler mDelayHandler = new DelayHandler();
    /**
     * Message id for debounced volume changes; sendVolumeMessage keeps at most one of these
     * queued.
     */
    public static final int MSG_VOLUME = 1;

    /**
     * 背景上的唱片icon载入中
     */
    private boolean isPlayLoading = false;
    /**
     * Set while a pause request is pending; while this flag or isPlayLoading is true,
     * updatePlayBtnStatus leaves the icons alone.
     */
    private boolean isPauseLoading = false;
    /**
     * True from a user volume change until its callback or timeout; updateVolume drops incoming
     * values while it is set.
     */
    private boolean isVolumeLoading = false;

    /**
     * Visibility callbacks; only one listener is held at a time, and registerPlayerStateListener
     * replaces it.
     */
    public interface PlayerStateListener {
        void onPlayerShow();

        void onPlayerHide();

        void onPlayerClosed();
    }

    private PlayerStateListener mPlayerStateListener;

    /**
     * Inflates the bar, wires its buttons, attaches it to the activity and returns the full-screen
     * wrapper that show and hide animate. Each call adds a new wrapper and repoints the view
     * fields at it.
     */
    @Override
    public View getMiniPlayer(Activity activity, int marginBottom) {
        this.mActivity = activity;
        this.mMarginBottom = marginBottom;

        // mini player view
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflated without a parent, so it takes the RelativeLayout params built below when it is
        // added to the wrapper.
        final View miniPlayerView = LayoutInflater.from(activity).inflate(R.layout.orion_sdk_mini_player, null, true);

        // 点击“下滑”按钮子布局
        miniPlayerView.findViewById(R.id.tv_expand).setOnClickListener(new AbstractOnSingleClickListener() {
            @Override
            protected void onSingleClick(View v) {
                OrionMiniPlayer.this.toggle();
            }
        });

        miniPlayerView.findViewById(R.id.ll_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayer.this.toggle();
            }
        });

        miniPlayerView.findViewById(R.id.rl_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayer.this.toggle();
            }
        });

        // MiniPlayer
        RelativeLayout.LayoutParams params = setPlayerParams(miniPlayerView);

        // add MiniPlayer to activity
        mBottomBarLayout = new RelativeLayout(activity);
        // The wrapper fills the content view so that the bar can be aligned to its bottom edge.
        ViewGroup.LayoutParams bottomParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBottomBarLayout.setLayoutParams(bottomParams);
        mBottomBarLayout.addView(miniPlayerView, params);

        // Consumes touches whose raw screen Y lies between the bar's top and bottom so they do not
        // reach views underneath; other touches return false and pass on.
        miniPlayerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getRawY() <= miniPlayerView.getBottom() && event.getRawY() >= miniPlayerView.getTop()) {
                    return true;
                }
                return false;
            }
        });

        // Added after the other content children, so it draws above them.
        container.addView(mBottomBarLayout);

        mCloseBtn = (ImageButton) miniPlayerView.findViewById(R.id.ib_close);
        mAlbumIv = (ImageView) miniPlayerView.findViewById(R.id.iv_album_pic);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrionMiniPlayer.this.close();
            }
        });

        mExpandTitle = (TextView) miniPlayerView.findViewById(R.id.tv_expand_title);
        mExpandSubTitle = (TextView) miniPlayerView.findViewById(R.id.tv_expand_sub_title);

        // 音量调节
        mVolumeBar = (OrionVolumeBar) miniPlayerView.findViewById(R.id.volume_bar);
        // A drag only schedules a debounced volume command; the bar's value is read when
        // postAction builds the request.
        mVolumeBar.setOnChangeListener(new OrionVolumeBar.OnChangeListener() {
            @Override
            public void onChange(int current) {
                sendVolumeMessage();
            }
        });

        // 相关view初始化
        mTitle = (TextView) miniPlayerView.findViewById(R.id.tv_title);
        mSubTitle = (TextView) miniPlayerView.findViewById(R.id.tv_sub_title);
        mPlayBtn = (ImageButton) miniPlayerView.findViewById(R.id.tv_play);
        mPlayExpandBtn = (ImageButton) miniPlayerView.findViewById(R.id.ib_expand_play);

        // Play and volume buttons act only when checkNetworkStatus passes, which needs both a
        // device connection and a true speaker status from setNetworkStatus.
        mPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    OrionMiniPlayer.this.handlePlay();
                }
            }
        });

        mPlayExpandBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    OrionMiniPlayer.this.handlePlay();
                }
            }
        });

        miniPlayerView.findViewById(R.id.ib_volume_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    OrionMiniPlayer.this.reduceVolume();
                }
            }
        });

        miniPlayerView.findViewById(R.id.ib_volume_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkNetworkStatus()) {
                    OrionMiniPlayer.this.addVolume();
                }
            }
        });

        // 初始化时不显示
        mBottomBarLayout.setVisibility(View.GONE);

        return mBottomBarLayout;
    }

    /**
     * Stores the new margin and, once the bar exists, rebuilds its layout params; before
     * getMiniPlayer it only saves the value for later.
     */
    @Override
    public void updateMargin(int marginBottom) {
        this.mMarginBottom = marginBottom;
        if (mBottomBarLayout != null) {
            final View miniPlayer = mBottomBarLayout.findViewById(R.id.rl_mini_player);
            setPlayerParams(miniPlayer);
            miniPlayer.postInvalidate();
        }
    }

    /**
     * Gives the bar full width less 20 dp on each side, wrap-content height and the stored bottom
     * margin, aligned to the parent's bottom; the same params are set on the view and returned for
     * addView.
     */
    private RelativeLayout.LayoutParams setPlayerParams(View miniPlayer) {
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(viewParams);
        marginParams.setMargins(DensityUtil.dip2px(mActivity, 20), 0, DensityUtil.dip2px(mActivity, 20), mMarginBottom);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(marginParams);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        miniPlayer.setLayoutParams(params);
        return params;
    }

    /**
     * False before getMiniPlayer; after that, true only while the expanded panel inside the bar is
     * visible.
     */
    @Override
    public boolean isExpand() {
        return mBottomBarLayout != null && mBottomBarLayout.findViewById(R.id.rl_expand).getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isClose() {
        // Reads the persisted user-closed flag, which show clears and close sets.
        return OrionMiniPlayerUtil.isUserClosed();
    }

    @Override
    public void destroy() {
    }

    /**
     * 入口拉起展开页
     */
    private void toggle() {
        openFullScreen();
    }

    /**
     * Opens the full-screen page with the open_in transition only when more than 500 + 2 × 500 =
     * 1500 ms have passed since the last launch; mLastTime is updated only when a launch happens.
     */
    public void openFullScreen() {
        // 防快速点击
        if (System.currentTimeMillis() - mLastTime > 500 + HALF_SECOND * 2) {
            ClickReport.report("收起播放器", "展开");
            mActivity.startActivity(new Intent(mActivity, MiniPlayerScreenActivity.class));
            mActivity.overridePendingTransition(R.anim.open_in, 0);
            mLastTime = System.currentTimeMillis();
        }
    }

    /**
     * Sends "1" (play) when the last reported state is not playing, and "0" (pause) otherwise.
     */
    private void handlePlay() {
        if (!isPlaying()) {
            postAction("1");
        } else {
            postAction("0");
        }
    }

    /**
     * Slides the bar in and clears the user-closed flag; if the wrapper is already visible the
     * animator does nothing, but the flag, report and onPlayerShow still run on every call.
     */
    @Override
    public void show() {
        Log.d("test_PlayerState", "show called");
        // 显示迷你播放器，有动画
        ValueAnimator showAnimator = getShowAnimator(mBottomBarLayout);
        showAnimator.start();
        isPlayerShow = true;
        OrionMiniPlayerUtil.setUserClosed(false);
        ClickReport.report("隐藏播放器", "调出");
        Log.d("test_PlayerState", "show l: " + mPlayerStateListener);
        if (mPlayerStateListener != null) {
            mPlayerStateListener.onPlayerShow();
        }
    }

    /**
     * When the expanded panel is visible, it calls toggle, which opens the full-screen page, and
     * leaves isPlayerShow and the listener untouched; otherwise it slides the bar out, marks it
     * hidden and calls onPlayerHide.
     */
    @Override
    public void hide() {
        Log.d("test_PlayerState", "hide called");
        if (!isPlayerShow) {
            return;
        }
        // 隐藏迷你播放器，有动画
        if (isExpand()) {
            toggle();
            ClickReport.report("展开播放器", "收起");
        } else {
            ValueAnimator hideAnimator = getHideAnimator(mBottomBarLayout);
            hideAnimator.start();
            isPlayerShow = false;
            ClickReport.report("收起播放器", "隐藏");
            Log.d("test_PlayerState", "hide l: " + mPlayerStateListener);
            if (mPlayerStateListener != null) {
                mPlayerStateListener.onPlayerHide();
            }
        }

    }

    /**
     * 隐藏-动画
     */
    public ValueAnimator getHideAnimator(final View view) {
        // A view that is already GONE gets a zero-range animator with no listeners, so callers can
        // start the result without checking.
        if (view.getVisibility() == View.GONE) {
            LogUtils.d("getHideAnimator null");
            return ValueAnimator.ofFloat(0, 0);
        } else {
            // Moves Y from 0 to 500 px over 500 ms and sets GONE only when the animation ends, so
            // the bar stays visible while it slides; the instance is kept in mHideValue.
            mHideValue = ValueAnimator.ofFloat(0, TRANS_HEIGHT);
            mHideValue.setDuration(500);
            mHideValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setY((float) animation.getAnimatedValue());
                    view.invalidate();
                }
            });
            mHideValue.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            return mHideValue;
        }
    }

    /**
     * 显示-动画
     */
    public ValueAnimator getShowAnimator(final View view) {
        // Same zero-range case, for a view that is already VISIBLE.
        if (view.getVisibility() == View.VISIBLE) {
            LogUtils.d("getShowAnimator null");
            return ValueAnimator.ofFloat(0, 0);
        } else {
            LogUtils.d("getShowAnimator not null");
            // Y runs from 500 back to 0 over 500 ms; visibility is set at animation start so the
            // bar is on screen for the whole slide.
            mShowValue = ValueAnimator.ofFloat(TRANS_HEIGHT, 0);
            mShowValue.setDuration(500);
            mShowValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    view.setY((float) animation.getAnimatedValue());
                    view.invalidate();
                }
            });
            mShowValue.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    view.setVisibility(View.VISIBLE);
                }

            });
            return mShowValue;
        }
    }

    @Override
    public boolean isPlayerShowed() {
        return isPlayerShow;
    }

    /**
     * Replaces the track details sent with later commands; a null bean makes postAction log and
     * return.
     */
    @Override
    public void updateBean(OrionMiniPlayerInfoBean bean) {
        this.mMiniPlayerInfoBean = bean;
    }

    /**
     * Ends the loading for whichever pending key equals actionKey and resets that key to "-1"; the
     * icons are refreshed even when nothing matches. If play was posted with key "12345", a
     * callback with "12345" clears isPlayLoading, and the later 15 s timeout finds the flag
     * already cleared and does nothing.
     */
    @Override
    public void onActionCallback(String actionKey) {
        Log.d(TAG, "actionKey:" + actionKey);
        Log.d(TAG, "mKeyPlay:" + mKeyPlay);
        Log.d(TAG, "mKeyVolume:" + mKeyVolume);
        Log.d(TAG, "mKeyPause:" + mKeyPause);
        if (mKeyPlay.equals(actionKey)) {
            // 播放动作
            onActionPlayCallback(false);
        } else if (mKeyVolume.equals(actionKey)) {
            onActionVolumeCallback(false);
        } else if (mKeyPause.equals(actionKey)) {
            onActionPauseCallback(false);
        }

        updatePlayBtnStatus();
    }

    @Override
    public boolean isPlaying() {
        return isPlayerPlaying;
    }

    /**
     * "1" plays, "0" pauses and "2" sends the volume bar's value; any other string is sent, but no
     * key is stored and no loading is shown.
     */
    @Override
    public void postAction(String action) {
        Log.d(TAG, "action" + action);
        if (mMiniPlayerInfoBean == null) {
            GrabLogUtils.write("postAction action" + action + ", mMiniPlayerInfoBean is null");
            return;
        }

        // Built before onPreparePost, so it carries the bean's track details and the volume at the
        // moment of the call.
        Slots.InverseControlAction.ActionValue actionValue =
                new Slots.InverseControlAction.ActionValue(mMiniPlayerInfoBean.getDomain(),
                        mMiniPlayerInfoBean.getAlbum_id(), mMiniPlayerInfoBean.getAlbumTitle(),
                        mMiniPlayerInfoBean.getTrack_id(), mMiniPlayerInfoBean.getSource(),
                        mMiniPlayerInfoBean.getTrack(), mVolumeBar.getVolume() + "", "", 0);

        final String actionKey = onPreparePost(action);

        // Success and failure leave the loading in place until onActionCallback receives this key
        // or the 15 s timeout fires; a not-supported reply ends it at once through
        // onActionCallback.
        OrionInverseControlManager.inverseControl(mActivity, actionKey, action, actionValue, new OrionInverseControlCallback() {
            @Override
            public void onSuccess(int statusCode, String responseBody) {
            }

            @Override
            public void onFailed(int statusCode, String error) {
            }

            @Override
            public void onNotSupport() {
                onActionCallback(actionKey);
            }
        });
    }

    /**
     * 提交日志时需要的唯一标识
     *
     * @return 唯一标识
     */
    private String onPreparePost(String action) {
        // The key is generated first, so the timeout set up in showLoading captures the new key.
        String actionKey = generateActionKey(action);
        showLoading(action);
        return actionKey;
    }

    /**
     * Puts the play buttons into loading for "1" and "0" (volume only sets its flag), reports the
     * click, and schedules a 15 s timeout for every action.
     */
    private void showLoading(final String action) {
        if ("1".equals(action)) {
            mPlayBtn.setEnabled(false);
            onActionPlayPost();
            ClickReport.report(isExpand() ? "展开播放器" : "收起播放器", "播放");
        } else if ("2".equals(action)) {
            onActionVolumePost();
            ClickReport.report("展开播放器", "音量");
        } else if ("0".equals(action)) {
            mPlayBtn.setEnabled(false);
            onActionPausePost();
            ClickReport.report(isExpand() ? "展开播放器" : "收起播放器", "暂停");
        }

        // 15秒后仍在载入中则按超时处理
        final String pendingKey = "1".equals(action) ? mKeyPlay : mKeyPause;
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mActivity != null) {
                    // The handler runs on its own looper; runOnUiThread routes the check to the
                    // activity's main thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("1".equals(action) && isPlayLoading && pendingKey.equals(mKeyPlay)) {
                                onActionPlayCallback(true);
                            } else if ("0".equals(action) && isPauseLoading && pendingKey.equals(mKeyPause)) {
                                onActionPauseCallback(true);
                            } else if ("2".equals(action) && isVolumeLoading) {
                                onActionVolumeCallback(true);
                            }
                        }
                    });
                }
            }
        }, 15000L);
    }

    /**
     * 请求发出后的无响应超时表现
     */
    private void onActionPlayPost() {
        // Swaps both buttons to loading icons and spins them; dismissPlayLoading stops the spin
        // and updatePlayBtnStatus restores the icons.
        isPlayLoading = true;
        mPlayBtn.setImageResource(R.drawable.ic_play_loading);
        mPlayExpandBtn.setImageResource(R.drawable.play_loading2);
        mPlayBtn.startAnimation(OrionAnimUtils.getRotateAnimation());
        mPlayExpandBtn.startAnimation(OrionAnimUtils.getRotateAnimation());
    }

    /**
     * 请求回调后结果或超时
     */
    private void onActionPlayCallback(boolean isTimeout) {
        // The flag and key are cleared before dismissPlayLoading so that updatePlayBtnStatus
        // redraws the icons from the current play state.
        isPlayLoading = false;
        mKeyPlay = "-1";
        dismissPlayLoading("1", isTimeout);

        // 超时处理
        if (isTimeout && mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mActivity.getString(R.string.orion_sdk_home_load_timeout));
                }
            });
        }
    }

    /**
     * 请求发出后的无响应超时表现
     */
    private void onActionPausePost() {
        // Same loading look as play; only the flag differs, and it decides whether the pause
        // callback or the pause timeout ends it.
        isPauseLoading = true;
        mPlayBtn.setImageResource(R.drawable.ic_play_loading);
        mPlayExpandBtn.setImageResource(R.drawable.play_loading2);
        mPlayBtn.startAnimation(OrionAnimUtils.getRotateAnimation());
        mPlayExpandBtn.startAnimation(OrionAnimUtils.getRotateAnimation());
    }

    /**
     * 请求回调后结果或超时
     */
    private void onActionPauseCallback(boolean isTimeout) {
        isPauseLoading = false;
        mKeyPause = "-1";
        dismissPlayLoading("0", isTimeout);

        // 超时处理
        if (isTimeout && mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(mActivity.getString(R.string.orion_sdk_home_pause_failure));
                }
            });
        }
    }

    /**
     * 请求发出后的无响应超时表现
     */
    private void onActionVolumePost() {
        LogUtils.d("test_player onActionVolumePost called");
        isVolumeLoading = true;
    }

    /**
     * 请求回调后结果或超时
     */
    private void onActionVolumeCallback(boolean isTimeout) {
        LogUtils.d("test_player onActionVolumeCallback called timeout:" + isTimeout);
        // Only clears the flag and the key, so the next updateVolume can move the bar again; there
        // is no visual loading to dismiss.
        isVolumeLoading = false;
        mKeyVolume = "-1";
    }

    /**
     * loading消失
     */
    private void dismissPlayLoading(String action, boolean isTimeout) {
        // Re-enables the compact play button that showLoading disabled, stops both spins and
        // redraws the icons; does nothing before getMiniPlayer has set the views.
        if (mPlayBtn != null) {
            mPlayBtn.setEnabled(true);
            if (mPlayBtn.getAnimation() != null) {
                mPlayBtn.clearAnimation();
            }
            if (mPlayExpandBtn.getAnimation() != null) {
                mPlayExpandBtn.clearAnimation();
            }
            updatePlayBtnStatus();
        }
    }

    private void updatePlayBtnStatus() {
        Log.d("", "updatePlayBtnStatus play?" + isPlaying() + ", isPlayLoading:" + isPlayLoading + ", isPauseLoading:" + isPauseLoading);
        // Icons follow isPlaying only while no play or pause request is loading, so a status
        // update that arrives mid-request cannot overwrite the spinner.
        if (!isPauseLoading && !isPlayLoading) {
            // 当前不处于Loading的时候再展示播放态和动画
            mPlayBtn.setImageResource(!isPlaying() ? R.drawable.ic_play_01 : R.drawable.ic_pause_01);
            mPlayExpandBtn.setImageResource(!isPlaying() ? R.drawable.ic_play01_n : R.drawable.ic_pause01_n);
            if (isPlaying()) {
                // While playing, the album image runs a frame animation; if the current drawable
                // is not one, the animation resource is loaded first.
                Drawable drawable = mAlbumIv.getDrawable();
                if (drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    if (!animationDrawable.isRunning()) {
                        animationDrawable.start();
                    }
                } else {
                    mAlbumIv.setImageResource(R.drawable.orion_miniplayer_anim_album);
                    AnimationDrawable drawableAnim = (AnimationDrawable) mAlbumIv.getDrawable();
                    drawableAnim.start();
                }
            } else {
                // When stopped, a running frame animation is stopped and replaced by the static
                // wave image; an idle drawable is left as it is.
                Drawable drawable = mAlbumIv.getDrawable();
                if (drawable != null && drawable instanceof AnimationDrawable) {
                    AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                        mAlbumIv.setImageResource(R.drawable.ic_wave_01);
                    }
                }
            }
        }
    }

    /**
     * Uses the current time in milliseconds as the key and stores it only for actions "1", "2" and
     * "0".
     */
    private String generateActionKey(String action) {
        // 暂存action的key值，方便action回调的时候取。
        String actionKey = String.valueOf(System.currentTimeMillis());
        if ("1".equals(action)) {
            mKeyPlay = actionKey;
        } else if ("2".equals(action)) {
            mKeyVolume = actionKey;
        } else if ("0".equals(action)) {
            mKeyPause = actionKey;
        }

        return actionKey;
    }

    /**
     * Steps the bar up and queues a debounced command, so presses in quick succession collapse
     * into one request.
     */
    @Override
    public void addVolume() {
        Log.d(TAG, "addVolume");
        mVolumeBar.addVolume();
        sendVolumeMessage();
    }

    @Override
    public void reduceVolume() {
        Log.d(TAG, "reduceVolume");
        mVolumeBar.reduceVolume();
        sendVolumeMessage();
    }

    /**
     * Speaker status from setNetworkStatus, false until set; it also decides whether the volume
     * bar accepts drag changes.
     */
    private boolean networkStatus;

    @Override
    public void setNetworkStatus(boolean status) {
        this.networkStatus = status;
        if (mVolumeBar != null) {
            mVolumeBar.setTouchChangeEnable(status);
        }
    }

    /**
     * Records the reported state, shows the close button only while not playing, then redraws the
     * play icons.
     */
    @Override
    public void updatePlayStatus(boolean isPlaying) {
        this.isPlayerPlaying = isPlaying;
        if (!isPlaying) {
            mCloseBtn.setVisibility(View.VISIBLE);
        } else {
            mCloseBtn.setVisibility(View.GONE);
        }
        updatePlayBtnStatus();
    }

    /**
     * Fails with a no-network toast when the device is offline; otherwise returns the speaker
     * status and shows an offline toast when that status is false.
     */
    private boolean checkNetworkStatus() {
        if (!NetUtil.isNetworkConnected()) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(R.string.orion_sdk_network_not_good);
                    }
                });
            }
            return false;
        }
        if (!networkStatus) {
            if (mActivity != null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(mActivity.getString(R.string.orion_sdk_home_current_speaker_off_line));
                    }
                });
            }
        }
        return networkStatus;
    }

    @Override
    public boolean hasCreated() {
        return OrionMiniPlayerUtil.hasCreated();
    }

    /**
     * Marks volume as loading so incoming volume updates are dropped, clears the previous volume
     * key so its callback no longer matches, and keeps only the newest queued message, stamped
     * with the current time.
     */
    private void sendVolumeMessage() {
        // 处理音量修改成功后K值的问题
        isVolumeLoading = true;
        mKeyVolume = "-1";

        Message msg = Message.obtain();
        msg.what = MSG_VOLUME;
        msg.obj = System.currentTimeMillis();

        if (mDelayHandler.hasMessages(MSG_VOLUME)) {
            mDelayHandler.removeMessages(MSG_VOLUME);
        }
        mDelayHandler.sendMessage(msg);
    }

    /**
     * A volume message is acted on only when its stamp is more than 500 ms old; otherwise it is
     * re-queued 500 ms later with the same stamp. A change at t=0 is handled at once (elapsed 0)
     * and re-queued, then near t=500 it posts "2" if more than 500 ms have passed, or else waits
     * for t=1000. A newer change removes the queued message and starts again.
     */
    @SuppressLint("HandlerLeak")
    private class DelayHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_VOLUME) {
                Log.d(TAG, "current time:" + System.currentTimeMillis());
                if (System.currentTimeMillis() - (long) msg.obj > 500) {
                    // 当前已经间隔了500毫秒了，执行
                    postAction("2");
                } else {
                    // 延时发送
                    Message message = new Message();
                    message.what = MSG_VOLUME;
                    message.obj = msg.obj;
                    sendMessageDelayed(message, 500);
                }
            }
        }
    }

    /**
     * Shows the title on both the compact and the expanded views, and hides both when the title is
     * null or empty.
     */
    @Override
    public void updateTitle(String title) {
        Log.d("test_player", "updateTitle track:" + title);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setVisibility(View.VISIBLE);
            mExpandTitle.setVisibility(View.VISIBLE);
            mTitle.setText(title);
            mExpandTitle.setText(title);
        } else {
            mTitle.setVisibility(View.GONE);
            mExpandTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as updateTitle, except that the compact subtitle is set only when it differs from
     * the shown text, while the expanded subtitle is set every time.
     */
    @Override
    public void updateSubTitle(String albumTitle) {
        Log.d("test_player", "updateSubTitle albumTitle:" + albumTitle);
        if (!TextUtils.isEmpty(albumTitle)) {
            mSubTitle.setVisibility(View.VISIBLE);
            mExpandSubTitle.setVisibility(View.VISIBLE);
            if (!mSubTitle.getText().equals(albumTitle)) {
                mSubTitle.setText(albumTitle);
            }
            mExpandSubTitle.setText(albumTitle);
        } else {
            mSubTitle.setVisibility(View.GONE);
            mExpandSubTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Remote volume is applied only when no user change is waiting for its result; otherwise the
     * value is dropped, not queued.
     */
    @Override
    public void updateVolume(int volume) {
        LogUtils.d("test_player updateVolume:" + volume + ", isVolumeLoading:" + isVolumeLoading);
        if (isVolumeLoading) {
            // 当前音量被主动修改了，等待结果，不设置
            return;
        } else {
            // 非主动调节的时候，才设置
            mVolumeBar.setVolume(volume);
            isVolumeLoading = false;
        }
    }

    /**
     * Hides the bar, then forces isPlayerShow false even when hide returned early or only opened
     * the full-screen page. It also persists the user-closed flag that show later clears, and
     * notifies onPlayerClosed.
     */
    @Override
    public void close() {
        if (isExpand()) {
            // 关闭当前展开页面的状态
            hide();

        }
        // 关闭当前收起状态的播放器
        hide();
        isPlayerShow = false;
        OrionMiniPlayerUtil.setUserClosed(true);
        Log.d("test_PlayerState", "close l: " + mPlayerStateListener);
        if (mPlayerStateListener != null) {
            mPlayerStateListener.onPlayerClosed();
        }
    }

    @Override
    public PlayerStateListener getPlayerStateListener() {
        return mPlayerStateListener;
    }

    /**
     * Replaces any earlier listener; unregisterPlayerStateListener clears it.
     */
    @Override
    public void registerPlayerStateListener(PlayerStateListener listener) {
        this.mPlayerStateListener = listener;
    }

    @Override
    public void unregisterPlayerStateListener() {
        this.mPlayerStateListener = null;
    }
}
