/*
 * Android view layer of a speaker-history screen in a presenter/view pair. It wires a
 * pull-to-refresh, load-more list to the presenter and shows the pages it returns. It runs three
 * correction paths, a popup reason dialog, an inline reason view and a keyboard-driven text
 * editor, each of which updates the item row and reports the text to the presenter. It also
 * arranges info banners in two containers. `init` must run first because every field comes from
 * the content view. The presenter must call `onStopRefresh` or `onStopLoadMore` to release the
 * shared loading flag.
 */
package com.sdk.orion.lib.history.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.orion.bean.FeedBackBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.lib.history.OrionCorrectGuideMgr;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.adapter.OrionHistoryListAdapter;
import com.sdk.orion.lib.history.widgets.OrionHistoryRecyclerView;
import com.sdk.orion.lib.history.widgets.ResponseErrorDialog;
import com.sdk.orion.lib.history.widgets.feedback.FeedbackDialog;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.FeedBackReport;
import com.sdk.orion.ui.baselibrary.infoc.UpdateTipsReport;
import com.sdk.orion.ui.baselibrary.utils.DensityUtil;
import com.sdk.orion.ui.baselibrary.utils.SystemUtil;
import com.qualefen.common.util.ToastUtils;
import com.sdk.orion.ui.baselibrary.utils.UIUtil;
import com.sdk.orion.ui.baselibrary.utils.WrapContentLinearLayoutManager;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEvent;
import com.sdk.orion.ui.baselibrary.utils.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import com.sdk.orion.ui.baselibrary.widget.ListInfoView;
import com.sdk.orion.ui.baselibrary.widget.list.request.RequestErrorView;
import com.sdk.orion.ui.baselibrary.widget.list.response.ResponseErrorView;
import com.sdk.orion.ui.baselibrary.widget.xrecyclerview.XRecyclerView;

import java.util.List;
import java.util.Map;

/**
 * Concrete contract view whose fields are all set by `init`. Every other method assumes `init` has
 * already run with a content view that is an `OrionSpeakerHistoryView`.
 */
public class OrionHistoryView extends OrionHistoryContract.View {

    /**
     * Context of the content view, used for the layout manager, the presenter and string lookups.
     */
    private Context mContext;
    /**
     * Set only when the content view's context is an Activity; otherwise it stays null and is
     * still passed to dialogs, banners and keyboard helpers.
     */
    private Activity mActivity;
    /**
     * 内容视图
     */
    private View mContentView;
    /**
     * 点击事件通知Activity
     */
    OrionSpeakerHistoryView.OnOperateListener mOnOperateListener;

    /**
     * Key read from the map given to `showListInfoView` in mode 10; its value's `toString()` is
     * handed to the host jump listener.
     */
    private static final String URL = "url";
    /**
     * 纠错视图
     */
    private ResponseErrorView mErrorView;

    /**
     * 列表
     */
    private OrionHistoryRecyclerView mRecyclerView;
    private OrionHistoryListAdapter mListAdapter;
    private RequestErrorView mRequestError;
    private ResponseErrorDialog mResponseErrorDialog;
    private OrionSpeakerHistoryView mSpeakerHistoryView;
    private FeedbackDialog feedbackDialog;
    private LinearLayout mListInfoContainer;//提示信息容器
    private LinearLayout mListInfoContainerLine;//提示信息容器 无网络外，有登录,和更新
    private ListInfoView updateInfoView;//更新提示
    /**
     * Non-null exactly while the inline editor is open for an item. `showRequestErrView` will not
     * open a second editor while it is set, and `onDone`, a cancelling keyboard hide or
     * `onDoneFeedbackRequest` clear it.
     */
    private OrionHistoryContract.ListItemInfo mCurEditInfo; // 当前正在编辑的条目数据

    /**
     * Minimum length of the point array in `showFeedBackOptionView`, which needs an x and a y.
     */
    public static final int NUM_TWO = 2;

    /**
     * 软键盘隐藏时是否视为取消编辑
     */
    private boolean mKeyBoardCancel = true;

