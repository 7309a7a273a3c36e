/*
 * Saves simple scenes. onResponse passes the stored list to CommonParamsUtil.getIntentList for the
 * set simple scene action, puts the result as the request's intent and executes it with the
 * caller's JsonCallback. onFailed forwards errors to that callback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

import java.util.List;

class SetSimpleSceneCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    /**
     * Raw List held by reference, so its contents at onResponse time are what gets sent.
     */
    final List simpleScene;
    final JsonCallback callback;

    SetSimpleSceneCallback(OrionClient client, List list, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        simpleScene = list;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // getIntentList is used here because the slot data is a list rather than a single slot
        // object.
        request.put("intent", CommonParamsUtil.getIntentList(IntentActions.SET_SIMPLE_SCENE, simpleScene));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
