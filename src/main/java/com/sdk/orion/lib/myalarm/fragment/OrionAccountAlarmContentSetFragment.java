/*
 * A settings screen where the user picks what an alarm should play: music, FM, news or broadcast,
 * one per fragment instance, chosen by the content-type argument. initView shows only that type's
 * section, and initIfHasStepValue pre-selects a saved choice. Focus, click and text-change
 * callbacks all route into the per-type on*ViewChecked handlers, which set the step type, mark
 * which EditLines are submitted and enable or disable save. Save runs checkSource: it collects the
 * marked fields or the grid choice, validates them through OrionClient, and on success returns
 * them as the activity result. Keyboard listeners move the custom input view above the keyboard
 * and scroll the section while it is open.
 */
package com.sdk.orion.lib.myalarm.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sdk.orion.bean.MyAlarmCheckBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.adapter.OrionAlarmGridAdapter;
import com.sdk.orion.lib.myalarm.widgets.OrionInputEditView;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.DialogUtil;
import com.sdk.orion.ui.baselibrary.utils.DimenUtils;
import com.sdk.orion.ui.baselibrary.utils.HtmlCompat;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.util.UIUtil;
import com.sdk.orion.ui.baselibrary.widget.EditLine;
import com.sdk.orion.ui.baselibrary.widget.WrapContentGridView;
import com.sdk.orion.ui.baselibrary.widget.dialog.CommonRoundAngleDialog;
import com.sdk.orion.ui.baselibrary.widget.dialog.OrionLoadingDialog;
import com.sdk.orion.utils.ParamsUtils.Slots;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * description:闹钟设置内容
 */
