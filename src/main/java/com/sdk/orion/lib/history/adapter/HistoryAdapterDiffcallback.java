/*
 * Tells DiffUtil how two lists of history entries differ. Entries count as the same item when
 * their historyId values are equal, and as unchanged when History.equals holds. A null list is
 * replaced with an empty one in the size getters.
 */
package com.sdk.orion.lib.history.adapter;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.sdk.orion.bean.SpeakerHistory;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapterDiffcallback extends DiffUtil.Callback {

    private List<SpeakerHistory.History> mOldDatas;
    private List<SpeakerHistory.History> mNewDatas;

    public HistoryAdapterDiffcallback(List<SpeakerHistory.History> oldDatas,List<SpeakerHistory.History> newDatas){
        mOldDatas = oldDatas;
        mNewDatas = newDatas;
    }

    @Override
    public int getOldListSize() {
        // DiffUtil reads the sizes before comparing positions, so the get calls below never see a
        // null list.
        if(null == mOldDatas){
            mOldDatas = new ArrayList<>();
        }
        return mOldDatas.size();
    }

    @Override
    public int getNewListSize() {
        if(null == mNewDatas){
            mNewDatas = new ArrayList<>();
        }
        return mNewDatas.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        SpeakerHistory.History oldDatas = mOldDatas.get(oldItemPosition);
        SpeakerHistory.History newDatas = mNewDatas.get(newItemPosition);

        // The old entry's historyId must be non-null, or this throws.
        return oldDatas.historyId.equals(newDatas.historyId);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        SpeakerHistory.History oldDatas = mOldDatas.get(oldItemPosition);
        SpeakerHistory.History newDatas = mNewDatas.get(newItemPosition);
        // Unchanged means whatever History.equals defines.
        return oldDatas.equals(newDatas);
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base implementation returns null, so changed items are rebound fully without a
        // partial payload.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
