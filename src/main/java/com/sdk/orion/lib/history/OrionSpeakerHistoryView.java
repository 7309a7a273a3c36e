/*
 * Hosts the speaker history list in a ViewAnimator with three children: content, loading and
 * retry. setOnOperateListener must run first because it creates the OrionHistoryView and
 * OrionHistoryPresenter pair, wires them to this container and starts the first load. The methods
 * that call checkView or checkPresenter throw a RuntimeException until then. After that, the host
 * feeds paged results and failures through the load and fail methods, which switch the displayed
 * child and forward to the presenter. Showing the loading child starts a frame animation, and
 * showing any other child stops it.
 */
package com.sdk.orion.lib.history;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.lib.history.mvp.OrionHistoryPresenter;
import com.sdk.orion.lib.history.mvp.OrionHistoryView;
import com.sdk.orion.ui.baselibrary.utils.AnimationsContainer;
import com.sdk.orion.ui.baselibrary.utils.CompatUtils;

import java.util.List;

/**
 * 对外的接口类
 */
@SuppressWarnings("unused")
public class OrionSpeakerHistoryView extends ViewAnimator {

    private ImageView mIvLoading;
    private TextView mTvError;
    private OrionHistoryContract.View mHistoryView;
    private OrionHistoryPresenter mPresenter;
    private AnimationsContainer.FramesSequenceAnimation mFramesSequenceAnimation;
    /**
     * Child indexes passed to setDisplayedChild; they match only if the inflated layout adds the
     * content, loading and retry views in that order.
     */
    private static final int DISPLAY_CONTENT = 0;
    private static final int DISPLAY_LOADING = 1;
    private static final int DISPLAY_RETRY = 2;

    //基础
    public static int BASE_COUNT = 0;

    /**
     * Each TYPE_ constant reads BASE_COUNT and then increments it, in the order the fields are
     * written, so TYPE_SMART_DEVICE is 0 and TYPE_VOICE is 1. Reordering or inserting a line
     * shifts every value after it.
     */
    public static final int TYPE_SMART_DEVICE = BASE_COUNT++;
    public static final int TYPE_VOICE = BASE_COUNT++;
    public static final int TYPE_PAY = BASE_COUNT++;
    public static final int TYPE_FEEDBACK_RESPONESE = BASE_COUNT++;
    public static final int TYPE_FEEDBACK_RESPONSE = BASE_COUNT++;
    public static final int TYPE_ALARM = BASE_COUNT++;

    /**
     * Continues the count: TYPE_EXPOST is 6 and TYPE_XMLY_SELF_PAY_DETAIL is 11.
     */
    public static final int TYPE_EXPOST = BASE_COUNT++;
    public static final int TYPE_PUSH = BASE_COUNT++;
    public static final int TYPE_TRAFFIC = BASE_COUNT++;
    public static final int TYPE_SKILL_DETAIL = BASE_COUNT++;
    public static final int TYPE_XMLY_SELF_PAY = BASE_COUNT++;
    public static final int TYPE_XMLY_SELF_PAY_DETAIL = BASE_COUNT++;

    /**
     * TYPE_HI_IMAGE_ONE is 12 and TYPE_SHOW_SKIL is 16, which leaves BASE_COUNT at 17 once the
     * class is initialised.
     */
    public static final int TYPE_HI_IMAGE_ONE = BASE_COUNT++;
    public static final int TYPE_HI_IMAGE_TWO = BASE_COUNT++;
    public static final int TYPE_HI_IMAGE_THREE = BASE_COUNT++;
    public static final int TYPE_HI_IMAGE_NOBUTTOM = BASE_COUNT++;
    public static final int TYPE_SHOW_SKIL = BASE_COUNT++;

    /**
     * The same listener is handed to both the presenter and the list view in setOnOperateListener.
     */
    private OnOperateListener mOnOperateListener;


    /**
     * Unlike the guarded methods, this one does nothing before setOnOperateListener instead of
     * throwing. The cast holds because setOnOperateListener always assigns an OrionHistoryView.
     */
    public void notifyReport() {
        if(mHistoryView != null){
            ((OrionHistoryView) mHistoryView).notifyReport();
        }
    }

