/*
 * Fetches the detail of one simple scene. onResponse wraps the stored id in a
 * Slots.SimpleSceneDetail, puts it as the intent and executes the request with the caller's
 * JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class SimpleSceneDetailCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    /**
     * Passed unchanged into Slots.SimpleSceneDetail as the scene to look up, with no range check.
     */
    final int alarmId;
    final JsonCallback callback;

    SimpleSceneDetailCallback(OrionClient client, int alarmId, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        this.alarmId = alarmId;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.SIMPLE_SCENE_DETAIL, new Slots.SimpleSceneDetail(alarmId)));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
