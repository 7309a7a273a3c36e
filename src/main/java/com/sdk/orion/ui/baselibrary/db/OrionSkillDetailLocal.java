/*
 * Caches skill detail lists in the skill_detail_local table. Each row is keyed by the url column
 * and the payload is kept in response. The TypeToken gives the base class the generic
 * List<SkillDetailData> type.
 */
package com.sdk.orion.ui.baselibrary.db;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.sdk.orion.bean.SkillDetailData;
import com.sdk.orion.ui.baselibrary.db.base.AbsTractLocalDao;
import com.sdk.orion.ui.baselibrary.db.base.AbstractLocal;

import java.util.List;

public class OrionSkillDetailLocal extends AbstractLocal<List<SkillDetailData>> {

    public OrionSkillDetailLocal() {
        super(new AbsTractLocalDao(OrionSdkSQLiteHelper.getInstance(), OrionSdkSQLiteHelper.TABLE_SKILL_DETAIL_LOCAL) {
            @Override
            @NonNull
            protected String[] getKeyNameInTable() {
                // The URL column is the key, so callers pass the request URL as the key value.
                return new String[]{"url"};
            }

            @Override
            protected String getDataNameInTable() {
                return "response";
            }
        }, new TypeToken<List<SkillDetailData>>() {
        }.getType());
    }
}