    /**
     * 下拉刷新和加载更多时布局管理
     */
    private WrapContentLinearLayoutManager mLayoutManager;

    /**
     * 是否显示内容更新
     */
    private boolean isContentUpdate = false;
    /**
     * 更新是否有显示
     */
    private boolean isUpdataShow = false;

    /**
     * 当前提示信息模式
     */
    private int mMode;

    /**
     * 引导弹窗
     */
    private Handler mCorrectHandler = new Handler();

    /**
     * 是否正在刷新或者加载更多
     */
    private boolean mLoading = false;
    /**
     * 是否显示mic纠错弹窗
     */
    private boolean mShowCorrectGuide = false;

    /**
     * Default-constructed, so it binds to the looper of the thread that builds this view;
     * `showResponseErrView` uses it to post opening the editor.
     */
    private Handler mHandler = new Handler();

    @Override
    public void init(View contentView, OrionSpeakerHistoryView.OnOperateListener onOperateListener) {
        // The cast throws `ClassCastException` unless the content view is an
        // `OrionSpeakerHistoryView`; `loadFirstData` later relies on this reference.
        mSpeakerHistoryView = (OrionSpeakerHistoryView) contentView;
        mContext = contentView.getContext();
        // Orientation 1 is `VERTICAL` and `false` means not reversed, so the list is a plain
        // top-to-bottom column.
        mLayoutManager = new WrapContentLinearLayoutManager(mContext, 1, false);
        // The presenter is initialised before `initView` builds the adapter, which is constructed
        // with the same presenter.
        getPresenter().init(mContext);
        this.mOnOperateListener = onOperateListener;
        mContentView = contentView;
        if (mContext instanceof Activity) {
            mActivity = (Activity) mContext;
        }
        initView();
    }

    /**
     * List setup runs first, so `mListAdapter` already exists when the error-view callbacks that
     * call it are registered.
     */
    private void initView() {
        // 设置listView
        initRecyclerView();
        // 设置错误界面
        initErrorView();
    }

    /**
     * 同activity onDestroy
     */
    @Override
    public void onDestroy() {
        // Base teardown runs first, then the adapter gets its own release call if the list was
        // ever built.
        super.onDestroy();

        if (mListAdapter != null) {
            mListAdapter.onDestory();
        }
    }

    @Override
    public void loadData() {
        // Also triggered by the retry button wired in `initErrorView`.
        getPresenter().loadData();
    }