public class OrionAccountAlarmContentSetFragment extends BaseFragment implements TextWatcher, View.OnClickListener,
        View.OnFocusChangeListener, View.OnTouchListener, OrionInputEditView.OnViewListener {

    /**
     * Keys of the extras put into the result intent when validation succeeds; PARAM_SIMPLE_STEP
     * carries the same string as ARG_SIMPLE_STEP, but one is for output and the other for input.
     */
    public static final String PARAM_SELECTED_DESC = "selected_desc";
    public static final String PARAM_SELECTED_STEP_TYPE = "selected_step_type";
    public static final String PARAM_SIMPLE_STEP = "simple_step";

    /**
     * Argument keys that build writes as extras and onCreate reads back from getArguments under
     * the same names.
     */
    public static final String ARG_CONTENT_TYPE = "content_type";
    public static final String ARG_SIMPLE_STEP = "simple_step";

    // 目前总共有四种类型内容
    public static final int CONTENT_TYPE_MUSIC = 1000;
    /**
     * The chosen constant is also passed as the result code to setResult in checkSource, so a
     * caller tells the type apart from the code itself, not from RESULT_OK.
     */
    public static final int CONTENT_TYPE_FM = 1001;
    public static final int CONTENT_TYPE_NEWS = 1002;
    public static final int CONTENT_TYPE_BROADCAST = 1003;

    /**
     * Option index within the current section: 1 to 5 for music, 1 to 3 for FM and broadcast, 1 to
     * 2 for news. onTextChanged replays it; while it is still -1, a handler only clears every
     * selection.
     */
    private int mCheckedItemPosition = -1;//选中条目的位置
    private OrionLoadingDialog mLoadingDialog;
    /**
     * One list reused by every save attempt, so checkSource clears it before refilling it.
     */
    private ArrayList<String> requestParams = new ArrayList<>();//请求参数
    /**
     * Service domain sent with the check: "music", "fm" or "news". Broadcast sends "fm" as well.
     */
    private String requestDomain = "music";
    /**
     * Step type of the current option, such as 201 to 204 or 210 for music, 301 to 303 for FM, 401
     * to 402 for news and 311 to 313 for broadcast. Each on*ViewChecked handler sets it, and
     * checkSource and the result intent read it.
     */
    private int requestStepType = 0;
    /**
     * Custom input bar for the section shown. It takes typed text through onDone and is shown on
     * focus and hidden when the keyboard closes.
     */
    private OrionInputEditView mInputEditView;//自定义输入框

    /**
     * Must be one of the four CONTENT_TYPE constants, since initView assigns mInputEditView only
     * for those and uses it straight after.
     */
    private int mContentType;
    /**
     * Colour string spliced into the HTML example texts to highlight their sample keywords.
     */
    private String mColorStr;
    /**
     * Previously chosen step passed in by the caller, or null for a fresh choice;
     * initIfHasStepValue reads its step type and params.
     */
    private Slots.SimpleScene mSimpleScene;

    /**
     * Music section views; they are only looked up when the content type is music, so they stay
     * null for the other types.
     */
    private RelativeLayout mLayoutMusic;
    private ScrollView mScrollViewMusic;
    private RelativeLayout mLayoutContentMusic;
    private ImageView mIvMusicCheck1;
    private ImageView mIvMusicCheck2;
    private ImageView mIvMusicCheck3;
    private ImageView mIvMusicCheck4;
    private ImageView mIvMusicCheck5;
    private EditLine mMusicEditLine1Input1;
    private EditLine mMusicEditLine2Input1;
    private EditLine mMusicEditLine3Input1;
    private EditLine mMusicEditLine3Input2;
    private EditLine mMusicEditLine4Input1;
    private TextView mMusicSave;
    private TextView mTvMusicFlow1;
    private TextView mTvMusicFlow2;
    private TextView mTvMusicFlow3;
    private TextView mTvMusicFlow4;
    private TextView mTvMusicFlow5;
    private TextView mTvMusicFlow6;
    /**
     * True while the soft keyboard is open; moveLayout sets it and onTouch reads it to block
     * scrolling.
     */
    private boolean mKeyboardShow;//键盘是否展示

    /**
     * FM section views, looked up only for the FM type.
     */
    private RelativeLayout mLayoutFM;
    private ScrollView mScrollViewFM;
    private RelativeLayout mLayoutContentFM;
    private ImageView mIvFMCheck1;
    private ImageView mIvFMCheck2;
    private ImageView mIvFMCheck3;
    private EditLine mFMEditLine1Input1;
    private EditLine mFMEditLine2Input1;
    private EditLine mFMEditLine3Input1;
    private EditLine mFMEditLine3Input2;
    private TextView mFMSave;

    /**
     * News section views. News has no scroll view or content layout field, so the keyboard
     * handling skips padding and scrolling for it.
     */
    private RelativeLayout mLayoutNews;
    private ImageView mIvNewsCheck1;
    private ImageView mIvNewsCheck2;
    private EditLine mNewsEditLine2Input1;
    private TextView mNewsSave;
    private TextView mTvNewsFlow1;
    private TextView mTvNewsFlow2;
    private TextView mTvNewsFlow3;
    private TextView mTvNewsFlow4;
    private TextView mTvNewsFlow5;
    private TextView mTvNewsFlow6;
    private TextView mTvNewsFlow7;
    private TextView mTvNewsFlow8;
    private TextView mTvNewsFlow9;

    /**
     * Broadcast section views, looked up only for the broadcast type.
     */
    private ScrollView mScrollViewBroadcast;
    private RelativeLayout mLayoutBroadcast;
    private RelativeLayout mLayoutContentBroadcast;
    private ImageView mIvBroadcastCheck1;
    private ImageView mIvBroadcastCheck2;
    private ImageView mIvBroadcastCheck3;
    private EditLine mBroadcastEditLine1Input1;
    private EditLine mBroadcastEditLine2Input1;
    private EditLine mBroadcastEditLine3Input1;
    private TextView mBroadcastSave;

    /**
     * Tag grid for music option 4 or news option 2. Only initMusicViews and initNewsViews create
     * it, so it stays null for FM and broadcast, and only music and news code paths call it.
     */
    private OrionAlarmGridAdapter mAlarmGridAdapter;
    /**
     * Kept so onDestroyView can remove the decor-view layout listener that
     * handleInputEditSoftKeyboard registers.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mDecorLayoutListener;

    /**
     * Builds the launcher for this fragment with a title, the content type and the optional saved
     * step. secondLayoutRes is turned on except when OrionResConfig.isXiaoYa() is true.
     */
    public static FragActivityBuilder build(Context context, String title, int contentType, Slots.SimpleScene simpleScene) {
        return FragActivityBuilder.create(context, OrionAccountAlarmContentSetFragment.class)
                .title(title).secondLayoutRes(!OrionResConfig.isXiaoYa()).putExtra(ARG_CONTENT_TYPE, contentType).putExtra(ARG_SIMPLE_STEP, simpleScene);
    }

    @Override
    protected int getLayoutId() {
        // One layout holds all four sections; initView makes only the matching one visible.
        return R.layout.orion_sdk_fragment_account_alarm_set_content;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the window resize for the soft keyboard instead of leaving it over the content,
        // which the keyboard height maths below relies on.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroyView() {
        // The listener is on the activity's decor view, which outlives this fragment's views, so
        // it must be removed here and the field cleared.
        if (mDecorLayoutListener != null) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mDecorLayoutListener);
            mDecorLayoutListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取传递过来的类型
        Bundle bundle = getArguments();
        // Missing the key yields 0, which matches no content type; callers are expected to go
        // through build.
        mContentType = bundle.getInt(ARG_CONTENT_TYPE);
        // The saved step is optional; mSimpleScene stays null when absent and initIfHasStepValue
        // then does nothing.
        Serializable serializable = bundle.getSerializable(ARG_SIMPLE_STEP);
        if (serializable != null) {
            mSimpleScene = (Slots.SimpleScene) serializable;
        }
        // Read in onCreate because the init*Views methods, run later from initView, splice this
        // colour into their HTML.
        mColorStr = AttrUtils.getAlphaColorStringAttr(mActivity, R.attr.orion_sdk_custom_indicator_color);
    }

    @Override
    protected void initView() {
        // Exactly one branch runs: it finds that section's views, shows it, and binds the input
        // view for that section.
        if (mContentType == CONTENT_TYPE_MUSIC) {
            initMusicViews();
            mInputEditView = (OrionInputEditView) findViewById(R.id.input_edit_music_container);
        } else if (mContentType == CONTENT_TYPE_FM) {
            initFMViews();
            mInputEditView = (OrionInputEditView) findViewById(R.id.input_edit_fm_container);
        } else if (mContentType == CONTENT_TYPE_NEWS) {
            initNewsViews();
            mInputEditView = (OrionInputEditView) findViewById(R.id.input_edit_news_container);
        }else if (mContentType == CONTENT_TYPE_BROADCAST) {
            initBroadcastViews();
            mInputEditView = (OrionInputEditView) findViewById(R.id.input_edit_broadcast_container);
        }
        // Routes the input view's onDone and onChange callbacks back to this fragment.
        mInputEditView.setOnViewListener(this);
        // 监听键盘
        handleInputEditSoftKeyboard(mInputEditView);
        // On every keyboard open or close, pads the section's content, then scrolls it through
        // moveLayout, and hides the input view once the keyboard is closed.
        KeyboardVisibilityEvent.setEventListener(mActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(final boolean isOpen) {
                // Null for news, whose section has no padded content layout.
                final RelativeLayout layoutContent = getmLayoutContent();
                if (isOpen) {
                    //获取当前可编辑view的id
                    if (mInputEditView.getTargetView() != null) {
                        // Recorded only on open; moveLayout uses it to pick how far to scroll, and
                        // it keeps its value through the close that follows.
                        mShowKeyboardEditLineId = mInputEditView.getTargetView().getId();
                    }
                    // Bottom padding makes the content taller, so the scroll view has room to lift
                    // the lower fields above the keyboard.
                    if (layoutContent != null) {
                        // 键盘打开Padding值为380dp
                        layoutContent.setPadding(0, 0, 0, DimenUtils.dp2px(380));
                    }
                } else {
                    // 键盘关闭Padding值为0
                    if (layoutContent != null) {
                        layoutContent.setPadding(0, 0, 0, 0);
                    }
                }
                // The scroll is posted so it runs after the padding change is laid out. ScrollView
                // clamps scrollBy to the scroll range, so scrolling before the padding takes
                // effect could be cut short.
                if (layoutContent != null) {
                    layoutContent.post(new Runnable() {
                        @Override
                        public void run() {
                            moveLayout(isOpen);
                        }
                    });
                } else {
                    moveLayout(isOpen);
                }
                // The input bar is only needed while typing, so closing the keyboard removes it
                // from the layout.
                if (!isOpen) {
                    //收起键盘，View隐藏
                    mInputEditView.setVisibility(View.GONE);
                }
            }
        });
        initIfHasStepValue();
    }

    /**
     * Content layout to pad for the keyboard; news returns null because it has no such field.
     */
    private RelativeLayout getmLayoutContent() {
        if (mContentType == CONTENT_TYPE_MUSIC) {
            return mLayoutContentMusic;
        } else if (mContentType == CONTENT_TYPE_FM) {
            return mLayoutContentFM;
        }else if (mContentType == CONTENT_TYPE_BROADCAST) {
            return mLayoutContentBroadcast;
        }
        return null;
    }

    /**
     * 在软键盘开关后按照规定高度调整距离
     */
    public void handleInputEditSoftKeyboard(final View view) {
        // Posted so the view has been laid out and its layout params exist. It then watches every
        // decor layout pass and moves the input view to sit 64dp above the keyboard.
        view.post(new Runnable() {
            @Override
            public void run() {
                final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                // Only margin params can be handled, since the captured bottom margin is what
                // decides which branch runs.
                if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    final ViewGroup.MarginLayoutParams layoutParamsNow = (ViewGroup.MarginLayoutParams) layoutParams;
                    // Bottom margin before any move, captured once per call; the branches below
                    // compare against it.
                    final int bottomMargin_init = layoutParamsNow.bottomMargin;
                    //注册监听键盘动作的对象
                    final View decorView = mActivity.getWindow().getDecorView();
                    // The listener is stored in the field as it is added, which lets onDestroyView
                    // remove it.
                    decorView.getViewTreeObserver().addOnGlobalLayoutListener(mDecorLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect rect = new Rect();
                            decorView.getWindowVisibleDisplayFrame(rect);
                            int screenHeight = SystemUtil.getScreenSize().heightPixels;//屏幕高度
                            // The part of the screen below the visible frame is taken as the
                            // keyboard height; it is 0 when the keyboard is closed.
                            int keyboardHeight = screenHeight - rect.bottom;//键盘所占高度
                            final int height = view.getHeight();
                            // Example: screen 1920px, visible frame bottom 1120, so the keyboard
                            // is 800; with 64dp = 192px at density 3, the bottom becomes 1920 -
                            // 800 - 192 = 928, and a 150px view gets top 778.
                            if (keyboardHeight > 0 && layoutParamsNow.bottomMargin == bottomMargin_init) {
                                // Bounds are set directly on the view, not through its layout
                                // params, so the margin stays at its captured value.
                                view.setBottom(screenHeight
                                        - keyboardHeight - DensityUtil.dip2px(mActivity, 64));
                                view.setTop(view.getBottom() - height);
                            } else if (keyboardHeight == 0 && layoutParamsNow.bottomMargin != bottomMargin_init) {
                                // Moves the view back to the bottom of the visible frame, keeping
                                // its height.
                                view.setTop(rect.bottom);
                                view.setBottom(view.getTop() + height);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Shared by every content type. Each records that an upward scroll of that size was applied
     * and not yet undone.
     */
    private boolean layoutMoveSmall;
    private boolean layoutMoveNormal;
    private boolean layoutMoveBig;
    /**
     * Zero until the keyboard first opens with a target view.
     */
    private int mShowKeyboardEditLineId;//当键盘显示时,显示键盘的EditLine的id

    /**
     * 根据键盘展开收起上移或者下滑scrollView
     */
    private void moveLayout(boolean isOpen) {
        // Hides save while typing. The field that had the keyboard picks a small, normal or big
        // scroll step, up on open and down on close. A field in none of the lists gets no scroll
        // unless an earlier upward move is still flagged; that move is then undone once and its
        // flag cleared. News has no branch, so only the flag changes.
        mKeyboardShow = isOpen;
        if (mContentType == CONTENT_TYPE_MUSIC) {
            mMusicSave.setVisibility(!isOpen ? View.VISIBLE : View.GONE);
            if (mShowKeyboardEditLineId == mMusicEditLine2Input1.getId()) {
                //小幅度上移，下移
                mScrollViewMusic.scrollBy(0, (int) (isOpen ? mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_small)
                        : mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small)));
                layoutMoveSmall = isOpen;
            } else if (mShowKeyboardEditLineId == mMusicEditLine3Input1.getId() || mShowKeyboardEditLineId == mMusicEditLine3Input2.getId()) {
                //中幅度上移，下移
                mScrollViewMusic.scrollBy(0, (int) (isOpen ? mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_normal)
                        : mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_normal)));
                layoutMoveNormal = isOpen;
            } else if (mShowKeyboardEditLineId == mMusicEditLine4Input1.getId()) {
                //大幅度上移，下移
                mScrollViewMusic.scrollBy(0, (int) (isOpen ? mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_big)
                        : mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_big)));
                layoutMoveBig = isOpen;
            } else if (layoutMoveSmall) {
                mScrollViewMusic.scrollBy(0, (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small));
                layoutMoveSmall = false;
            } else if (layoutMoveNormal) {
                mScrollViewMusic.scrollBy(0, (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_normal));
                layoutMoveNormal = false;
            } else if (layoutMoveBig) {
                mScrollViewMusic.scrollBy(0, (int) mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_big));
                layoutMoveBig = false;
            }
        } else if (mContentType == CONTENT_TYPE_FM) {
            // FM and broadcast scroll only for their third line, using the small step.
            mFMSave.setVisibility(!isOpen ? View.VISIBLE : View.GONE);
            if (mShowKeyboardEditLineId == mFMEditLine3Input1.getId() || mShowKeyboardEditLineId == mFMEditLine3Input2.getId()) {
                //小幅度上移，下移
                mScrollViewFM.scrollBy(0, (int) (isOpen ? mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_small)
                        : mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small)));
                layoutMoveSmall = isOpen;
            } else if (layoutMoveSmall) {
                mScrollViewFM.scrollBy(0, mActivity.getApplication().getResources().
                        getDimensionPixelSize(R.dimen.scroll_y_diff_down_small));
                layoutMoveSmall = false;
            }
        } else if (mContentType == CONTENT_TYPE_BROADCAST) {
            mBroadcastSave.setVisibility(!isOpen ? View.VISIBLE : View.GONE);
            if (mShowKeyboardEditLineId == mBroadcastEditLine3Input1.getId()) {
                //小幅度上移，下移
                mScrollViewBroadcast.scrollBy(0, (int) (isOpen ? mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_up_small)
                        : mActivity.getApplication().getResources().getDimension(R.dimen.scroll_y_diff_down_small)));
                layoutMoveSmall = isOpen;
            } else if (layoutMoveSmall) {
                mScrollViewBroadcast.scrollBy(0, mActivity.getApplication().getResources().
                        getDimensionPixelSize(R.dimen.scroll_y_diff_down_small));
                layoutMoveSmall = false;
            }
        }
    }

    /**
     * Restores a saved choice by its step type: it selects the matching option first, then fills
     * its fields from the params in order. Text set after the option is selected fires
     * onTextChanged, which re-runs the handler for that option, so save enablement follows the
     * filled text. The step type is expected to belong to the current content type, since each
     * case touches only that type's views.
     */
    private void initIfHasStepValue() {
        if (mSimpleScene == null) {
            return;
        }
        int stepValue = mSimpleScene.getStep_type();
        switch (stepValue) {
            // Cases 201, 202, 301, 302, 311, 312 and 313 read one param; cases 203 and 303 read
            // two; 204 and 402 read one to match a grid tag; 210 and 401 read none.
            case 201:
                onMusicViewChecked(1);
                mMusicEditLine1Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 202:
                onMusicViewChecked(2);
                mMusicEditLine2Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 203:
                onMusicViewChecked(3);
                mMusicEditLine3Input1.setText(mSimpleScene.getParams().get(0));
                mMusicEditLine3Input2.setText(mSimpleScene.getParams().get(1));
                break;
            case 204:
                // The grid item is checked before option 4 is selected, because that option
                // enables save only when the adapter reports a checked position.
                mAlarmGridAdapter.checkItemByContent(mSimpleScene.getParams().get(0));
                onMusicViewChecked(4);
                break;
            case 210:
                onMusicViewChecked(5);
                break;
            case 301:
                onFMViewChecked(1);
                mFMEditLine1Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 302:
                onFMViewChecked(2);
                mFMEditLine2Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 303:
                onFMViewChecked(3);
                mFMEditLine3Input1.setText(mSimpleScene.getParams().get(0));
                mFMEditLine3Input2.setText(mSimpleScene.getParams().get(1));
                break;
            case 401:
                onNewsViewChecked(1);
                break;
            case 402:
                // Same order as case 204: the grid must hold a checked item before option 2 tests
                // it.
                mAlarmGridAdapter.checkItemByContent(mSimpleScene.getParams().get(0));
                onNewsViewChecked(2);
                break;
            case 311:
                onBroadcastViewChecked(1);
                mBroadcastEditLine1Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 312:
                onBroadcastViewChecked(2);
                mBroadcastEditLine2Input1.setText(mSimpleScene.getParams().get(0));
                break;
            case 313:
                onBroadcastViewChecked(3);
                mBroadcastEditLine3Input1.setText(mSimpleScene.getParams().get(0));
                break;
            // Unknown step types leave the section with nothing selected.
            default:
                break;
        }
    }

    /**
     * Looks up the music views, wires the fragment as focus, text, click and touch listener for
     * them, fills the tag grid, and sets the hint texts.
     */
    private void initMusicViews() {
        mScrollViewMusic = (ScrollView) findViewById(R.id.scroll_view_music);
        // The touch listener lets onTouch block scrolling while the keyboard is open.
        mScrollViewMusic.setOnTouchListener(this);
        mLayoutMusic = (RelativeLayout) findViewById(R.id.layout_music);
        mLayoutContentMusic = (RelativeLayout) findViewById(R.id.layout_content_music);
        // The music section is shown explicitly; the other sections stay in their default state in
        // the shared layout.
        mLayoutMusic.setVisibility(View.VISIBLE);
        mIvMusicCheck1 = (ImageView) findViewById(R.id.iv_music_check_1);
        mIvMusicCheck2 = (ImageView) findViewById(R.id.iv_music_check_2);
        mIvMusicCheck3 = (ImageView) findViewById(R.id.iv_music_check_3);
        mIvMusicCheck4 = (ImageView) findViewById(R.id.iv_music_check_4);
        mIvMusicCheck5 = (ImageView) findViewById(R.id.iv_music_check_5);
        mMusicEditLine1Input1 = (EditLine) findViewById(R.id.et_music_line1_input1);
        mMusicEditLine2Input1 = (EditLine) findViewById(R.id.et_music_line2_input1);
        mMusicEditLine3Input1 = (EditLine) findViewById(R.id.et_music_line3_input1);
        mMusicEditLine3Input2 = (EditLine) findViewById(R.id.et_music_line3_input2);
        mMusicEditLine4Input1 = (EditLine) findViewById(R.id.et_music_line4_input1);
        // Focusing a field selects its option through onFocusChange, and every text change
        // re-checks save through onTextChanged.
        mMusicEditLine1Input1.setOnFocusChangeListener(this);
        mMusicEditLine2Input1.setOnFocusChangeListener(this);
        mMusicEditLine3Input1.setOnFocusChangeListener(this);
        mMusicEditLine3Input2.setOnFocusChangeListener(this);
        mMusicEditLine4Input1.setOnFocusChangeListener(this);
        mMusicEditLine1Input1.addTextChangedListener(this);
        mMusicEditLine2Input1.addTextChangedListener(this);
        mMusicEditLine3Input1.addTextChangedListener(this);
        mMusicEditLine3Input2.addTextChangedListener(this);
        mMusicEditLine4Input1.addTextChangedListener(this);
        // Rows 1 to 4 move focus into their field; row 5 has no field and selects directly in
        // onClick.
        findViewById(R.id.rl_music_1).setOnClickListener(this);
        findViewById(R.id.rl_music_2).setOnClickListener(this);
        findViewById(R.id.rl_music_3).setOnClickListener(this);
        findViewById(R.id.rl_music_4).setOnClickListener(this);
        findViewById(R.id.rl_music_5).setOnClickListener(this);
        mMusicSave = (TextView) findViewById(R.id.text_music_save);
        mMusicSave.setOnClickListener(this);
        // The save button background comes from a theme attribute.
        mMusicSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        mTvMusicFlow1 = (TextView) findViewById(R.id.tv_music_flow1);
        mTvMusicFlow2 = (TextView) findViewById(R.id.tv_music_flow2);
        mTvMusicFlow3 = (TextView) findViewById(R.id.tv_music_flow3);
        mTvMusicFlow4 = (TextView) findViewById(R.id.tv_music_flow4);
        mTvMusicFlow5 = (TextView) findViewById(R.id.tv_music_flow5);
        mTvMusicFlow6 = (TextView) findViewById(R.id.tv_music_flow6);
        mTvMusicFlow1.setOnClickListener(this);
        mTvMusicFlow2.setOnClickListener(this);
        mTvMusicFlow3.setOnClickListener(this);
        mTvMusicFlow4.setOnClickListener(this);
        mTvMusicFlow5.setOnClickListener(this);
        mTvMusicFlow6.setOnClickListener(this);
        WrapContentGridView gridView = (WrapContentGridView) findViewById(R.id.music_grid_view);
        // A grid selection always switches to option 4, whose save check reads this adapter.
        mAlarmGridAdapter = new OrionAlarmGridAdapter(mActivity, OrionAlarmGridAdapter.GridComponentData.getMusicList());
        mAlarmGridAdapter.setOnItemSelectedListener(new OrionAlarmGridAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                onMusicViewChecked(4);
            }
        });
        gridView.setAdapter(mAlarmGridAdapter);
        ((TextView) findViewById(R.id.tv_music_tip)).setText(OrionResConfig.changeNameInRes(R.string.orion_sdk_alarm_set_title));
        ((TextView) findViewById(R.id.tv_music_exp_1)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>薛之谦</font>的歌曲"));
        ((TextView) findViewById(R.id.tv_music_exp_2)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>忘情水</font>"));
        ((TextView) findViewById(R.id.tv_music_exp_3)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>刘德华</font>的<font color='" + mColorStr + "'>忘情水</font>"));
        ((TextView) findViewById(R.id.tv_music_exp_4)).setText(HtmlCompat.fromHtml("请选择一个标签"));

    }

    /**
     * FM counterpart of initMusicViews, with three options. FM has no tag grid, so
     * mAlarmGridAdapter stays null for this type.
     */
    private void initFMViews() {
        mScrollViewFM = (ScrollView) findViewById(R.id.scroll_view_fm);
        mScrollViewFM.setOnTouchListener(this);
        mLayoutFM = (RelativeLayout) findViewById(R.id.layout_fm);
        mLayoutContentFM = (RelativeLayout) findViewById(R.id.layout_content_fm);
        mLayoutFM.setVisibility(View.VISIBLE);
        mIvFMCheck1 = (ImageView) findViewById(R.id.iv_fm_check_1);
        mIvFMCheck2 = (ImageView) findViewById(R.id.iv_fm_check_2);
        mIvFMCheck3 = (ImageView) findViewById(R.id.iv_fm_check_3);
        mFMEditLine1Input1 = (EditLine) findViewById(R.id.et_fm_line1_input1);
        mFMEditLine2Input1 = (EditLine) findViewById(R.id.et_fm_line2_input1);
        mFMEditLine3Input1 = (EditLine) findViewById(R.id.et_fm_line3_input1);
        mFMEditLine3Input2 = (EditLine) findViewById(R.id.et_fm_line3_input2);
        mFMEditLine1Input1.setOnFocusChangeListener(this);
        mFMEditLine2Input1.setOnFocusChangeListener(this);
        mFMEditLine3Input1.setOnFocusChangeListener(this);
        mFMEditLine3Input2.setOnFocusChangeListener(this);
        mFMEditLine1Input1.addTextChangedListener(this);
        mFMEditLine2Input1.addTextChangedListener(this);
        mFMEditLine3Input1.addTextChangedListener(this);
        mFMEditLine3Input2.addTextChangedListener(this);
        findViewById(R.id.rl_fm_1).setOnClickListener(this);
        findViewById(R.id.rl_fm_2).setOnClickListener(this);
        findViewById(R.id.rl_fm_3).setOnClickListener(this);
        mFMSave = (TextView) findViewById(R.id.text_fm_save);
        mFMSave.setOnClickListener(this);
        mFMSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        ((TextView) findViewById(R.id.tv_fm_exp_1)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>好好说话</font>"));
        ((TextView) findViewById(R.id.tv_fm_exp_2)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>相声/小说/有声书</font>等"));
        ((TextView) findViewById(R.id.tv_fm_exp_3)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>单田芳</font>主播的<font color='" + mColorStr + "'>乱世枭雄</font>"));
    }

    /**
     * News has no scroll view and no content layout, so the keyboard handling neither pads nor
     * scrolls this section.
     */
    private void initNewsViews() {
        mLayoutNews = (RelativeLayout) findViewById(R.id.layout_news);
        mLayoutNews.setVisibility(View.VISIBLE);
        mIvNewsCheck1 = (ImageView) findViewById(R.id.iv_news_check_1);
        mIvNewsCheck2 = (ImageView) findViewById(R.id.iv_news_check_2);
        mNewsEditLine2Input1 = (EditLine) findViewById(R.id.et_news_line2_input1);
        mNewsEditLine2Input1.setOnFocusChangeListener(this);
        mNewsEditLine2Input1.addTextChangedListener(this);
        // Its focus only selects option 2; onFocusChange does not show the input bar for it,
        // unlike the other fields. Its text is set from the flow tags in onClick.
        mNewsEditLine2Input1.setInputType(InputType.TYPE_NULL);
        mTvNewsFlow1 = (TextView) findViewById(R.id.tv_news_flow1);
        mTvNewsFlow2 = (TextView) findViewById(R.id.tv_news_flow2);
        mTvNewsFlow3 = (TextView) findViewById(R.id.tv_news_flow3);
        mTvNewsFlow4 = (TextView) findViewById(R.id.tv_news_flow4);
        mTvNewsFlow5 = (TextView) findViewById(R.id.tv_news_flow5);
        mTvNewsFlow6 = (TextView) findViewById(R.id.tv_news_flow6);
        mTvNewsFlow7 = (TextView) findViewById(R.id.tv_news_flow7);
        mTvNewsFlow8 = (TextView) findViewById(R.id.tv_news_flow8);
        mTvNewsFlow9 = (TextView) findViewById(R.id.tv_news_flow9);
        mTvNewsFlow1.setOnClickListener(this);
        mTvNewsFlow2.setOnClickListener(this);
        mTvNewsFlow3.setOnClickListener(this);
        mTvNewsFlow4.setOnClickListener(this);
        mTvNewsFlow5.setOnClickListener(this);
        mTvNewsFlow6.setOnClickListener(this);
        mTvNewsFlow7.setOnClickListener(this);
        mTvNewsFlow8.setOnClickListener(this);
        mTvNewsFlow9.setOnClickListener(this);
        WrapContentGridView gridView = (WrapContentGridView) findViewById(R.id.news_grid_view);
        // Same adapter field as music, filled with the news list; picking a tag selects option 2.
        mAlarmGridAdapter = new OrionAlarmGridAdapter(mActivity, OrionAlarmGridAdapter.GridComponentData.getNewsList());
        mAlarmGridAdapter.setOnItemSelectedListener(new OrionAlarmGridAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                onNewsViewChecked(2);
            }
        });
        gridView.setAdapter(mAlarmGridAdapter);
        findViewById(R.id.rl_news_1).setOnClickListener(this);
        findViewById(R.id.rl_news_2).setOnClickListener(this);
        mNewsSave = (TextView) findViewById(R.id.text_news_save);
        mNewsSave.setOnClickListener(this);
        mNewsSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
    }

    /**
     * Broadcast counterpart with three text options and no grid.
     */
    private void initBroadcastViews() {
        mScrollViewBroadcast = (ScrollView) findViewById(R.id.scroll_view_broadcast);
        mScrollViewBroadcast.setOnTouchListener(this);
        mLayoutBroadcast = (RelativeLayout) findViewById(R.id.layout_broadcast);
        mLayoutContentBroadcast = (RelativeLayout) findViewById(R.id.layout_content_broadcast);
        mLayoutBroadcast.setVisibility(View.VISIBLE);
        mIvBroadcastCheck1 = (ImageView) findViewById(R.id.iv_broadcast_check_1);
        mIvBroadcastCheck2 = (ImageView) findViewById(R.id.iv_broadcast_check_2);
        mIvBroadcastCheck3 = (ImageView) findViewById(R.id.iv_broadcast_check_3);
        mBroadcastEditLine1Input1 = (EditLine) findViewById(R.id.et_broadcast_line1_input1);
        mBroadcastEditLine2Input1 = (EditLine) findViewById(R.id.et_broadcast_line2_input1);
        mBroadcastEditLine3Input1 = (EditLine) findViewById(R.id.et_broadcast_line3_input1);

        mBroadcastEditLine1Input1.setOnFocusChangeListener(this);
        mBroadcastEditLine2Input1.setOnFocusChangeListener(this);
        mBroadcastEditLine3Input1.setOnFocusChangeListener(this);
        mBroadcastEditLine1Input1.addTextChangedListener(this);
        mBroadcastEditLine2Input1.addTextChangedListener(this);
        mBroadcastEditLine3Input1.addTextChangedListener(this);

        findViewById(R.id.rl_broadcast_1).setOnClickListener(this);
        findViewById(R.id.rl_broadcast_2).setOnClickListener(this);
        findViewById(R.id.rl_broadcast_3).setOnClickListener(this);
        mBroadcastSave = (TextView) findViewById(R.id.text_broadcast_save);
        mBroadcastSave.setOnClickListener(this);
        mBroadcastSave.setBackgroundResource(AttrUtils.getAttrId(mActivity, R.attr.orion_sdk_btn_selector_drawable));
        ((TextView) findViewById(R.id.tv_broadcast_exp_1)).setText(HtmlCompat.fromHtml("如：播放<font color='" + mColorStr + "'>中国之声</font>"));
        ((TextView) findViewById(R.id.tv_broadcast_exp_2)).setText(HtmlCompat.fromHtml("如：播放FM<font color='" + mColorStr + "'>87.6/97.4</font>"));
        ((TextView) findViewById(R.id.tv_broadcast_exp_3)).setText(HtmlCompat.fromHtml("如：播放AM<font color='" + mColorStr + "'>747/603</font>"));
    }

    /**
     * Acts only when a field gains focus: it selects that field's option and points the input bar
     * at the field. Losing focus does nothing, since the next field's gain or a row click does the
     * reselection.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (id == R.id.et_music_line1_input1) {
            if (hasFocus) {
                onMusicViewChecked(1);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine1Input1);
            }
        } else if (id == R.id.et_music_line2_input1) {
            if (hasFocus) {
                onMusicViewChecked(2);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine2Input1);
            }
        } else if (id == R.id.et_music_line3_input1) {
            if (hasFocus) {
                onMusicViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine3Input1);
            }
        } else if (id == R.id.et_music_line3_input2) {
            if (hasFocus) {
                onMusicViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine3Input2);
            }
        } else if (id == R.id.et_music_line4_input1) {
            if (hasFocus) {
                onMusicViewChecked(4);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mMusicEditLine4Input1);
            }
        } else if (id == R.id.et_fm_line1_input1) {
            if (hasFocus) {
                onFMViewChecked(1);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine1Input1);
            }
        } else if (id == R.id.et_fm_line2_input1) {
            if (hasFocus) {
                onFMViewChecked(2);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine2Input1);
            }
        } else if (id == R.id.et_fm_line3_input1) {
            if (hasFocus) {
                onFMViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine3Input1);
            }
        } else if (id == R.id.et_fm_line3_input2) {
            if (hasFocus) {
                onFMViewChecked(3);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mFMEditLine3Input2);
            }
        } else if (id == R.id.et_news_line2_input1) {
            // No input bar for this field; it only selects option 2.
            if (hasFocus) {
                onNewsViewChecked(2);
            }
        } else if (id == R.id.et_broadcast_line1_input1) {
            if (hasFocus) {
                onBroadcastViewChecked(1);
                mInputEditView.setVisibility(View.VISIBLE);
                mInputEditView.setFocus(mBroadcastEditLine1Input1);
            }
        } else if (id == R.id.et_broadcast_line2_input1) {
            if (hasFocus) {
                onBroadcastViewChecked(2);
                mInputEditView.setFocusAndInputTypeNumber(mBroadcastEditLine2Input1, true);
                mInputEditView.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.et_broadcast_line3_input1) {
            if (hasFocus) {
                onBroadcastViewChecked(3);
                mInputEditView.setFocusAndInputTypeNumber(mBroadcastEditLine3Input1, false);
                mInputEditView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rows with a field hand off to requestFocus, so selection runs through onFocusChange. Rows
     * without a field select directly. Flow tags copy their text into the tag field and then
     * select that option.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_music_1) {
            mMusicEditLine1Input1.requestFocus();
        } else if (id == R.id.rl_music_2) {
            mMusicEditLine2Input1.requestFocus();
        } else if (id == R.id.rl_music_3) {
            mMusicEditLine3Input1.requestFocus();
        } else if (id == R.id.rl_music_4) {
            mMusicEditLine4Input1.requestFocus();
        } else if (id == R.id.rl_music_5) {
            // Music option 5 and news option 1 have no input, so they are selected here and their
            // handlers enable save at once.
            onMusicViewChecked(5);
        } else if (id == R.id.rl_fm_1) {
            mFMEditLine1Input1.requestFocus();
        } else if (id == R.id.rl_fm_2) {
            mFMEditLine2Input1.requestFocus();
        } else if (id == R.id.rl_fm_3) {
            mFMEditLine3Input1.requestFocus();
        } else if (id == R.id.rl_news_1) {
            onNewsViewChecked(1);
        } else if (id == R.id.rl_news_2) {
            onNewsViewChecked(2);
        } else if (id == R.id.rl_broadcast_1) {
            mBroadcastEditLine1Input1.requestFocus();
        } else if (id == R.id.rl_broadcast_2) {
            mBroadcastEditLine2Input1.requestFocus();
        } else if (id == R.id.rl_broadcast_3) {
            mBroadcastEditLine3Input1.requestFocus();
        } else if (id == R.id.tv_music_flow1) {
            // Setting the text fires onTextChanged for the old option before option 4 is selected.
            // Save for option 4 then depends on the grid selection, not on this text.
            mMusicEditLine4Input1.setText(mTvMusicFlow1.getText());
            onMusicViewChecked(4);
        } else if (id == R.id.tv_music_flow2) {
            mMusicEditLine4Input1.setText(mTvMusicFlow2.getText());
            onMusicViewChecked(4);
        } else if (id == R.id.tv_music_flow3) {
            mMusicEditLine4Input1.setText(mTvMusicFlow3.getText());
            onMusicViewChecked(4);
        } else if (id == R.id.tv_music_flow4) {
            mMusicEditLine4Input1.setText(mTvMusicFlow4.getText());
            onMusicViewChecked(4);
        } else if (id == R.id.tv_music_flow5) {
            mMusicEditLine4Input1.setText(mTvMusicFlow5.getText());
            onMusicViewChecked(4);
        } else if (id == R.id.tv_music_flow6) {
            mMusicEditLine4Input1.setText(mTvMusicFlow6.getText());
            onMusicViewChecked(4);
        } else if (id == R.id.tv_news_flow1) {
            mNewsEditLine2Input1.setText(mTvNewsFlow1.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow2) {
            mNewsEditLine2Input1.setText(mTvNewsFlow2.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow3) {
            mNewsEditLine2Input1.setText(mTvNewsFlow3.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow4) {
            mNewsEditLine2Input1.setText(mTvNewsFlow4.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow5) {
            mNewsEditLine2Input1.setText(mTvNewsFlow5.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow6) {
            mNewsEditLine2Input1.setText(mTvNewsFlow6.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow7) {
            mNewsEditLine2Input1.setText(mTvNewsFlow7.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow8) {
            mNewsEditLine2Input1.setText(mTvNewsFlow8.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.tv_news_flow9) {
            mNewsEditLine2Input1.setText(mTvNewsFlow9.getText());
            onNewsViewChecked(2);
        } else if (id == R.id.et_news_line2_input1) {
            onNewsViewChecked(2);
        } else if (id == R.id.text_music_save || id == R.id.text_fm_save || id == R.id.text_news_save
                || id == R.id.text_broadcast_save) {
            // All four save buttons share one path; checkSource branches on the content type.
            checkSource();//执行校验
        }
    }

    /**
     * 遍历所有的ViewGroup以及其子View
     *
     * @param viewGroup 传入的ViewGroup对象
     */
    private void createParams(ViewGroup viewGroup) {
        // Depth-first walk in child order, adding the text of each EditLine whose post flag is
        // set. The handlers set these flags, so only the selected option's fields are collected; a
        // section with no flagged field adds nothing.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditLine) {
                EditLine editLine = (EditLine) child;
                // EditLines are not searched for children; only other ViewGroups are recursed
                // into.
                if (editLine.shouldPost()) {//判断是否属于提交参数
                    requestParams.add(editLine.getText().toString());
                }
            } else if (child instanceof ViewGroup) {
                createParams((ViewGroup) child);
            }
        }
    }

    /**
     * Selecting option 1 to 5: it clears every row and field, then marks the chosen row, sets the
     * step type, flags that option's fields for submission and enables save only when its input is
     * complete. Options 1 to 3 and 5 also clear the grid choice; option 4 keeps it.
     */
    private void onMusicViewChecked(int position) {
        mCheckedItemPosition = position;
        // Clearing first makes the options exclusive, and it drops the post flags so createParams
        // cannot pick up fields from an earlier option.
        unCheckAllMusic();
        unSelectAllEditView(mLayoutMusic);//所有edit取消选中
        if (position == 1) {
            findViewById(R.id.rl_music_1).setSelected(true);
            mIvMusicCheck1.setSelected(true);
            requestStepType = 201;
            onSelectedEditView(mMusicEditLine1Input1);
            if (!TextUtils.isEmpty(mMusicEditLine1Input1.getText())) {
                mMusicSave.setEnabled(true);
            } else {
                mMusicSave.setEnabled(false);
            }
            mAlarmGridAdapter.resetItem();
        } else if (position == 2) {
            findViewById(R.id.rl_music_2).setSelected(true);
            mIvMusicCheck2.setSelected(true);
            requestStepType = 202;
            onSelectedEditView(mMusicEditLine2Input1);
            if (!TextUtils.isEmpty(mMusicEditLine2Input1.getText())) {
                mMusicSave.setEnabled(true);
            } else {
                mMusicSave.setEnabled(false);
            }
            mAlarmGridAdapter.resetItem();
        } else if (position == 3) {
            findViewById(R.id.rl_music_3).setSelected(true);
            mIvMusicCheck3.setSelected(true);
            requestStepType = 203;
            // Both fields of option 3 are submitted, but only the focused one gets the picked
            // border; when neither has focus, the second field gets it.
            if (mMusicEditLine3Input1.hasFocus()) {
                onSelectedEditView(mMusicEditLine3Input1);
                onSelectedItem(mMusicEditLine3Input2);
            } else {
                onSelectedEditView(mMusicEditLine3Input2);
                onSelectedItem(mMusicEditLine3Input1);
            }
            if (!TextUtils.isEmpty(mMusicEditLine3Input1.getText())
                    && !TextUtils.isEmpty(mMusicEditLine3Input2.getText())) {
                mMusicSave.setEnabled(true);
            } else {
                mMusicSave.setEnabled(false);
            }
            mAlarmGridAdapter.resetItem();
        } else if (position == 4) {
            findViewById(R.id.rl_music_4).setSelected(true);
            mIvMusicCheck4.setSelected(true);
            requestStepType = 204;
            onSelectedEditView(mMusicEditLine4Input1);
            // Grid-backed option: save needs a checked tag, and the field's text does not count.
            if (mAlarmGridAdapter.getCheckedItemPosition() != -1) {
                mMusicSave.setEnabled(true);
            } else {
                mMusicSave.setEnabled(false);
            }
        } else if (position == 5) {
            findViewById(R.id.rl_music_5).setSelected(true);
            mIvMusicCheck5.setSelected(true);
            requestStepType = 210;
            // Focus is moved to the section itself, away from any field, because option 5 takes no
            // input.
            mLayoutMusic.requestFocus();
            mMusicSave.setEnabled(true);
            mAlarmGridAdapter.resetItem();
        }
    }

    /**
     * Flags the field for submission, darkens its text and gives it the picked border.
     */
    private void onSelectedEditView(EditLine editLine) {
        onSelectedItem(editLine);
        editLine.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_custom_picked_content_border_drawable));
    }

    /**
     * Flags and darkens the field without the border; used for a second field of the same option
     * and for the news tag field.
     */
    private void onSelectedItem(EditLine editLine) {
        editLine.setPostFlag(true);
        editLine.setTextColor(ContextCompat.getColor(getContext(), R.color.orion_sdk_black_90));
    }

    /**
     * Recursive reset of every EditLine under the group: no post flag, faded text and the normal
     * border.
     */
    private void unSelectAllEditView(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof EditLine) {
                EditLine editLine = (EditLine) child;
                editLine.setPostFlag(false);
                editLine.setTextColor(ContextCompat.getColor(getContext(), R.color.orion_sdk_black_30));
                editLine.setBackgroundDrawable(AttrUtils.getDrawableAttr(getActivity(), R.attr.orion_sdk_custom_picked_content_border_drawable_normal));
            } else if (child instanceof ViewGroup) {
                unSelectAllEditView((ViewGroup) child);
            }
        }
    }

    /**
     * Clears the selected state of all five music rows and their check icons.
     */
    private void unCheckAllMusic() {
        findViewById(R.id.rl_music_1).setSelected(false);
        findViewById(R.id.rl_music_2).setSelected(false);
        findViewById(R.id.rl_music_3).setSelected(false);
        findViewById(R.id.rl_music_4).setSelected(false);
        findViewById(R.id.rl_music_5).setSelected(false);
        mIvMusicCheck1.setSelected(false);
        mIvMusicCheck2.setSelected(false);
        mIvMusicCheck3.setSelected(false);
        mIvMusicCheck4.setSelected(false);
        mIvMusicCheck5.setSelected(false);
    }

    /**
     * FM version of the selection logic, with the same rules as music options 1 to 3 and no grid
     * to reset.
     */
    private void onFMViewChecked(int position) {
        mCheckedItemPosition = position;
        unCheckAllFM();
        unSelectAllEditView(mLayoutFM);//所有edit取消选中
        if (position == 1) {
            findViewById(R.id.rl_fm_1).setSelected(true);
            mIvFMCheck1.setSelected(true);
            requestStepType = 301;
            onSelectedEditView(mFMEditLine1Input1);
            if (!TextUtils.isEmpty(mFMEditLine1Input1.getText())) {
                mFMSave.setEnabled(true);
            } else {
                mFMSave.setEnabled(false);
            }
        } else if (position == 2) {
            findViewById(R.id.rl_fm_2).setSelected(true);
            mIvFMCheck2.setSelected(true);
            requestStepType = 302;
            onSelectedEditView(mFMEditLine2Input1);
            if (!TextUtils.isEmpty(mFMEditLine2Input1.getText())) {
                mFMSave.setEnabled(true);
            } else {
                mFMSave.setEnabled(false);
            }
        } else if (position == 3) {
            findViewById(R.id.rl_fm_3).setSelected(true);
            mIvFMCheck3.setSelected(true);
            requestStepType = 303;
            // As in music option 3: both fields are submitted and the focused one is bordered.
            if (mFMEditLine3Input1.hasFocus()) {
                onSelectedEditView(mFMEditLine3Input1);
                onSelectedItem(mFMEditLine3Input2);
            } else {
                onSelectedEditView(mFMEditLine3Input2);
                onSelectedItem(mFMEditLine3Input1);
            }
            if (!TextUtils.isEmpty(mFMEditLine3Input1.getText()) && !TextUtils.isEmpty(mFMEditLine3Input2.getText())) {
                mFMSave.setEnabled(true);
            } else {
                mFMSave.setEnabled(false);
            }
        }
    }

    private void unCheckAllFM() {
        findViewById(R.id.rl_fm_1).setSelected(false);
        findViewById(R.id.rl_fm_2).setSelected(false);
        findViewById(R.id.rl_fm_3).setSelected(false);
        mIvFMCheck1.setSelected(false);
        mIvFMCheck2.setSelected(false);
        mIvFMCheck3.setSelected(false);
    }

    /**
     * News has two options: option 1 takes no input and enables save at once, while option 2
     * depends on the grid selection.
     */
    private void onNewsViewChecked(int position) {
        mCheckedItemPosition = position;
        unCheckAllNews();
        unSelectAllEditView(mLayoutNews);//所有edit取消选中
        if (position == 1) {
            findViewById(R.id.rl_news_1).setSelected(true);
            mIvNewsCheck1.setSelected(true);
            requestStepType = 401;
            // Clears field focus, since option 1 has no input.
            mLayoutNews.requestFocus();
            mNewsSave.setEnabled(true);
            mAlarmGridAdapter.resetItem();
        } else if (position == 2) {
            findViewById(R.id.rl_news_2).setSelected(true);
            mIvNewsCheck2.setSelected(true);
            requestStepType = 402;
            // The news field is flagged for submission but gets no border; checkSource still sends
            // the grid tag for step 402, not this field's text.
            onSelectedItem(mNewsEditLine2Input1);
            if (mAlarmGridAdapter.getCheckedItemPosition() != -1) {
                mNewsSave.setEnabled(true);
            } else {
                mNewsSave.setEnabled(false);
            }
        }
    }

    private void unCheckAllNews() {
        findViewById(R.id.rl_news_1).setSelected(false);
        findViewById(R.id.rl_news_2).setSelected(false);
        mIvNewsCheck1.setSelected(false);
        mIvNewsCheck2.setSelected(false);
    }

    /**
     * Broadcast version: each of the three options has one field, and save is enabled when that
     * field is not empty.
     */
    private void onBroadcastViewChecked(int position) {
        mCheckedItemPosition = position;
        unCheckAllBroadcast();
        unSelectAllEditView(mLayoutBroadcast);//所有edit取消选中
        if (position == 1) {
            findViewById(R.id.rl_broadcast_1).setSelected(true);
            mIvBroadcastCheck1.setSelected(true);
            requestStepType = 311;
            onSelectedEditView(mBroadcastEditLine1Input1);
            if (!TextUtils.isEmpty(mBroadcastEditLine1Input1.getText())) {
                mBroadcastSave.setEnabled(true);
            } else {
                mBroadcastSave.setEnabled(false);
            }
        } else if (position == 2) {
            findViewById(R.id.rl_broadcast_2).setSelected(true);
            mIvBroadcastCheck2.setSelected(true);
            requestStepType = 312;
            onSelectedEditView(mBroadcastEditLine2Input1);
            if (!TextUtils.isEmpty(mBroadcastEditLine2Input1.getText())) {
                mBroadcastSave.setEnabled(true);
            } else {
                mBroadcastSave.setEnabled(false);
            }
        } else if (position == 3) {
            findViewById(R.id.rl_broadcast_3).setSelected(true);
            mIvBroadcastCheck3.setSelected(true);
            requestStepType = 313;
            onSelectedEditView(mBroadcastEditLine3Input1);
            if (!TextUtils.isEmpty(mBroadcastEditLine3Input1.getText())) {
                mBroadcastSave.setEnabled(true);
            } else {
                mBroadcastSave.setEnabled(false);
            }
        }
    }

    private void unCheckAllBroadcast() {
        findViewById(R.id.rl_broadcast_1).setSelected(false);
        findViewById(R.id.rl_broadcast_2).setSelected(false);
        findViewById(R.id.rl_broadcast_3).setSelected(false);
        mIvBroadcastCheck1.setSelected(false);
        mIvBroadcastCheck2.setSelected(false);
        mIvBroadcastCheck3.setSelected(false);
    }

    /**
     * Validates the current choice with the server. It shows a loading dialog, builds the params
     * for the current content type, and sends domain, step type and params; the callbacks close
     * the dialog.
     */
    private void checkSource() {
        showLoadingDialog();
        // The list is shared between attempts, so earlier values must go before refilling.
        requestParams.clear();
        if (mContentType == CONTENT_TYPE_MUSIC) {
            // Grid options send the checked tag's content instead of any field text.
            if (requestStepType == 204) {
                requestParams.add(mAlarmGridAdapter.getCheckedItemContent());
            } else {
                createParams(mLayoutMusic);//获取传入勾选的View
            }
            requestDomain = "music";
        } else if (mContentType == CONTENT_TYPE_FM) {
            createParams(mLayoutFM);
            requestDomain = "fm";
        } else if (mContentType == CONTENT_TYPE_NEWS) {
            if (requestStepType == 402) {
                requestParams.add(mAlarmGridAdapter.getCheckedItemContent());
            } else {
                createParams(mLayoutNews);
            }
            requestDomain = "news";
        } else if (mContentType == CONTENT_TYPE_BROADCAST) {
            createParams(mLayoutBroadcast);//获取传入勾选的View
            // Broadcast uses the same "fm" domain as FM; the step types 311 to 313 tell them
            // apart.
            requestDomain = "fm";
        }
        // The same object sent for validation is returned in the result intent on success.
        final Slots.CheckSimpleStep checkSimpleStep =
                new Slots.CheckSimpleStep(requestDomain, requestStepType, requestParams);
        OrionClient.getInstance().checkSimpleStep(checkSimpleStep, new JsonCallback<MyAlarmCheckBean>() {
            @Override
            public void onSucceed(MyAlarmCheckBean alarmCheckBean) {
                dismissLoadingDialog();
                // When the choice is valid, the step, the server description and the step type go
                // back to the caller, and the activity closes. Otherwise the server message is
                // shown in a dialog and the screen stays open.
                if (alarmCheckBean.isIs_valid()) {
                    Intent intent = new Intent();
                    intent.putExtra(PARAM_SIMPLE_STEP, checkSimpleStep);
                    intent.putExtra(PARAM_SELECTED_DESC, alarmCheckBean.getDesc());
                    intent.putExtra(PARAM_SELECTED_STEP_TYPE, requestStepType);
                    // The content type, not RESULT_OK, is the result code.
                    mActivity.setResult(mContentType, intent);
                    mActivity.finish();
                } else {
                    // A single-button alert: the second button's text is empty and it has no
                    // listener.
                    CommonRoundAngleDialog dialog = DialogUtil.createRoundAngleAlertDialog(mActivity,
                            alarmCheckBean.getMsg(), getString(R.string.orion_sdk_alarm_good), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, "", null);
                    // The negative button is coloured blue before the dialog is shown.
                    dialog.setButtonColor(DialogInterface.BUTTON_NEGATIVE, com.sdk.orion.ui.baselibrary.R.color.text_color_blue);
                    dialog.show();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Network or server errors show their message as a toast and leave the selection
                // unchanged.
                dismissLoadingDialog();
                showToast(errorMsg);
            }
        });
    }

    @Override
    public void onChange(boolean toLeft) {

    }

    /**
     * Input bar confirmation: empty text is ignored, so the field keeps its old value. Otherwise
     * the text goes into the target field and the keyboard is hidden.
     */
    @Override
    public void onDone(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // Writing the text fires onTextChanged, which re-checks save for the current option.
        mInputEditView.getTargetView().setText(content);
        // Hiding the keyboard triggers the visibility listener, which removes the padding, scrolls
        // back and hides the input bar.
        UIUtil.hideKeyboard(mActivity);
    }

    /**
     * The dialog is created on first use and reused for later saves.
     */
    private void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new OrionLoadingDialog.Builder(mActivity).create();
        }
        mLoadingDialog.show();
    }

    /**
     * Guarded so the network callbacks can call this even when the dialog was never shown or is
     * already closed.
     */
    private void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shared by every watched field: any text change re-runs the current type's handler with the
     * stored option, so the save button tracks the input. With mCheckedItemPosition still -1, the
     * handler only clears all selections.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mContentType == CONTENT_TYPE_MUSIC) {
            onMusicViewChecked(mCheckedItemPosition);
        } else if (mContentType == CONTENT_TYPE_FM) {
            onFMViewChecked(mCheckedItemPosition);
        } else if (mContentType == CONTENT_TYPE_NEWS) {
            onNewsViewChecked(mCheckedItemPosition);
        }else if (mContentType == CONTENT_TYPE_BROADCAST) {
            onBroadcastViewChecked(mCheckedItemPosition);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // nothing
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //nothing
    }

    /**
     * While the keyboard is open, touches on the section's scroll view are consumed, so the user
     * cannot scroll it and the only scroll change comes from moveLayout.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mKeyboardShow) {//键盘打开时拦截触摸事件
            return true;
        }
        return false;
    }
}
