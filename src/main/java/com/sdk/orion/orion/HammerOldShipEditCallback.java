/*
 * Sends HAMMER_OLDSHIP_EDIT with one string value, ship, wrapped in a HammerOldShipEditParams
 * slot. The client argument is not stored. onResponse builds the intent from ship and executes it
 * with the JsonCallback, which also gets errors from onFailed.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class HammerOldShipEditCallback extends OrionRequestCallBack {
	final String ship;
	final JsonCallback callback;

    HammerOldShipEditCallback(final OrionClient client, String ship, JsonCallback callback) {
		super();
		this.ship = ship;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // ship is passed into the slot unchanged, so null or empty values reach the request as
        // given.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_OLDSHIP_EDIT, new Slots.HammerOldShipEditParams(this.ship)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
