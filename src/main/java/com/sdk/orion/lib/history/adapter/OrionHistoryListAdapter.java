/*
 * Keeps the ordered list of speaker history items behind a RecyclerView and routes each row to a
 * view holder chosen by card type from the presenter's item factory. `setData` replaces the list,
 * `appendData` prepends and `bottomData` appends. Both partial loads first drop incoming items
 * whose historyId already exists. After `setData` or `bottomData`, the last ten items are handed
 * to the presenter for persisting. The adapter registers for speaker status updates on
 * construction, so `onDestory` must be called to unregister it. The remaining methods find an item
 * by historyId, flip a flag on it and refresh the list.
 */
package com.sdk.orion.lib.history.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.bean.SpeakerStatus;
import com.sdk.orion.lib.history.OrionHistoryListItemFactory;
import com.sdk.orion.lib.history.mvp.OrionHistoryContract;
import com.sdk.orion.lib.history.vh.OrionHistoryImageDayBookVHolder;
import com.sdk.orion.lib.history.widgets.OrionHistoryRecyclerView;
import com.sdk.orion.ui.baselibrary.base.BaseAdapter;
import com.sdk.orion.ui.baselibrary.base.BaseViewHolder;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionISpeakerStatusCallback;
import com.sdk.orion.ui.baselibrary.miniplayer.api.OrionSpeakerStatusManager;
import com.sdk.orion.ui.baselibrary.utils.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OrionHistoryListAdapter extends BaseAdapter<OrionHistoryContract.Presenter> implements OrionISpeakerStatusCallback{

    /**
     * The single backing list read by every position-based method. View-holder positions are
     * assumed to map onto its indices.
     */
    private List<SpeakerHistory.History> mDataList = new ArrayList<>();

    /**
     * Caps how many trailing items are passed to `saveHistoryToDb`.
     */
    private static final int PAGE_SIZE = 10;
    private ViewGroup mViewGroup;
    /**
     * Needed by `onSucceed` to reach visible child views. It stays null until `setRcyclerView` is
     * called.
     */
    private OrionHistoryRecyclerView mRecyclerView;

    public OrionHistoryListAdapter(OrionHistoryContract.Presenter presenter) {
        super(presenter);
        OrionSpeakerStatusManager.getInstance().registerListener(this);
    }

    public void setData(List<SpeakerHistory.History> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        // A null list clears the view and skips persisting, so previously saved history is left as
        // it was.
        if(data == null){
            notifyDataSetChanged();
            return;
        }
        mDataList.addAll(data);
        notifyDataSetChanged();
        notifyHistoryToDb();
    }

    public void appendData(List<SpeakerHistory.History> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Removes duplicates from the caller's list in place, so `data.size()` below counts only
        // genuinely new items. The list must therefore be mutable.
        filtDuplicate(data);
        if(data == null || data.isEmpty()){
            return;
        }
        mDataList.addAll(0, data);
        // Items are inserted at the front with a ranged notification. Unlike the other two
        // loaders, this path does not persist to the database.
        notifyItemRangeInserted(0,data.size());
    }

    public void bottomData(List<SpeakerHistory.History> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        filtDuplicate(data);
        if(data == null || data.isEmpty()){
            return;
        }
        mDataList.addAll(data);
        notifyDataSetChanged();
        notifyHistoryToDb();
    }


    private void notifyHistoryToDb(){
        // Copies `mDataList` so the sublist passed on is a view of the copy rather than of the
        // live adapter list. With 25 items, `subList(15, 25)` passes the last ten. With 4 items,
        // all four are passed, and with 0 nothing is saved.
        List<SpeakerHistory.History> stores = new ArrayList<>();
        stores.addAll(mDataList);
        if(stores.size() > PAGE_SIZE){
            mPresenter.saveHistoryToDb(stores.subList(stores.size() - PAGE_SIZE, stores.size()));
        }else if(stores.size() > 0){
            mPresenter.saveHistoryToDb(stores);
        }
    }

    /**
     * Drops each incoming item whose historyId matches, ignoring case, that of an existing item.
     * Existing items with an empty id never match. Duplicates within the incoming list itself are
     * not removed, and the cost is incoming size times list size.
     */
    private void filtDuplicate(List<SpeakerHistory.History> data){
        if(data == null){
            return;
        }
        Iterator<SpeakerHistory.History> iterator = data.iterator();
        while (iterator.hasNext()){
            SpeakerHistory.History temp = iterator.next();
            for(SpeakerHistory.History history : mDataList){
                if(!TextUtils.isEmpty(history.historyId)
                        && history.historyId.equalsIgnoreCase(temp.historyId)){
                    iterator.remove();
                    break;
                }
            }
        }
    }


    @Override
    public SpeakerHistory.History getItem(int position) {
        if (mDataList != null) {
            return mDataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever items are prepended.
        return position;
    }

    @Override
    protected BaseViewHolder<?,OrionHistoryContract.Presenter> createVHolder(ViewGroup parent, int viewType) {
        this.mViewGroup = parent;
        return mPresenter.getItemFactory().createResponseView(viewType, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Items without a request always map to view type 0; all others get their type from the
        // item factory.
        return mDataList.get(position).request != null ?
                OrionHistoryListItemFactory.getCardType(mDataList.get(position)) : 0;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public List<SpeakerHistory.History> getDataList() {
        return mDataList;
    }

    /**
     * Out-of-range positions and null items are ignored. A type of 0 updates the request side of
     * the item, and any other type updates the response side.
     */
    public void setItemState(OrionHistoryContract.ListItemInfo itemInfo , int state, String feedback) {
        if(itemInfo == null ||
                itemInfo.getPosition() < 0 ||
                itemInfo.getPosition() >= mDataList.size()){
            return;
        }
        SpeakerHistory.History history = mDataList.get(itemInfo.getPosition());
        if(history == null){
            return;
        }
        if (itemInfo.getType() == 0) {
            history.request.state = state;
            history.request.feedback = feedback;
        } else {
            history.response.state = state;
            history.response.feedback = feedback;
        }
        notifyDataSetChanged();
    }

    public void startVoice(SpeakerHistory.History h) {
        for (int i = 0; i < mDataList.size(); i++) {
            SpeakerHistory.History history = mDataList.get(i);
            // Matches ids case-sensitively, unlike `filtDuplicate`, and marks only the first
            // match.
            if (!TextUtils.isEmpty(history.historyId) && history.historyId.equals(h.historyId)) {
                history.request.isSpeaking = true;
                int count = 1;
                // Notifies adapter position `i + 1`, the same one-position offset between list
                // index and row that `onSucceed` uses.
                notifyItemChanged(i + count);
                break;
            }
        }
    }

    /**
     * The argument is not consulted. The first item with a non-empty id whose request is speaking
     * is cleared, and the whole list is then refreshed.
     */
    public void stopVoice(SpeakerHistory.History h) {
        for (int i = 0; i < mDataList.size(); i++) {
            SpeakerHistory.History history = mDataList.get(i);
            if (!TextUtils.isEmpty(history.historyId)) {
                if (history.request.isSpeaking) {
                    history.request.isSpeaking = false;
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public boolean isHelloOnTop(){
        // Reports whether the first (topmost) item is the greeting item, or false when the list is
        // empty.
        return mDataList != null && !mDataList.isEmpty() ? mDataList.get(0).isHello : false;
    }

    public void onPaySuccess(String historyId) {
        for (int i = 0; i < mDataList.size(); i++) {
            SpeakerHistory.History temp = mDataList.get(i);
            if (!TextUtils.isEmpty(temp.historyId) && temp.historyId.equals(historyId)) {
                if(temp.card != null && temp.card.order != null){
                    SpeakerHistory.OrderBean order = temp.card.order;
                    if(order != null){
                        // Status 1 is written only when it differs, so repeated callbacks cause no
                        // extra refresh. The loop still scans every item.
                        if(order.getStatus() != 1){
                            order.setStatus(1);
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public void onSelfPaySuccess(String historyId) {
        for (int i = 0; i < mDataList.size(); i++) {
            SpeakerHistory.History temp = mDataList.get(i);
            if (!TextUtils.isEmpty(temp.historyId) && temp.historyId.equals(historyId)) {
                if(temp.card != null && temp.card.ui != null && temp.card.ui.size() != 0){
                    SpeakerHistory.CardUI cardUi = temp.card.ui.get(0);
                    // Only an item whose first UI entry has type `XmlySelfPay` and is not yet
                    // purchased is marked purchased.
                    if(cardUi.type.equals("XmlySelfPay")
                            && !cardUi.custom.purchase){
                        cardUi.custom.purchase = true;
                        notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Recommendations attach only to a greeting item at index 0, which `OrionHiViewHolder` reads
     * when it binds. With an empty list, or a non-greeting first item, nothing changes.
     */
    public void updateVideoRecommands(SpeakerHistory.Recommands videoInfo){
        SpeakerHistory.History temp = null;
        if(mDataList != null && !mDataList.isEmpty()){
            temp= mDataList.get(0);
        }else{
            return;
        }
        if(temp != null && temp.isHello){
            temp.response.recommands = videoInfo;
            notifyDataSetChanged();
        }
    }

    public void canClick(String historyId) {
        for (int i = 0; i < mDataList.size(); i++) {
            SpeakerHistory.History temp = mDataList.get(i);
            if (!TextUtils.isEmpty(temp.historyId) && temp.historyId.equals(historyId)) {
                if(temp.card != null){
                    // An order takes precedence. The UI path applies only when the first UI entry
                    // is already paid. The list is refreshed even when neither branch changed
                    // anything.
                    if(temp.card.order != null){
                        temp.card.order.canClick = true;
                    }else if(temp.card.ui != null
                            && temp.card.ui.size() > 0
                            && temp.card.ui.get(0).custom != null
                            && temp.card.ui.get(0).custom.isPaid){
                        temp.card.ui.get(0).custom.canClick = true;
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void onPlatformLoginSuccess(String historyId) {
        for (int i = 0; i < mDataList.size(); i++) {
            SpeakerHistory.History temp = mDataList.get(i);
            if (!TextUtils.isEmpty(temp.historyId) && temp.historyId.equals(historyId)) {
                if(temp.card != null && temp.card.linkAccount != null){
                    SpeakerHistory.LinkAccount linkAccount = temp.card.linkAccount;
                    if(linkAccount != null){
                        // The link-account status is set to 1 only when it differs, mirroring
                        // `onPaySuccess`.
                        if(linkAccount.status != 1){
                            linkAccount.status = 1;
                            notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    public void replaceItemData(String mCacheRequestId) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i).historyId.equals(mCacheRequestId)) {
                // Clears `need_buy` on the first UI entry of every item whose id matches,
                // refreshing the list once per match.
                mDataList.get(i).card.ui.get(0).custom.setNeed_buy(false);
                notifyDataSetChanged();
            }
        }
    }

    public void onDestory() {
        OrionSpeakerStatusManager.getInstance().unregisterListener(this);
    }

    /**
     * For each card-type-112 row, rebinds its on-screen holder with the speaker status as a
     * payload, so the day-book holder can update in place. For example, with item 5 and first
     * visible position 3, the child at index 5 − 3 + 1 = 3 is used. The layout manager must be a
     * `WrapContentLinearLayoutManager`, and any exception, such as a failed cast, is caught and
     * printed for that item only.
     */
    @Override
    public void onSucceed(SpeakerStatus speakerStatus) {
        for(int i =0;i<mDataList.size();i++){
            int type = mDataList.get(i).request != null ?
                    OrionHistoryListItemFactory.getCardType(mDataList.get(i)) : 0;
            if(type == 112){
                try{
                    ArrayList<Object> patload = new ArrayList<>();
                    patload.add(speakerStatus);
                    if(mRecyclerView != null){
                        int firstVisibleItem = ((WrapContentLinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if((i + 1 - firstVisibleItem) >= 0){
                            View child = mRecyclerView.getChildAt(i - firstVisibleItem + 1);
                            if(mRecyclerView.getChildViewHolder(child) != null){
                                onBindViewHolder((OrionHistoryImageDayBookVHolder) mRecyclerView.getChildViewHolder(child), i, patload);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onFailed(int i, String s) {

    }

    /**
     * Until this is called, status updates reach no views.
     */
    public void setRcyclerView(OrionHistoryRecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;
    }
}
