/*
 * Waits for the shared request params, then adds an intent built from the two captured ids and
 * executes the request; both the send result and any earlier preparation failure reach the
 * caller's DeviceDeleteCallBack.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.DeviceDeleteCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Removes one speaker from the account under the ACCOUNT_SPEAKER_DELETE intent.
 */
class AccountSpeakerDeleteCallback extends OrionRequestCallBack {
    final String clientId;
    final String clientOwnerId;
    final DeviceDeleteCallBack callback;

    AccountSpeakerDeleteCallback(final OrionClient client, String clientId, String clientOwnerId, DeviceDeleteCallBack callback) {
        super();
        this.clientId = clientId;
        this.clientOwnerId = clientOwnerId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // The failure is forwarded unchanged, and no delete request goes out.
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // clientId goes first and clientOwnerId second into SpeakerDeviceId; both are Strings, so
        // swapping them would compile but send the wrong ids.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_DELETE, new Slots.SpeakerDeviceId(this.clientId, this.clientOwnerId)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
