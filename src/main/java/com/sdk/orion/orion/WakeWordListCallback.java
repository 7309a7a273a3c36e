/*
 * Finishes a request listing wake words: onResponse puts an "intent" entry with the list action
 * and a Slots.SmartHome slot filled with the speaker serial from Constant, then executes the
 * request with the caller's JsonCallback.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class WakeWordListCallback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final JsonCallback callback;

    WakeWordListCallback(OrionClient client, JsonCallback jsonCallback) {
        super();
        orionClient = client;
        callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The serial is read at send time, so a change to it in Constant after construction is
        // still picked up.
        request.put("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_LIST, new Slots.SmartHome(Constant.getSpeakerSn())));
        RequestExecutor.INSTANCE.execute(0, request, callback);
    }
}
