/*
 * Lists the smart-home device models for one type. onResponse wraps type in a slot, adds it as the
 * intent on the prepared request and sends it to callback. onFailed forwards a preparation failure
 * to callback and sends nothing.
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
 * Requests the smart-home device models of one type under SM_EQUIP_LIST.
 */
class SmEquipListCallback extends OrionRequestCallBack {
    final String type;
    final JsonCallback callback;

    SmEquipListCallback(final OrionClient client, String type, JsonCallback callback) {
        super();
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // type is put into the slot exactly as the caller passed it, with no check for null or
        // empty values.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.SM_EQUIP_LIST, new Slots.MideaReNameReq(this.type)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
