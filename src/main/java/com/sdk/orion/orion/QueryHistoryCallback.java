/*
 * Collects paging and filter values at construction. Once the base request is prepared, it packs
 * all five into a QueryHistory slot, adds it as the intent and executes it. Errors during
 * preparation go straight to the caller and no request is sent.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Requests one page of the speakers' dialogue history under QUERY_HISTORY: from recordId, pageCount
 * items, before needTime, for the comma-separated clientIds.
 */
class QueryHistoryCallback extends OrionRequestCallBack {
    final int recordId;
    final int pageCount;
    final long needTime;
    final String clientIds;
    final String type;
    final JsonCallback callback;

    QueryHistoryCallback(final OrionClient client, int recordId, int pageCount, long needTime, String clientIds, String type, JsonCallback callback) {
        super();
        this.recordId = recordId;
        this.pageCount = pageCount;
        this.needTime = needTime;
        this.clientIds = clientIds;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The values go to QueryHistory in the order recordId, pageCount, needTime, clientIds,
        // type. clientIds and type are both strings, so swapping them at the call site compiles
        // but sends the wrong values.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.QUERY_HISTORY, new Slots.QueryHistory(this.recordId, this.pageCount, this.needTime, this.clientIds, this.type)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
