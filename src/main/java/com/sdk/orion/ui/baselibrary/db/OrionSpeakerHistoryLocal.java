/*
 * Caches speaker history lists in speaker_history_local, keyed per device serial and user. The
 * json_text column holds the payload, and the TypeToken gives the list element type.
 */
package com.sdk.orion.ui.baselibrary.db;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.db.base.AbsTractLocalDao;
import com.sdk.orion.ui.baselibrary.db.base.AbstractLocal;
import com.sdk.orion.ui.baselibrary.db.base.LocalListener;
import com.sdk.orion.utils.Constant;

import java.util.List;

public class OrionSpeakerHistoryLocal extends AbstractLocal<List<SpeakerHistory.History>> {

    public OrionSpeakerHistoryLocal() {
        super(new AbsTractLocalDao(OrionSdkSQLiteHelper.getInstance(), OrionSdkSQLiteHelper.TABLE_SPEAKER_HISTORY_LOCAL) {
            @Override
            @NonNull
            protected String[] getKeyNameInTable() {
                // The order here, sn first and then user_id, must match the order of the key
                // values built in set and get below.
                return new String[]{"sn", "user_id"};
            }

            @Override
            protected String getDataNameInTable() {
                return "json_text";
            }
        }, new TypeToken<List<SpeakerHistory.History>>() {
        }.getType());
    }

    /**
     * Saves the list under the current speaker serial and user id. The numeric user id is turned
     * into text so it matches the varchar column.
     */
    public void set(List<SpeakerHistory.History> list) {
        set(list, new String[]{Constant.getSpeakerSn(), String.valueOf(Constant.getUserID())});
    }

    /**
     * Reads back the history for the current serial and user, handing the result to the listener.
     */
    public void get(LocalListener<List<SpeakerHistory.History>> histories) {
        get(histories, new String[]{Constant.getSpeakerSn(), String.valueOf(Constant.getUserID())});
    }
}
