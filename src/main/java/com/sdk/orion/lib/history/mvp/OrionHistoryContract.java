/*
 * Declares the MVP contract for the speaker history list: an abstract View and an abstract
 * Presenter, each typed on the other through BaseView<Presenter> and BasePresenter<View>. The
 * Presenter side carries the loading (requestRefresh, requestLoadMore, loadData), payment, TTS
 * download, feedback and upgrade operations, while the View side carries the matching display
 * callbacks such as loadFirstData, appendHistoryList, onStopRefresh and the error and feedback
 * popups. ListItemInfo is the small mutable record both sides pass to name a list entry in
 * feedback and error calls.
 */
package com.sdk.orion.lib.history.mvp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.google.gson.JsonElement;
import com.sdk.orion.bean.FeedBackBean;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.lib.history.OrionHistoryListItemFactory;
import com.sdk.orion.lib.history.OrionSpeakerHistoryView;
import com.sdk.orion.ui.baselibrary.base.BasePresenter;
import com.sdk.orion.ui.baselibrary.base.BaseView;
import com.sdk.orion.ui.baselibrary.infoc.FeedBackReport;

import java.util.List;
import java.util.Map;

public interface OrionHistoryContract {
    /**
     * Interface fields are implicitly public static final, so these two distinct codes, 0 and 1,
     * are shared constants for the View, the Presenter and any implementer of the contract.
     */
    int TYPE_REQUEST = 0;
    int TYPE_RESPONSE = 1;

    /**
     * Concrete subclasses must implement every abstract method below, including the ones
     * re-declared from BaseView.
     */
    abstract class View extends BaseView<Presenter> {
        /**
         * The Android view type is fully qualified here because the nested class named View
         * shadows android.view.View inside this interface.
         */
        public abstract void init(android.view.View parent, OrionSpeakerHistoryView.OnOperateListener listener);

        public abstract void loadData();

        public abstract void onGetHistoryNoMore();

        public abstract void replaceItemData(String historyId);

        public abstract void onPlatformLoginSuccess(String args);

        public abstract void onPaySuccess(String args);

        public abstract void onSelfPaySuccess(String args);

        public abstract void addHelloListItem(List<SpeakerHistory.History> list);

        @Override
        public abstract void showContentView();

        @Override
        public abstract void showRetryView();

        public abstract void onStartVoice(SpeakerHistory.History history);

        public abstract void onStopVoice(SpeakerHistory.History history);

        /**
         * Unlike the two append methods, this one also takes a long timestamp along with the first
         * page of entries.
         */
        public abstract void loadFirstData(long timestamp, List<SpeakerHistory.History> list);

        public abstract void appendHistoryList(List<SpeakerHistory.History> list);

        public abstract void appendBottomHistoryList(List<SpeakerHistory.History> list);

        public abstract void onStopRefresh();

        public abstract void onStopLoadMore();

        public abstract void setShowCorrectGuide(boolean show);

        public abstract void onDownloadFailed();

        public abstract void handlePopup();

        public abstract void setHistoryList(List<SpeakerHistory.History> list);

        public abstract SpeakerHistory.History getHistory(int position);

        public abstract int getDataItemCount();

        public abstract String getLastHistoryId();

        public abstract boolean isHelloOnTop();

        public abstract int getHistoryPosition(SpeakerHistory.History history);

        public abstract void updateVideoRecommands(SpeakerHistory.Recommands recommands);

        public abstract void showListInfoView(int type, Map info);

        public abstract void onDoneFeedbackRequest(ListItemInfo listItemInfo);

        /**
         * The Presenter's showResponseErrView receives an android.view.View anchor, a function and
         * an error message, while this View variant receives int left/top values and an item
         * array. Implementers must produce those values when passing from one to the other.
         */
        public abstract void showResponseErrView(int left, int top, String[] items, ListItemInfo listItemInfo);

        public abstract void showRequestErrView(String message, ListItemInfo listItemInfo, int code);

        public abstract void showFeedBackOptionView(int[] array, FeedBackBean feedBackBean, ListItemInfo listItemInfo, FeedBackReport.ContentBean contentBean);

        public abstract void onGetHistoryFailed(int code, String message);

        public abstract void getSpeakerUpgrade();

        public abstract void canClick(String id);

        public abstract Fragment getFragment();

        public abstract boolean isVisible();

        public abstract void notifyToBottom();
    }

    abstract class Presenter extends BasePresenter<View> {
        /**
         * Only the view reaches the BasePresenter constructor; getOperateListener is abstract, so
         * a subclass must supply the listener it returns.
         */
        public Presenter(@NonNull View view, OrionSpeakerHistoryView.OnOperateListener onOperateListener) {
            super(view);
        }

        public abstract void init(Context context);

        public abstract void setUsingHorizontalVoiceLayout();

        public abstract boolean useHorizontalVoiceLayout();

        public abstract void setUsingSpeakerHistoryLocal(boolean useLocal);

        public abstract boolean useSpeakerHistoryLocal();

        public abstract void saveHistoryToDb(List<SpeakerHistory.History> list);

        public abstract OrionSpeakerHistoryView.OnOperateListener getOperateListener();

        public abstract void onPaySuccess(String payType);  //关于支付的

        public abstract void onPlatformLoginSuccess(String paySuccessArgs);

        public abstract void replaceItemData(String paySuccessArgs);

        public abstract void createOrder(JsonElement err, String productId, String payType);  //关于支付的

        public abstract void onPayFinish();  //关于支付的

        public abstract void downLoadTts(SpeakerHistory.History item);

        public abstract void requestRefresh();

        public abstract void requestLoadMore();

        public abstract void saveLookOverUpdates();

        public abstract void showRequestErrView(String function, ListItemInfo listItemInfo);

        public abstract void showResponseErrView(android.view.View view, String function, String errMsg, ListItemInfo listItemInfo);

        public abstract void showFeedBackOptionView(android.view.View view, SpeakerHistory.History history);

        public abstract void feedBackCorrectText(ListItemInfo listItemInfo, String text);

        public abstract void doneFeedbackRequest(ListItemInfo listItemInfo);

        public abstract void canClick(String id);

        public abstract void setSpeakerStatus(SpeakerStatus status);

        public abstract Fragment getFragment();

        public abstract SpeakerHistory.History getHistory(int position);

        public abstract int getHistoryPosition(SpeakerHistory.History history);

        public abstract void checkSpeakerUpgrade();

        public abstract OrionHistoryListItemFactory getItemFactory();

        /**
         * Re-declared abstract so that each concrete Presenter has to provide its own loadData,
         * whatever BasePresenter declares.
         */
        @Override
        public abstract void loadData();
    }

    /**
     * Every field has a setter, so one instance passed from the Presenter to the View and back
     * reflects any change made in between. No value is validated, and history_id may be null.
     */
    class ListItemInfo {
        private String history_id;
        private int position;
        private int type;

        /**
         * The argument order (type, position, history_id) differs from the field declaration
         * order, so callers must pass the type code first.
         */
        public ListItemInfo(int type, int position, String history_id) {
            this.type = type;
            this.position = position;
            this.history_id = history_id;
        }

        public int getType() {
            return this.type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPosition() {
            return this.position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getHistoryId() {
            return this.history_id;
        }

        public void setHistoryId(String history_id) {
            this.history_id = history_id;
        }
    }
}
