/*
 * Runs the speaker history screen: it shows cached history from the local store, hands the network
 * loads to the operate listener, and turns returned pages into list updates on the view. Each list
 * is cleaned in place before the view gets it: incomplete entries are removed, entries are sorted
 * by numeric id, and timestamps close to the previous entry are zeroed. mOffSet and mTimeLine form
 * the paging cursor, and the time line is also saved in SPUtil next to the cached list. init must
 * run first: it sets the context and starts the StatusHandler polling loops, which onDestroy
 * stops.
 */
package com.sdk.orion.lib.history.mvp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.bean.SpeakerUpdateInfo;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.lib.history.OrionAudioManager;
import com.sdk.orion.lib.history.OrionHistoryListItemFactory;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.history.bean.OrionFeedbackBean;
import com.sdk.orion.lib.history.widgets.audioplay.OrionAudioPlayer;
import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.config.OrionConstant;
import com.sdk.orion.ui.baselibrary.db.OrionSpeakerHistoryLocal;
import com.sdk.orion.ui.baselibrary.db.base.LocalListener;
import com.sdk.orion.ui.baselibrary.infoc.FeedBackReport;
import com.sdk.orion.ui.baselibrary.utils.DateUtils;
import com.sdk.orion.ui.baselibrary.utils.DownloadTask;
import com.sdk.orion.utils.SPUtil;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.SPUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrionHistoryPresenter extends OrionHistoryContract.Presenter {
    /**
     * Used both as the row count for the polling query and as the step by which mOffSet grows on
     * first and top loads.
     */
    static final int PAGE_SIZE = 10;
    /**
     * Passed to onGetHistoryFailed: a failed load-more reports APPEND and any other failure
     * reports REFRESH.
     */
    public static final int REFRESH = 2;
    public static final int APPEND = 1;
    /**
     * SPUtil key for the time line stored with the cached list; cache reads pass it to the view
     * together with the cached items.
     */
    private static final String HISTORY_TIME_LINE = "history_time_line";
    /**
     * Fallback SPUtil key for the device id used by status polling when Constant has none.
     */
    private static final String CONTROL_SPEAKER_DEVICE_ID = "control_speaker_device_id";
    /**
     * Prefix joined with an update id to form a per-update boolean key that marks the update as
     * already seen.
     */
    private static final String SPEAKER_UPGRADE_MARK = "speakerUpdateVersion";

    public static final int PAY_SUCCESS = 1;
    public static final int PAY_FAIL = 2;
    public static final int PAY_CANCEL = 3;

    private Context mContext;

    /**
     * Bound to the thread that creates the presenter; audio and download callbacks are posted here
     * so view calls run on that thread.
     */
    Handler mHandler = new Handler();
    /**
     * Time line of the most recent page; getLastTimeLine returns it and saveHistoryToDb persists
     * it.
     */
    private long mTimeLine = 0;
    /**
     * Offset after the most recent load, returned by getLastOffset.
     */
    private int mOffSet = 0;
    private OrionAudioManager mOrionAudioManager;

    private OrionFeedbackBean mOrionFeedbackBean;

    private StatusHandler mStatusHandler = new StatusHandler();
    /**
     * History polling interval in milliseconds; setIsUpdateData replaces it.
     */
    private int updateTime = 3 * 1000;
    /**
     * Speaker status polling interval in milliseconds; the two-argument setShowStatusInfo replaces
     * it.
     */
    private int mUpdateStatusTime = 3 * 1000;
    /**
     * History polling runs only while this is true.
     */
    private boolean isUpdateData = false;
    private boolean mShowStatusInfo = false;
    private boolean mHorizontalVoiceLayout = false;
    private boolean mUsingSpeakerHistoryLocal = true;
    /**
     * Set by onDestroy so that status replies arriving later do not schedule more polls.
     */
    private boolean mDestroyed = false;

    private String historyId;

    private int resultCode;

    public static final int STATUS_UPDATE_TIME = 3000;

    /**
     * Records whether the last cache read found any entries.
     */
    private boolean mLocalHistoryDataExisted;

    /**
     * Network-failure fallback: reads the cache and shows it with the stored time line, or calls
     * firstLoadFail with msg when the cache is empty. It does nothing when local history is turned
     * off.
     */
    public void startLoadLocalWhenRequestFail(final String msg) {
        if (mUsingSpeakerHistoryLocal) {
            OrionSpeakerHistoryLocal localHistory = new OrionSpeakerHistoryLocal();
            localHistory.get(new LocalListener<List<SpeakerHistory.History>>() {
                @Override
                public void onLocal(List<SpeakerHistory.History> localData) {
                    if(localData == null || localData.size() == 0) {
                        mLocalHistoryDataExisted = false;
                        firstLoadFail(msg);
                    } else {
                        mLocalHistoryDataExisted = true;
                        OrionHistoryContract.View view = getView();
                        view.loadFirstData(SPUtil.getLong(HISTORY_TIME_LINE), localData);
                    }
                }
            });
        }
    }

    /**
     * Cache read used on the initial load, so cached items appear while onLoadInit fetches from
     * the network; an empty cache only clears the flag.
     */
    public void startLoadFirstData(String msg) {
        if (mUsingSpeakerHistoryLocal) {
            OrionSpeakerHistoryLocal localHistory = new OrionSpeakerHistoryLocal();
            localHistory.get(new LocalListener<List<SpeakerHistory.History>>() {
                @Override
                public void onLocal(List<SpeakerHistory.History> localData) {
                    if(localData == null || localData.size() == 0) {
                        mLocalHistoryDataExisted = false;
                    } else {
                        mLocalHistoryDataExisted = true;
                        OrionHistoryContract.View view = getView();
                        view.loadFirstData(SPUtil.getLong(HISTORY_TIME_LINE), localData);
                    }
                }
            });
        }
    }

    /**
     * Cache read that feeds entries through loadBottomListData, which appends them and may scroll
     * to the bottom.
     */
    private void startLoadBottomData() {
        if (mUsingSpeakerHistoryLocal) {
            OrionSpeakerHistoryLocal localHistory = new OrionSpeakerHistoryLocal();
            localHistory.get(new LocalListener<List<SpeakerHistory.History>>() {
                @Override
                public void onLocal(List<SpeakerHistory.History> localData) {
                    if(localData == null || localData.size() == 0) {
                        mLocalHistoryDataExisted = false;
                    } else {
                        mLocalHistoryDataExisted = true;
                        loadBottomListData(SPUtil.getLong(HISTORY_TIME_LINE), localData);
                    }
                }
            });
        }
    }

    OrionSpeakerHistoryView.OnOperateListener mOnOperateListener;
    /**
     * The listener performs the actual network loads that sendRequestForHistory asks for.
     */
    public OrionHistoryPresenter(@NonNull OrionHistoryContract.View view, OrionSpeakerHistoryView.OnOperateListener operateListener) {
        super(view, operateListener);
        this.mOnOperateListener = operateListener;
    }

    @Override
    public void saveHistoryToDb(List<SpeakerHistory.History> histories) {
        if (mUsingSpeakerHistoryLocal) {
            new OrionSpeakerHistoryLocal().set(histories);
        }
        SPUtil.saveLong(HISTORY_TIME_LINE, mTimeLine);
    }

    @Override
    public void init(Context context) {
        mContext = context;
        mOrionAudioManager = new OrionAudioManager();

        mStatusHandler.sendEmptyMessageDelayed(0, STATUS_UPDATE_TIME);
    }

    @Override
    public void onDestroy() {
        mDestroyed = true;
        mHandler.removeCallbacksAndMessages(null);
        mStatusHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void showResponseErrView(View v, String domain, String intent, OrionHistoryContract.ListItemInfo listItemInfo) {
        String[] texts = getResponseText(domain, intent);

        if (null == texts) {
            return;
        }
        int location[] = new int[2];
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int centerX = x + (v.getMeasuredWidth() / 2);
        getView().showResponseErrView(centerX, y, texts, listItemInfo);
    }

    @Override
    public void showRequestErrView(String messageId, OrionHistoryContract.ListItemInfo listItemInfo) {
        if(TextUtils.isEmpty(messageId)) {
            return;
        }

        getView().showRequestErrView(messageId, listItemInfo, 1);
    }

    @Override
    public void requestRefresh() {
        // Despite the flag name, refresh=false with isInit=false reaches onLoadBottom. The refresh
        // indicator is stopped right away rather than on the reply.
        sendRequestForHistory(false, false); //重新获取最新的消息
        getView().onStopRefresh();
    }

    @Override
    public void requestLoadMore() {
        //根据已有数据至顶,加载更多
        sendRequestForHistory(true, false);
    }

    @Override
    public void feedBackCorrectText(OrionHistoryContract.ListItemInfo listItemInfo, String message) {
        OrionClient.getInstance().feedbackHistory(listItemInfo.getHistoryId(), listItemInfo.getType() == 0 ? "1" : "2", message, new VoidCallBack() {
            @Override
            public void onResponse() {

            }

            @Override
            public void onFailed(int errCode, String errorMsg) {

            }
        });
    }

    @Override
    public SpeakerHistory.History getHistory(int index) {

        return getView().getHistory(index);
    }

    @Override
    public Fragment getFragment() {
        return getView().getFragment();
    }

    /**
     * Parses the Feedbacks.json asset once with Gson and keeps the bean; if it stays null, each
     * call tries again. The first entry whose domain contains the given domain, and whose intent
     * is empty or contains state (or state is empty), supplies the texts. When nothing matches,
     * the result is the single default answer string.
     */
    private String[] getResponseText(String domain, String state) {
        if (null == mOrionFeedbackBean) {
            InputStream inputStream = null;

            try {
                inputStream = mContext.getAssets().open("Feedbacks.json");
                mOrionFeedbackBean = new Gson().fromJson(new InputStreamReader(inputStream), OrionFeedbackBean.class);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != inputStream) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (null == mOrionFeedbackBean) {
            return null;
        }
        List<OrionFeedbackBean.DataBean> data = mOrionFeedbackBean.getData();
        if (null == data) {
            return null;
        }
        for (OrionFeedbackBean.DataBean dataBean : data) {
            //domain必须匹配；state为空、intent为空或intent包含state时视为匹配
            if (dataBean.getDomain().contains(domain)
                    && (TextUtils.isEmpty(state) || dataBean.getIntent().contains(state) || dataBean.getIntent().isEmpty())) {
                String[] strings = new String[dataBean.getTexts().size()];
                return dataBean.getTexts().toArray(strings);
            }
        }

        return new String[]{mContext.getString(R.string.orion_sdk_history_answer_bad)};
    }

    @Override
    public void setSpeakerStatus(SpeakerStatus speakerStatus) {

        boolean isNetworkConnect = speakerStatus.isNetworOk();
        boolean isMicOpen = speakerStatus.isMicOpen();
        boolean isBluetoothOpen = speakerStatus.isBluetoothOpen();

        int netType;
        if (!isNetworkConnect) {
            netType = 1;
        } else {
            netType = isMicOpen ? 0 : 16;
            if (isBluetoothOpen) {
                netType = netType | 0x100;
            }
        }

        getView().showListInfoView(netType, null);
    }

    /**
     * Flag pairs: (false, true) shows the cache and then calls onLoadInit; (false, false) calls
     * onLoadBottom; (true, false) calls onLoadTop; (true, true) does nothing.
     */
    private void sendRequestForHistory(boolean refresh, boolean isInit) {
        if (!refresh && isInit) {
            startLoadFirstData("");
            mOnOperateListener.onLoadInit();
        } else if (!refresh && !isInit) {
            mOnOperateListener.onLoadBottom();
        } else if (refresh && !isInit) {
            mOnOperateListener.onLoadTop();
        }
    }

    /**
     * A first-load failure shows the retry view instead of an error message.
     */
    public void onFirstLoadFail(String msg) {
        onLoadFail(false, true, msg);
    }

    public void firstLoadFail(String msg) {
    }

    public void loadFirstData(long timeline, List<SpeakerHistory.History> items) {
        putInitData(timeline, items);
    }

    /**
     * mapList changes items in place before the same list goes to the view. The offset becomes
     * PAGE_SIZE whatever the item count.
     */
    private void putInitData(long timeline, List<SpeakerHistory.History> items) {
        mOffSet = 0;
        stopRefresh(false);

        mapList(items);
        ((OrionHistoryContract.View) getView()).setHistoryList(items);
        mOffSet += PAGE_SIZE; //初次使用十条加载
        mTimeLine = timeline;
        getView().showContentView();
    }

    /**
     * A bottom failure stops the refresh indicator and reports REFRESH; a top failure, below,
     * stops load-more and reports APPEND.
     */
    public void onBottomLoadFail(String msg) {
        onLoadFail(false, false, msg);
    }

    public void onTopLoadFail(String msg) {
        onLoadFail(true, false, msg);
    }

    /**
     * loadMore chooses which indicator to stop and the mode that is reported; showAnother swaps
     * the error message for the retry view.
     */
    private void onLoadFail(boolean loadMore, boolean showAnother, String msg) {
        stopRefresh(loadMore);
        if (showAnother) {
            getView().showRetryView();
        } else {
            getView().onGetHistoryFailed(loadMore ? APPEND : REFRESH, msg);
        }
    }

    /**
     * A failed background poll only stops the refresh indicator, with no error shown.
     */
    private void onAutoLoadFail() {
        stopRefresh(false);
    }

    private void stopRefresh(boolean loadMore) {
        if (loadMore) {
            getView().onStopLoadMore();
        } else {
            getView().onStopRefresh();
        }
    }

    /**
     * The order matters: filterTime dereferences every entry, so nulls must be gone first, and
     * sorting first makes the time gaps measure entries that are next to each other in id order.
     */
    private void mapList(List<SpeakerHistory.History> items) {
        //调整时间与排序
        filterList(items);
        sortList(items);
        filterTime(items);
    }

    private void filterList(List<SpeakerHistory.History> items) {
        // Removals are gathered and applied after the loop, because removing during a for-each
        // would throw ConcurrentModificationException.
        List<SpeakerHistory.History> toRemove = new ArrayList<>();
        for (SpeakerHistory.History h : items) {
            if (h == null || h.request == null || h.response == null) {
                toRemove.add(h);
            }
        }
        items.removeAll(toRemove);
    }

    private void sortList(List<SpeakerHistory.History> items) {
        if (null == items || items.size() == 0) return;

        // Sorts ascending by historyId read as a long, so every id must be a decimal number string
        // or parseLong throws.
        Collections.sort(items, new Comparator<SpeakerHistory.History>() {
            public int compare(SpeakerHistory.History o1, SpeakerHistory.History o2) {

                if (o1 == null || o2 == null) {
                    return 0;
                }
                return Long.parseLong(o1.historyId) > Long.parseLong(o2.historyId) ? 1 : -1;
            }
        });
    }

    /**
     * createDt is in seconds (times 1000 for isSameDay). An entry within 300 s of the previous
     * one, on the same day, gets createDt 0. The saved original is the next baseline, so 1000,
     * 1100, 1250 become 1000, 0, 0, because 1250 is compared with 1100 and not with 0.
     */
    private void filterTime(List<SpeakerHistory.History> items) {
        if (null == items || items.isEmpty()) return;

        long lastTime = 0;
        for (SpeakerHistory.History myListData : items) {
            long createDt = myListData.createDt;
            if (myListData.createDt - lastTime < 5 * 60 && DateUtils.isSameDay(myListData.createDt * 1000, lastTime * 1000)) {
                myListData.createDt = 0;
            }
            lastTime = createDt;
        }
    }

    @Override
    public void downLoadTts(SpeakerHistory.History history) {
        if (history == null) {
            return;
        }
        new HistoryDownloadTask(this).execute(history);
    }

    private void playVoice(final SpeakerHistory.History history, String path) {
        // Player callbacks are posted to mHandler so that onStartVoice and onStopVoice reach the
        // view on the handler's thread.
        mOrionAudioManager.playVoice(path, new OrionAudioPlayer.AudioPlayListener() {
            @Override
            public void onStart() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().onStartVoice(history);
                    }
                });
            }

            @Override
            public void onFinish() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        getView().onStopVoice(history);
                    }
                });
            }
        });

    }

    @Override
    public int getHistoryPosition(SpeakerHistory.History h) {
        return getView().getHistoryPosition(h);
    }

    @Override
    public void doneFeedbackRequest(OrionHistoryContract.ListItemInfo listItemInfo) {
        feedBackCorrectText(listItemInfo, mContext.getString(R.string.orion_sdk_history_had_feedback));

        getView().onDoneFeedbackRequest(listItemInfo);
    }

    @Override
    public void loadData() {
        //开始加载第一次历史记录
        sendRequestForHistory(false, true);

        getView().onStopRefresh();
    }

    @Override
    public void onPaySuccess(String historyId) {
        getView().onPaySuccess(historyId);
    }

    /**
     * The weak reference lets a running download finish without keeping the presenter alive.
     */
    private static class HistoryDownloadTask extends DownloadTask {

        private WeakReference<OrionHistoryPresenter> reference;

        private HistoryDownloadTask(OrionHistoryPresenter presenter) {
            reference = new WeakReference<>(presenter);
        }

        @Override
        public void onPlayVoice(SpeakerHistory.History history, String path) {
            OrionHistoryPresenter presenter = getObjAlive();
            if (null != presenter) {
                presenter.playVoice(history, OrionConstant.decodePath + history.historyId);
            }
        }

        @Override
        public void onFailed(String code) {
            final OrionHistoryPresenter presenter = getObjAlive();
            if (null != presenter) {
                presenter.mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.getView().onDownloadFailed();
                    }
                });
            }
        }

        /**
         * Returns the presenter only if it is still reachable, mContext is an Activity, and that
         * Activity is not finishing; otherwise callbacks are dropped.
         */
        private OrionHistoryPresenter getObjAlive() {
            OrionHistoryPresenter presenter = reference.get();
            return (null != presenter && null != presenter.mContext && presenter.mContext instanceof Activity && !((Activity) presenter.mContext).isFinishing()) ? presenter : null;
        }
    }


    @Override
    public void onPayFinish() {
        requestRefresh();
    }

    //检查音箱升级
    @Override
    public void checkSpeakerUpgrade() {
        OrionClient.getInstance().getUpdataH5(new JsonCallback<SpeakerUpdateInfo>() {
            @Override
            public void onSucceed(SpeakerUpdateInfo result) {
                if (result != null) {
                    mSpeakerUpgradeVersion = null;
                    // For example, update id 7 gives the key "speakerUpdateVersion7".
                    mSpeakerUpgradeVersion = SPEAKER_UPGRADE_MARK + result.id;
                    if (SPUtil.getBoolean(mSpeakerUpgradeVersion)
                            || TextUtils.isEmpty(result.title) || TextUtils.isEmpty(result.h5_link)) {
                        getView().showListInfoView(11, null);
                    } else {
                        Map<String, String> map = new HashMap<>(10);
                        map.put("content", result.title + mContext.getString(R.string.orion_sdk_history_click_look));
                        map.put("url", result.h5_link);

                        getView().showListInfoView(10, map);
                    }
                } else {
                    getView().showListInfoView(11, null);
                }
            }

            @Override
            public void onFailed(int errCode, String message) {

            }
        });
    }

    /**
     * Set by checkSpeakerUpgrade and read by saveLookOverUpdates, so a check must succeed before
     * an update can be marked as seen.
     */
    private String mSpeakerUpgradeVersion;

    @Override
    public void saveLookOverUpdates() {
        SPUtil.saveBoolean(mSpeakerUpgradeVersion, true);
    }

    @Override
    public void onPlatformLoginSuccess(String orderCode) {
        getView().onPlatformLoginSuccess(orderCode);
    }

    @Override
    public void showFeedBackOptionView(View v, SpeakerHistory.History history) {
        int location[] = new int[2];
        v.getLocationOnScreen(location);

        OrionHistoryContract.ListItemInfo listItemInfo = new OrionHistoryContract.ListItemInfo(1, getHistoryPosition(history), history.historyId);
        FeedBackReport.ContentBean contentBean = new FeedBackReport.ContentBean(history.response.data.get(0).id, history.response.data.get(0).title, history.request.domain);
        getView().showFeedBackOptionView(location, history.response.feedbackOption, listItemInfo, contentBean);
    }

    @Override
    public void setUsingHorizontalVoiceLayout() {
        mHorizontalVoiceLayout = true;
    }

    @Override
    public boolean useHorizontalVoiceLayout() {
        return mHorizontalVoiceLayout;
    }

    @Override
    public boolean useSpeakerHistoryLocal() {
        return mUsingSpeakerHistoryLocal;
    }

    @Override
    public void setUsingSpeakerHistoryLocal(boolean mUsingSpeakerHistoryLocal) {
        this.mUsingSpeakerHistoryLocal = mUsingSpeakerHistoryLocal;
    }

    @Override
    public void createOrder(JsonElement ticket, String totleAmount, String historyId) {
        this.historyId = historyId;
    }

    @Override
    public void canClick(String name) {
        getView().canClick(name);
    }

    @Override
    public OrionSpeakerHistoryView.OnOperateListener getOperateListener() {
        return mOnOperateListener;
    }

    /**
     * Unlike loadBottomData, data must not be null. The offset grows by PAGE_SIZE whatever the
     * number of items returned.
     */
    public void loadTopData(SpeakerHistory data) {
        stopRefresh(true);

        mapList(data.items);

        ((OrionHistoryContract.View) getView()).appendHistoryList(data.items);
        mOffSet += PAGE_SIZE;
        mTimeLine = data.timeline;
        getView().showContentView();
    }

    /**
     * A null page still stops the refresh indicator. Then the same three cleaning steps as mapList
     * run before the append.
     */
    public void loadBottomData(SpeakerHistory data) {
        stopRefresh(false);
        if (data == null) {
            return;
        }
        filterList(data.items);
        sortList(data.items);
        filterTime(data.items);

        loadBottomListData(data.timeline, data.items);
    }

    /**
     * Reads the view's last id before appending. The offset is set to the item count, not added
     * to. It scrolls to the bottom only when the first new id differs from that last id, so a
     * repeated poll with unchanged head id "42" does not scroll.
     */
    private void loadBottomListData(long timeLine, List<SpeakerHistory.History> items) {
        String bottomItemId = getView().getLastHistoryId();
        mOffSet = (items.size());
        mTimeLine = timeLine;
        ((OrionHistoryContract.View) getView()).appendBottomHistoryList(items);
        getView().showContentView();
        if (items != null && items.size() > 0 && !bottomItemId.equals(items.get(0).historyId)) {
            getView().notifyToBottom();
        }
    }

    public int getLastOffset() {
        return mOffSet;
    }

    public long getLastTimeLine() {
        return mTimeLine;
    }

    public void setShowStatusInfo(boolean showStatusInfo) {
        mShowStatusInfo = showStatusInfo;
    }

    /**
     * The new interval takes effect the next time the status loop reschedules.
     */
    public void setShowStatusInfo(boolean showStatusInfo, int updateTime) {
        mShowStatusInfo = showStatusInfo;
        mUpdateStatusTime = updateTime;
    }

    /**
     * Turning the flag off ends history polling, because the loop reschedules message 1 only while
     * the flag is true.
     */
    public void setIsUpdateData(boolean isUpdateData, int updateTime) {
        this.isUpdateData = isUpdateData;
        this.updateTime = updateTime;
    }

    private void updateHistoryData() {
        OrionClient.getInstance().getQueryHistoryList(0, PAGE_SIZE, 0, Constant.getSpeakerId(), Constant.getSpeakerDeviceId(), new JsonCallback<SpeakerHistory>() {
            @Override
            public void onSucceed(SpeakerHistory data) {
                loadBottomData(data);
            }

            @Override
            public void onFailed(int errCode, String message) {
                onAutoLoadFail();
            }
        });
    }

    @Override
    public void replaceItemData(String id) {
        getView().replaceItemData(id);
    }

    @Override
    public OrionHistoryListItemFactory getItemFactory() {
        return null;
    }

    @SuppressLint("HandlerLeak")
    private class StatusHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            switch (what) {
                case 0:
                    loopUpdateHistory();
                    loopUpdateStatus();
                    break;
                case 1:
                    loopUpdateHistory();
                    break;
                case 2:
                    loopUpdateStatus();
                    break;
                default:
                    break;
            }
        }

        //循环获取更新状态
        private void loopUpdateStatus() {
            // When status display is off the loop ends, because nothing reschedules message 2.
            // While the view is hidden it reschedules without sending a request.
            if (!mShowStatusInfo) {
                return;
            }
            if (!getView().isVisible()) {
                sendEmptyMessageDelayed(2, mUpdateStatusTime);
                return;
            }
            // The device id comes from Constant, then from the SPUtil fallback, and is empty when
            // neither has one.
            String speakerDeviceId = "";
            if (!TextUtils.isEmpty(Constant.getSpeakerDeviceId())) {
                speakerDeviceId = Constant.getSpeakerDeviceId();
            } else if (!TextUtils.isEmpty(SPUtil.getString(CONTROL_SPEAKER_DEVICE_ID))) {
                speakerDeviceId = SPUtil.getString(CONTROL_SPEAKER_DEVICE_ID);
            }

            OrionClient.getInstance().getSpeakerStatus(speakerDeviceId, new JsonCallback<SpeakerStatus>() {
                @Override
                public void onSucceed(SpeakerStatus result) {
                    if (mDestroyed) {
                        return;
                    }
                    setSpeakerStatus(result);
                    // The next poll is scheduled only after a reply, so status requests never
                    // overlap.
                    sendEmptyMessageDelayed(2, mUpdateStatusTime);
                }

                @Override
                public void onFailed(int errCode, String message) {
                    if (mDestroyed) {
                        return;
                    }
                    sendEmptyMessageDelayed(2, mUpdateStatusTime);
                }
            });
        }

        //循环获取数据
        private void loopUpdateHistory() {
            if (isUpdateData) {
                // The next poll is scheduled before the request, so history polls run every
                // updateTime whether or not earlier requests have answered.
                sendEmptyMessageDelayed(1, updateTime);
                updateHistoryData();
            }
        }

    }
}