    public OrionSpeakerHistoryView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Inflates the three children into this animator, paints the theme background, and opens on
     * the loading child so the animation runs before any data arrives.
     */
    public OrionSpeakerHistoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.orion_sdk_history_speaker_layout, this);
        int bgColor = getColor(context);
        setBackgroundColor(bgColor);
        mTvError = (TextView) findViewById(R.id.tv_error);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        // mIvLoading must already be assigned here, because the override below starts the
        // animation on it.
        setDisplayedChild(DISPLAY_LOADING);
    }

    @Override
    public void setDisplayedChild(int whichChild) {
        // Every child switch goes through here, so the loading animation is running only while the
        // loading child is shown.
        super.setDisplayedChild(whichChild);
        if (whichChild == DISPLAY_LOADING) {
            startLoadingAnim(mIvLoading);
        } else {
            stopLoadingAnim();
        }
    }

    private int getColor(Context context) {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme attribute with resolveRefs true to get a colour resource id, then
        // turns that id into a colour.
        context.getTheme().resolveAttribute(R.attr.orion_sdk_home_bg_color, typedValue, true);
        return CompatUtils.getColor(context, typedValue.resourceId);
    }

    public int getLastOffset() {
        // Paging cursors are kept by the presenter; this view only relays them.
        checkPresenter();
        return mPresenter.getLastOffset();
    }

    public long getLastTimeLine() {
        checkPresenter();
        return mPresenter.getLastTimeLine();
    }

    /**
     * The anonymous presenter's getItemFactory calls this, so a subclass can override it to supply
     * its own item views.
     */
    protected OrionHistoryListItemFactory getItemViewFactory() {
        return OrionHistoryListItemFactory.getItemViewFactory();
    }

    /**
     * 第一次加载数据失败
     *
     * @param message
     */
    public void onFirstLoadFail(String message) {
        checkPresenter();
        // When local history is enabled, the presenter tries local data instead of showing the
        // error. Otherwise the retry child is shown.
        if (mPresenter.useSpeakerHistoryLocal()) {
            //加载本地
            mPresenter.startLoadLocalWhenRequestFail(message);
        } else {
            //停止loading动画 显示错误视图
            firstLoadFail(message);
        }
    }

    private void firstLoadFail(String message) {
        checkPresenter();
        // Switching to the retry child stops the loading animation before the presenter is told of
        // the failure and the message is shown.
        setDisplayedChild(DISPLAY_RETRY);
        mPresenter.onFirstLoadFail(message);
        if (mTvError != null) {
            mTvError.setText(message);
        }
    }

    /**
     * 第一次加载成功
     *
     * @param speakerHistory 数据实体
     */
    public void loadFirstData(@NonNull SpeakerHistory speakerHistory) {
        loadFirstListData(speakerHistory.timeline, speakerHistory.items);
    }

    public void loadFirstListData(long timeline, List<SpeakerHistory.History> data) {
        checkPresenter();
        // The content child is shown before the data is checked. For an empty or null list with
        // local history off, the view then goes content, then retry, with the empty-data text.
        setDisplayedChild(DISPLAY_CONTENT);
        if (data == null || data.isEmpty()) {
            onFirstLoadFail(getResources().getString(R.string.orion_sdk_empty_data));
        } else {
            mPresenter.loadFirstData(timeline, data);
        }
    }

    /**
     * 加载下一页数据失败
     */
    public void onBottomLoadFail(String message) {
        checkPresenter();
        mPresenter.onBottomLoadFail(message);
    }

    /**
     * 加载下一页数据成功
     *
     * @param speakerHistory 数据实体
     */
    public void loadBottomData(@NonNull SpeakerHistory speakerHistory) {
        checkPresenter();
        // Later pages pass the whole SpeakerHistory to the presenter, unlike the first load, which
        // unpacks timeline and items here.
        mPresenter.loadBottomData(speakerHistory);
    }

    /**
     * 加载上一页数据失败
     */
    public void onTopLoadFail(String message) {
        checkPresenter();
        mPresenter.onTopLoadFail(message);
    }

    /**
     * 加载上一页数据成功
     */
    public void loadTopData(@NonNull SpeakerHistory speakerHistory) {
        checkPresenter();
        mPresenter.loadTopData(speakerHistory);
    }

    public void onResume() {
        // There is no guard here, so setOnOperateListener must have run before this call.
        mHistoryView.getSpeakerUpgrade();
    }

    public void onDestroy() {
        mHistoryView.onDestroy();
    }

    /*--------------------------------------Controller方法--------------------------------------*/

    /**
     * 是否展示音箱状态通知栏
     *
     * @param show 是否展示状态
     */
    public OrionSpeakerHistoryView setShowStatusInfo(boolean show) {
        checkPresenter();
        // Setters return this so they can be chained after setOnOperateListener.
        mPresenter.setShowStatusInfo(show);
        return this;
    }

    /**
     * 是否展示音箱状态通知栏
     *
     * @param show 是否展示状态
     */
    public OrionSpeakerHistoryView setShowStatusInfo(boolean show, int type) {
        checkPresenter();
        mPresenter.setShowStatusInfo(show, type);
        return this;
    }

    /**
     * 是否需要更新数据
     *
     * @param isUpdate 是否需要更新
     */
    public OrionSpeakerHistoryView setIsUpdateData( boolean isUpdate, int type ) {
        checkPresenter();
        mPresenter.setIsUpdateData(isUpdate, type);
        return this;
    }

    /**
     * 是否展示纠错引导
     *
     * @param show 是否展示
     */
    public OrionSpeakerHistoryView setShowCorrectGuide(boolean show) {
        // Checks mHistoryView rather than the presenter because the setting goes straight to the
        // list view.
        checkView();
        mHistoryView.setShowCorrectGuide(show);
        return this;
    }

    /**
     * 是否使用列表水平Layout
     */
    public OrionSpeakerHistoryView useHorizontalVoiceLayout() {
        checkPresenter();
        mPresenter.setUsingHorizontalVoiceLayout();
        return this;
    }

    /**
     * 是否使用Sdk内部历史记录
     */
    public OrionSpeakerHistoryView useSpeakerHistoryLocal(boolean useLocal) {
        checkPresenter();
        mPresenter.setUsingSpeakerHistoryLocal(useLocal);
        return this;
    }

    /**
     * 手动处理弹框
     */
    public void handlePopup() {
        checkView();
        mHistoryView.handlePopup();
    }

    /**
     * 支付成功后，刷新item
     */
    public void onPaySuccess(String orderNo) {
        // There is no guard here: this needs setOnOperateListener to have run first.
        mHistoryView.onPaySuccess(orderNo);
    }

    /**
     * 自定义支付支付成功后，刷新item
     */
    public void onSelfPaySuccess(String orderNo){
        mHistoryView.onSelfPaySuccess(orderNo);
    }

    /**
     * 判断类型是不是可以点击
     */
    public void canClick(String domain) {
        mHistoryView.canClick(domain);
    }

    /**
     * 停止加载更多
     */
    public void stopLoadMore() {
        checkView();
        mHistoryView.onStopLoadMore();
    }

    public void stopRefresh() {
        checkView();
        mHistoryView.onStopRefresh();
    }

    private void checkView() {
        // setOnOperateListener assigns both mHistoryView and mPresenter, so both checks fail or
        // pass together.
        if (mHistoryView == null) {
            throw new RuntimeException("Please invoke OrionSpeakerHistoryView.setOnOperateListener(@NonNull " +
                    "OnOperateListener l) first.");
        }
    }

    private void checkPresenter() {
        if (mPresenter == null) {
            throw new RuntimeException("Please invoke OrionSpeakerHistoryView.setOnOperateListener(@NonNull " +
                    "OnOperateListener l) first.");
        }
    }


    public OrionSpeakerHistoryView setOnOperateListener(@NonNull OnOperateListener l) {
        mOnOperateListener = l;
        // Calling this again replaces both the view and the presenter and reloads.
        mHistoryView = new OrionHistoryView();
        // The presenter is built and assigned before init and loadData run, so mPresenter is set
        // when loading starts.
        mPresenter = new OrionHistoryPresenter(mHistoryView, mOnOperateListener) {
            @Override
            public void startLoadFirstData(String name) {
                // Shows the loading child, which starts the animation, before the presenter begins
                // the first request.
                OrionSpeakerHistoryView.this.setDisplayedChild(DISPLAY_LOADING);
                super.startLoadFirstData(name);
            }

            @Override
            public OrionHistoryListItemFactory getItemFactory() {
                return OrionSpeakerHistoryView.this.getItemViewFactory();
            }

            @Override
            public void firstLoadFail(String message) {
                // Routes to the private firstLoadFail, which skips the local-history fallback in
                // the public onFirstLoadFail.
                OrionSpeakerHistoryView.this.firstLoadFail(message);
            }
        };
        mHistoryView.init(this, mOnOperateListener);
        mHistoryView.loadData();
        return this;
    }

    /**
     * These callbacks are given to both the presenter and the list view.
     */
    public interface OnOperateListener {

        void onLoadTop();

        void onLoadBottom();

        void onLoadInit();

        boolean onClickItem(int type , SpeakerHistory.OrderBean data);

        boolean onClickItem(int type, SpeakerHistory.History data);

        void onFlingHiItem();
        /**
         * 点击列表的信息按钮
         */
        void onClickListInfo(int type);
    }


    /**
     * @param iv 加载动画
     */
    private void startLoadingAnim(@NonNull ImageView iv) {
        // The animation is created once, bound to the first ImageView passed in; later calls
        // restart the same instance.
        if (mFramesSequenceAnimation == null) {
            mFramesSequenceAnimation = AnimationsContainer.getInstance().createLoadingAnim(iv);
        }
        mFramesSequenceAnimation.start();
    }

    /**
     * 停止加载动画
     */
    private void stopLoadingAnim() {
        // Does nothing if the loading child was never shown.
        if (mFramesSequenceAnimation != null) {
            mFramesSequenceAnimation.stop();
        }
    }

}
