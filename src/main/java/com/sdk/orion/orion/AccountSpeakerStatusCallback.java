/*
 * Finishes a request about one speaker's status: onResponse wraps the speaker id and action key,
 * together with this phone's device id, into an ACCOUNT_SPEAKER_STATUS intent on the prepared
 * request and sends it. The caller's JsonCallback gets the answer, or the failure passed to
 * onFailed.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

class AccountSpeakerStatusCallback extends OrionRequestCallBack {
    final OrionClient orionClient;
    /**
     * Speaker device id.
     */
    final String speakerDeviceId;
    /**
     * Action key of the speaker status request.
     */
    final String actionKey;
    /**
     * Request result.
     */
    final JsonCallback callback;

    AccountSpeakerStatusCallback(OrionClient orionClient, String speakerDeviceId, String actionKey, JsonCallback callback) {
        this.orionClient = orionClient;
        this.speakerDeviceId = speakerDeviceId;
        this.actionKey = actionKey;
        this.callback = callback;
    }

    @Override
    public void onFailed(int state, String message) {
        callback.onFailed(state, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // The phone describes itself here with its own device id and the fixed platform name
        // "android", next to the speaker it asks about.
        Slots.DeviceInfo deviceInfo = new Slots.DeviceInfo(PublicMethod.getDeviceId(), "android");
        Slots.SpeakerStatus speakerStatus = new Slots.SpeakerStatus(this.speakerDeviceId, this.actionKey, deviceInfo);

        // The speaker's id and action key are the ones given at construction, read only when the
        // request is ready to be sent.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_STATUS, speakerStatus));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
