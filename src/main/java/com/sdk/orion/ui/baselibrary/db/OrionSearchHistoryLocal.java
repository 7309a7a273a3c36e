/*
 * Caches the search history as a list of strings in the search_history table. The item_key column
 * holds the data and id is the key column, and the Gson type tells the base class what list type
 * the stored value is.
 */
package com.sdk.orion.ui.baselibrary.db;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.sdk.orion.ui.baselibrary.db.base.AbsTractLocalDao;
import com.sdk.orion.ui.baselibrary.db.base.AbstractLocal;

import java.util.List;

public class OrionSearchHistoryLocal extends AbstractLocal<List<String>> {

    public OrionSearchHistoryLocal() {
        super(new AbsTractLocalDao(OrionSdkSQLiteHelper.getInstance(), OrionSdkSQLiteHelper.TABLE_SEARCH_HISTORY) {
            @Override
            @NonNull
            protected String[] getKeyNameInTable() {
                // Names the autoincrement id column as the key, unlike the other caches, which use
                // a URL or device columns.
                return new String[]{"id"};
            }

            @Override
            protected String getDataNameInTable() {
                return "item_key";
            }
        }, new TypeToken<List<String>>() {
        }.getType());
    }
}