    /**
     * 界面初始化
     */
    private void initErrorView() {
        // The inline reason picker (`mErrorView`) and the text editor (`mRequestError`) both come
        // from the same content view; the picker's tag carries the item it acts on.
        mErrorView = (ResponseErrorView) mContentView.findViewById(R.id.error_view);
        mRequestError = (RequestErrorView) mContentView.findViewById(R.id.list_edit_container);
        mContentView.findViewById(R.id.bt_retry_part).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重新加载数据
                loadData();
            }
        });

        // Only keyboard closing is handled. It always hides the editor, and it reverts the edited
        // row to state 0 with no text unless a submit first cleared `mKeyBoardCancel`.
        KeyboardVisibilityEvent.setEventListener(mActivity, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    return;
                }

                // 隐藏软键盘时需要隐藏请求错误视图
                mRequestError.setVisibility(View.GONE);
                if (mKeyBoardCancel) { // 取消编辑
                    // When nothing is being edited, `mCurEditInfo` is null here and is passed to
                    // the adapter as is.
                    mListAdapter.setItemState(mCurEditInfo, 0, null);
                    mCurEditInfo = null;
                }
            }
        });

        // Registers keyboard-following layout for the editor view.
        handleInputEditSoftKeyboard(mRequestError);

        // Reason picker callbacks: both hide the picker first, then read the target item from its
        // tag and stop if none was set.
        mErrorView.setOnClickResponseListener(new ResponseErrorView.OnClickResponse() {
            @Override
            public void onText(String text) {
                mErrorView.setVisibility(View.GONE);
                OrionHistoryContract.ListItemInfo info = (OrionHistoryContract.ListItemInfo) mErrorView.getTag();
                if (null == info) {
                    return;
                }
                // Type 0 is sent as "1" and any other type as "2". The callback is empty, so
                // success or failure of the request changes nothing here.
                OrionClient.getInstance().feedbackHistory(info.getHistoryId(),
                        (info.getType() == 0 ? "1" : "2"), text, new VoidCallBack() {
                    @Override
                    public void onResponse() {

                    }

                    @Override
                    public void onFailed(int statusCode, String error) {

                    }
                });
                // The row is updated with the chosen text immediately, without waiting for the
                // feedback request, and the presenter is told as well.
                mListAdapter.setItemState(info, 0, text);
                getPresenter().feedBackCorrectText(info, text);
            }

            @Override
            public void onMore() {
                mErrorView.setVisibility(View.GONE);
                OrionHistoryContract.ListItemInfo info = (OrionHistoryContract.ListItemInfo) mErrorView.getTag();
                if (null == info) {
                    return;
                }
                // Opens the editor in mode 0 with no prefilled text for the tagged item.
                showRequestErrView(null, info, 0);
            }
        });
    }

    // 处理软键盘挤压
    public void handleInputEditSoftKeyboard(final View viewRoot) {
        // Posted so it runs after the view is attached and laid out, when its layout params and
        // height are available.
        viewRoot.post(new Runnable() {
            public void run() {
                ViewGroup.LayoutParams p = viewRoot.getLayoutParams();
                // Only margin-style params are handled; any other kind leaves the editor without
                // keyboard tracking.
                if (null == p || !(p instanceof ViewGroup.MarginLayoutParams)) {
                    return;
                }
                final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) p;
                // 获取最初的bottom边距
                final int initialMarginBottom = marginParams.bottomMargin;
                final View decorView = mActivity.getWindow().getDecorView();
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        decorView.getWindowVisibleDisplayFrame(r);
                        // Keyboard height is screen height minus the bottom of the visible frame.
                        // For example, a 1920 px screen with a visible bottom of 1100 gives t =
                        // 820, meaning the keyboard is up.
                        int t = SystemUtil.getScreenSize().heightPixels - r.bottom;
                        int inputEditHeight = viewRoot.getHeight();
                        // 软键盘弹出时，将输入框移到软键盘上方
                        if (t > 0 && marginParams.bottomMargin == initialMarginBottom) {
                            // Continuing the example at density 3, 64 dp is 192 px, so the bottom
                            // becomes 1920 - 820 - 192 = 908 and a 150 px tall editor gets top
                            // 758. The editor is made visible only if an item is being edited.
                            viewRoot.setBottom(SystemUtil.getScreenSize().heightPixels - t - DensityUtil.dip2px(mActivity, 64));
                            viewRoot.setTop(viewRoot.getBottom() - inputEditHeight);
                            if (mCurEditInfo != null) {
                                mRequestError.setVisibility(View.VISIBLE);
                            }
                        } else if (t == 0 && marginParams.bottomMargin != initialMarginBottom) {
                            // 软键盘已隐藏，恢复输入框位置
                            viewRoot.setTop(r.bottom);
                            // With the keyboard gone (t == 0), the editor is placed with its top
                            // at the visible bottom and its height unchanged.
                            viewRoot.setBottom(viewRoot.getTop() + inputEditHeight);
                        }
                    }
                });
            }
        });
    }

    // 初始化列表

    private void initRecyclerView() {
        // The list plus two banner containers: the main one holds mode banners, and the line one
        // holds the update banner only when no mode banner is present.
        mRecyclerView = (OrionHistoryRecyclerView) mContentView.findViewById(R.id.home_list_view);
        mListInfoContainer = (LinearLayout) mContentView.findViewById(R.id.list_info_container);
        mListInfoContainerLine = (LinearLayout) mContentView.findViewById(R.id.list_info_container_line);
        // The adapter is built around the presenter and also given the list view back, so both
        // sides hold a reference to each other.
        mListAdapter = new OrionHistoryListAdapter(getPresenter());
        mRecyclerView.setAdapter(mListAdapter);
        mListAdapter.setRcyclerView(mRecyclerView);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setRefreshProgressStyle(2);
        mRecyclerView.setLoadingMoreProgressStyle(2);
        // A single `mLoading` flag covers both gestures, so only one request is in flight. A
        // refresh or load-more attempted while it is set just ends its own spinner. The flag is
        // cleared only by `onStopRefresh` or `onStopLoadMore`.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                /**
                 * 正在刷新或者加载更多，停止刷新
                 */
                if (mLoading) {
                    mRecyclerView.refreshComplete();
                    return;
                }

                mLoading = true;
                getPresenter().requestRefresh();
            }

            @Override
            public void onLoadMore() {
                /**
                 * 正在刷新或者加载更多，停止加载更多
                 */
                if (mLoading) {
                    mRecyclerView.loadMoreComplete();
                    return;
                }

                mLoading = true;
                getPresenter().requestLoadMore();
            }
        });

        // The cast assumes the list's animator is a `SimpleItemAnimator`. Turning off change
        // animations makes row updates from `setItemState` rebind in place without the default
        // cross-fade.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);

        // Adds the hide-picker touch handling to the list and to whatever children it has at this
        // moment.
        setupUI(mRecyclerView);

        // A single update banner is created once and then moved between the two containers by
        // `showListInfoView` and `orderHandle`.
        updateInfoView = new ListInfoView(mActivity);
    }

    @Override
    public void showResponseErrView(int x, int y, String[] feedbackReasonList, final OrionHistoryContract.ListItemInfo info) {
        // A new dialog is built on every call and replaces the field, which `handlePopup` and
        // `disappearExistResponseView` dismiss.
        mResponseErrorDialog = new ResponseErrorDialog(mActivity, R.style.Orion_sdk_static_DialogStyle, feedbackReasonList);
        mResponseErrorDialog.setTag(info);

        mResponseErrorDialog.setOnClickResponseListener(new ResponseErrorDialog.OnClickResponse() {
            @Override
            public void onText(String text) {
                // The item is read back from the current dialog field rather than from the `info`
                // parameter.
                OrionHistoryContract.ListItemInfo info = (OrionHistoryContract.ListItemInfo) mResponseErrorDialog.getTag();
                mResponseErrorDialog.dismiss();
                if (null == info) {
                    return;
                }

                // Same reporting as the inline picker: type 0 maps to "1" and any other type to
                // "2", the result is ignored, and the row and presenter are updated at once.
                OrionClient.getInstance().feedbackHistory(info.getHistoryId(),
                        (info.getType() == 0 ? "1" : "2"), text, new VoidCallBack() {
                    @Override
                    public void onResponse() {

                    }

                    @Override
                    public void onFailed(int statusCode, String error) {

                    }
                });
                mListAdapter.setItemState(info, 0, text);
                getPresenter().feedBackCorrectText(info, text);
            }

            @Override
            public void onMore() {
                final OrionHistoryContract.ListItemInfo info = (OrionHistoryContract.ListItemInfo) mResponseErrorDialog.getTag();
                mResponseErrorDialog.dismiss();
                if (null == info) {
                    return;
                }
                // Opening the editor is deferred to a later pass of the main loop instead of
                // running inside the dialog's own click callback.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showRequestErrView(null, info, 0);
                    }
                });
            }
        });
        mResponseErrorDialog.showDialog(x, y);
        // Set after showing. With this flag the dialog window does not interact with the soft
        // keyboard and may sit over it.
        mResponseErrorDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    @Override
    public void showRequestErrView(String initContent, final OrionHistoryContract.ListItemInfo info, int mode) {
        // Only one editor at a time; a call while another item is being edited does nothing.
        if (mCurEditInfo != null) {
            return;
        }
        // A fresh edit starts as cancellable, so closing the keyboard without submitting reverts
        // the row.
        mKeyBoardCancel = true;
        mRequestError.setMode(mode);
        // Mode 1 prefills the editor with `initContent`, mode 0 marks the row as editing, and any
        // other mode does neither before focus is requested.
        if (mode == 1) {
            mRequestError.setText(initContent);
        } else if (mode == 0) {
            mListAdapter.setItemState(info, 1, null);
        }
        mRequestError.setFocus();
        mRequestError.setOnViewListener(new RequestErrorView.OnViewListener() {
            @Override
            public void onDone(String feedbackContent) {
                // Empty input is ignored and the editor stays open.
                if (TextUtils.isEmpty(feedbackContent)) {
                    return;
                }
                mListAdapter.setItemState(info, 0, feedbackContent);
                mRequestError.setVisibility(View.GONE);
                // Cleared before hiding the keyboard so the keyboard-hide listener keeps the
                // submitted text instead of reverting the row; swapping the order would undo the
                // submit.
                mKeyBoardCancel = false;
                getPresenter().feedBackCorrectText(info, feedbackContent);
                mCurEditInfo = null;
                UIUtil.hideKeyboard(mActivity);
            }

            @Override
            public void onChange(boolean show) {

            }
        });
        // Recorded after the listener is attached, so the keyboard-follow code can show the editor
        // and the keyboard-hide code knows which row to revert.
        mCurEditInfo = info;
        mListAdapter.setItemState(info, 1, null);
    }

    @Override
    public void onGetHistoryFailed(final int errorCode, final String errorMsg) {
        if (mActivity != null) {
            // The toast is posted to the UI thread whatever thread reports the failure. Nothing is
            // shown when `mActivity` is null.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(errorMsg);
                }
            });
        }
    }

    /**
     * 检查用户是否有对应spkId更新
     */
    @Override
    public void getSpeakerUpgrade() {
        getPresenter().checkSpeakerUpgrade();
    }

    @Override
    public void showListInfoView(final int modeInfo, final Map map) {
        // `mMode` keeps the last mode applied, so repeating the same mode is a no-op and a banner
        // is not rebuilt.
        if (mMode == modeInfo) {
            return;
        }
        mMode = modeInfo;
        // Mode 11 clears the line container and removes the update banner from the main container
        // if it is there, then stops.
        if (modeInfo == 11) {
            isUpdataShow = false;
            mListInfoContainerLine.removeAllViews();
            if (isContentUpdate) {
                mListInfoContainer.removeView(updateInfoView);
            }
            return;
        }
        // Every mode except 10 first clears the main container; mode 10 keeps the existing banners
        // and places the update banner around them.
        if (modeInfo != 10) {
            mListInfoContainer.removeAllViews();
        }
        // Mode 0 adds no banner and only re-places the update banner.
        if (modeInfo == 0) {
            orderHandle();

        } else if (modeInfo == 1) {
            // Mode 1 adds a tappable banner whose click passes mode 1 back to the operate
            // listener.
            ListInfoView listInfoView = new ListInfoView(mActivity);
            listInfoView.setMode(1);
            listInfoView.setTextClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnOperateListener.onClickListInfo(modeInfo);
                }
            });
            if (mListInfoContainer.getChildCount() > 1) {
                if (updateInfoView != null) {
                    mListInfoContainer.removeView(updateInfoView);
                    isContentUpdate = false;
                }
            }
            mListInfoContainer.addView(listInfoView);
            orderHandle();
        } else if ((modeInfo & 0x100) == 256) {
            ListInfoView listInfoView = new ListInfoView(mActivity);
            listInfoView.setMode(256);
            if (mListInfoContainer.getChildCount() > 1) {
                if (updateInfoView != null) {
                    mListInfoContainer.removeView(updateInfoView);
                    isContentUpdate = false;
                }
            }
            mListInfoContainer.addView(listInfoView);
            orderHandle();
        }
        // This test is independent of the chain above, so any mode with bit 0x10 set gets this
        // banner. Mode 10 (binary 1010) has that bit clear and falls through to the branch below.
        if ((modeInfo & 0x10) == 16) {
            ListInfoView listInfoView = new ListInfoView(mActivity);
            listInfoView.setMode(16);
            if (mListInfoContainer.getChildCount() > 1) {
                if (updateInfoView != null) {
                    mListInfoContainer.removeView(updateInfoView);
                    isContentUpdate = false;
                }
            }
            mListInfoContainer.addView(listInfoView);
            orderHandle();

        } else if (modeInfo == 10) {
            // 用户有更新通知
            if (null != map) {
                // The map is required for the update banner; with a null map, mode 10 changes
                // nothing except `mMode`.
                updateInfoView.setMode(10, map);
                updateInfoView.setTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping jumps only when the map has a "url" entry and a host jump
                        // listener is registered; the report with "2" is sent whenever the url
                        // entry exists.
                        if (map.get(URL) != null) {
                            BaseApp.HostJumpListener hostJumpListener = BaseApp.getInstance().getHostJumpListener();
                            if (hostJumpListener != null) {
                                hostJumpListener.onClick(map.get(URL).toString());
                            }
                            UpdateTipsReport.report("2");
                        }
                    }
                });
                updateInfoView.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing persists the dismissal through the presenter and removes the
                        // banner from whichever container holds it.
                        isUpdataShow = false;
                        //改变sharePreferences中文件，关闭更新小提示
                        getPresenter().saveLookOverUpdates();
                        mListInfoContainerLine.removeAllViews();
                        if (isContentUpdate) {
                            mListInfoContainer.removeView(updateInfoView);
                        }
                    }
                });
                isUpdataShow = true;

                // Placement depends on the banners already present: with two or more, the line
                // container is hidden and the banner is not added; with one, it is appended to the
                // main container; with none, it goes into the line container. Report "1" fires
                // only in the last two cases.
                if (mListInfoContainer.getChildCount() > 1) {
                    mListInfoContainerLine.setVisibility(View.GONE);
                } else {
                    if (mListInfoContainer.getChildCount() > 0) {
                        mListInfoContainer.addView(updateInfoView);
                        isContentUpdate = true;
                    } else {
                        if (mListInfoContainerLine.getChildCount() == 0) {
                            mListInfoContainerLine.addView(updateInfoView);
                        }
                        mListInfoContainerLine.setVisibility(View.VISIBLE);
                    }

                    UpdateTipsReport.report("1");
                }
            }
        }
    }

    /**
     * @description :处理item排列顺序问题
     */
    private void orderHandle() {
        // Called after mode banners change. With exactly one banner, the update banner is moved
        // into the main container if it should show; with none, it returns to the line container;
        // with two or more, nothing moves.
        if (mListInfoContainer.getChildCount() == 1) {
            mListInfoContainerLine.removeView(updateInfoView);
            if (isUpdataShow) {
                mListInfoContainer.addView(updateInfoView);
                isContentUpdate = true;
            }
        } else if (mListInfoContainer.getChildCount() == 0) {
            if (isUpdataShow) {
                if (mListInfoContainerLine.getChildCount() == 0) {
                    mListInfoContainerLine.addView(updateInfoView);
                }
                mListInfoContainerLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public SpeakerHistory.History getHistory(int position) {
        // Position is passed straight to the adapter.
        return mListAdapter.getItem(position);
    }

    @Override
    public void addHelloListItem(List<SpeakerHistory.History> historyList) {
        // Appends through the same adapter path as `appendHistoryList`, but without the correction
        // guide check.
        mListAdapter.appendData(historyList);
    }

    @Override
    public void notifyToBottom() {
        //底部有来源提示，所以list刚好比前数据多一个
        mRecyclerView.scrollToPosition(mListAdapter.getDataList().size() + 1);
    }

    @Override
    public void setHistoryList(List<SpeakerHistory.History> datalist) {
        mListAdapter.setData(datalist);
        // After a full replace, the list jumps to the end, one position past the data size as in
        // `notifyToBottom`.
        mRecyclerView.scrollToPosition(datalist.size() + 1);
        // The correction guide appears only when `setShowCorrectGuide(true)` was called and the
        // list is non-empty; each later append checks this again.
        if (hasHistoryData() && mShowCorrectGuide) {
            OrionCorrectGuideMgr.getInstance().showCorrectGuideView(mActivity);
        }
        // Open correction popups are closed because the items they were opened for may no longer
        // be in the new list.
        disappearExistResponseView();
    }

    @Override
    public void appendHistoryList(List<SpeakerHistory.History> dataList) {
        mListAdapter.appendData(dataList);
        if (hasHistoryData() && mShowCorrectGuide) {
            OrionCorrectGuideMgr.getInstance().showCorrectGuideView(mActivity);
        }
    }

    @Override
    public void appendBottomHistoryList(List<SpeakerHistory.History> dataList) {
        mListAdapter.bottomData(dataList);
        if (hasHistoryData() && mShowCorrectGuide) {
            OrionCorrectGuideMgr.getInstance().showCorrectGuideView(mActivity);
        }
    }

    /**
     * 隐藏listview中已存在的执行纠错的view
     */
    private void disappearExistResponseView() {
        // Hides the inline picker and dismisses both dialogs, each only if it exists and is
        // showing.
        if (mErrorView != null) {
            if (mErrorView.getVisibility() == View.VISIBLE) {
                mErrorView.setVisibility(View.GONE);
            }
        }
        if (feedbackDialog != null) {
            if (feedbackDialog.isShowing()) {
                feedbackDialog.dismiss();
            }
        }
        if (mResponseErrorDialog != null) {
            if (mResponseErrorDialog.isShowing()) {
                mResponseErrorDialog.dismiss();
            }
        }
    }

    /**
     * 列表是否有数据
     */
    private boolean hasHistoryData() {
        // False when there is no adapter, no data list or an empty list, so the guide is never
        // shown for an empty screen.
        return mListAdapter != null && mListAdapter.getDataList() != null && mListAdapter.getDataList().size() > 0;
    }

    @Override
    public void onStopRefresh() {
        // The flag is cleared before the spinner stops, so the next pull-to-refresh is accepted.
        mLoading = false;
        mRecyclerView.refreshComplete();
    }

    @Override
    public void onStopLoadMore() {
        // Same release as `onStopRefresh`, for the load-more spinner.
        mLoading = false;
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public int getHistoryPosition(SpeakerHistory.History itemData) {
        // Linear search by `historyId`. Rows with an empty id are skipped, and -1 means not found,
        // including when `itemData`'s id is null.
        List<SpeakerHistory.History> dataList = mListAdapter.getDataList();
        for (int i = 0; i < dataList.size(); i++) {
            if (!TextUtils.isEmpty(dataList.get(i).historyId) && dataList.get(i).historyId.equals(itemData.historyId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Fragment getFragment() {
        // Always null; this view is not backed by a fragment.
        return null;
    }

    @Override
    public void showRetryView() {
    }

    @Override
    public void showContentView() {
    }

    @Override
    public void onDownloadFailed() {
    }

    @Override
    public void onGetHistoryNoMore() {
    }

    @Override
    public int getDataItemCount() {
        // The adapter's own count, which can differ from the size of its data list.
        return mListAdapter.getItemCount();
    }

    @Override
    public void onStartVoice(SpeakerHistory.History item) {

        mListAdapter.startVoice(item);
    }

    @Override
    public void onStopVoice(SpeakerHistory.History item) {
        mListAdapter.stopVoice(item);
    }

    @Override
    public boolean isHelloOnTop() {
        return mListAdapter.isHelloOnTop();
    }

    @Override
    public void onDoneFeedbackRequest(OrionHistoryContract.ListItemInfo info) {
        // Marks the row as done with the fixed feedback string. Clearing `mKeyBoardCancel` keeps
        // the next keyboard hide from reverting it, and `mCurEditInfo` is cleared so a new editor
        // can open.
        mListAdapter.setItemState(info, 0, BaseApp.getAppContext().getString(R.string.orion_sdk_history_had_feedback));
        mKeyBoardCancel = false;
        mCurEditInfo = null;
    }

    @Override
    public void onPaySuccess(String text) {
        mListAdapter.onPaySuccess(text);
    }

    @Override
    public void onSelfPaySuccess(String text) {
        mListAdapter.onSelfPaySuccess(text);
    }

    @Override
    public void canClick(String historyId) {
        mListAdapter.canClick(historyId);
    }

    @Override
    public boolean isVisible() {
        // Without an Activity the screen is reported as not visible.
        if (null != mActivity) {
            return UIUtil.isForeground(mActivity);
        }
        return false;
    }

    @Override
    public void updateVideoRecommands(SpeakerHistory.Recommands videoRecommands) {
        mListAdapter.updateVideoRecommands(videoRecommands);
    }


    /**
     * Walks the view tree recursively. Every view that is not an `EditText` gets a touch listener
     * that hides the inline picker and returns false so the touch still reaches normal handling.
     * It replaces any touch listener the view already had.
     */
    private void setupUI(View view) {
        //Set up touch listener for non-text box views to hide the error view.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mErrorView.setVisibility(View.GONE);
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    public String getLastHistoryId() {
        // Id of the last data row, or the string "0" when there is no adapter or no data.
        if (mListAdapter != null && mListAdapter.getDataList() != null && mListAdapter.getDataList().size() > 0) {
            return mListAdapter.getDataList().get(mListAdapter.getDataList().size() - 1).historyId;
        }
        return "0";
    }

    @Override
    public void setShowCorrectGuide(boolean show) {
        // Read by the three list-update methods before showing the correction guide.
        mShowCorrectGuide = show;
    }

    @Override
    public void onPlatformLoginSuccess(String text) {
        mListAdapter.onPlatformLoginSuccess(text);
    }

    @Override
    public void replaceItemData(String id) {
        mListAdapter.replaceItemData(id);
    }

    /**
     * 开始弹出带选题的弹窗
     */
    @Override
    public void showFeedBackOptionView(int[] pt, FeedBackBean feeBackBean, final OrionHistoryContract.ListItemInfo itemInfo, final FeedBackReport.ContentBean contentBean) {
        // A new dialog is built per call. It is shown and given a listener only when `pt` holds at
        // least an x and a y; otherwise it is created but never displayed.
        feedbackDialog = new FeedbackDialog(mActivity,
                itemInfo.getHistoryId(), feeBackBean, R.style.Orion_sdk_ActionSheetDialogStyle);
        if (pt.length >= NUM_TWO) {
            feedbackDialog.showDialog(pt[0], pt[1]);
            feedbackDialog.setOnFeedbackListener(new FeedbackDialog.OnFeedbackListener() {
                @Override
                public void onComplete(String TipoffContent) {
                    // On completion the row gets the fixed "received" text, a toast is built from
                    // two strings around the configured name, and a finish event carrying the
                    // submitted content is reported.
                    mListAdapter.setItemState(itemInfo, 0,
                            mContext.getString(R.string.orion_sdk_history_had_receive_feedback));
                    ToastUtils.showToast(mContext.getString(R.string.orion_sdk_history_had_feedback_)
                            + OrionResConfig.getInstance().getName() + mContext.getString(R.string.orion_sdk_history_know_your_interest));
                    FeedBackReport.report(contentBean, FeedBackReport.ACTION_FINISH, TipoffContent);
                }
            });
        }

    }

    /**
     * 取消删除框和选择弹窗
     */
    @Override
    public void handlePopup() {
        // Dismisses only the two dialogs; unlike `disappearExistResponseView`, it leaves the
        // inline picker as it is.
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
        if (mResponseErrorDialog != null && mResponseErrorDialog.isShowing()) {
            mResponseErrorDialog.dismiss();
        }
    }

    /**
     * 初始化加载第一页数据
     *
     * @param historyList 第一页数据
     */
    @Override
    public void loadFirstData(long curTime, List<SpeakerHistory.History> historyList) {
        // The first page goes to the container view rather than straight to the adapter.
        mSpeakerHistoryView.loadFirstListData(curTime, historyList);
    }

    /**
     * Forces a full rebind of every row, but only after the list and adapter have been built by
     * `init`.
     */
    public void notifyReport() {
        if (mRecyclerView != null) {
            if (mListAdapter != null) {
                mListAdapter.notifyDataSetChanged();
            }
        }

    }
}
