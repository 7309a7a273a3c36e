/*
 * Uploads the stored speaker's details. onResponse copies nine fields of the SpeakerInfo bean into
 * a Slots.SpeakerInfo, sends it as the update speaker info intent and reports through the caller's
 * JustStateCallBack. A failure calls Constant.clearSpeakerInfo() and then forwards the error.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.callback.JustStateCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class UpdateSpeakerInfoCallback extends OrionRequestCallBack {
	final SpeakerInfo speakerInfo;
	final JustStateCallBack callback;

    UpdateSpeakerInfoCallback(final OrionClient client, SpeakerInfo speakerInfo, JustStateCallBack callback) {
		super();
		this.speakerInfo = speakerInfo;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // This runs before the callback, so the callback sees the cleared state, the same as in
        // UpdateSelectedSpeakerCallback.
        Constant.clearSpeakerInfo();
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Fields are copied one by one in the order the Slots.SpeakerInfo constructor takes them.
        // A null speakerInfo throws here, while null fields are passed through as they are.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.UPDATE_SPEAKER_INFO, new Slots.SpeakerInfo(this.speakerInfo.speakerId, this.speakerInfo.speakerDeviceId, this.speakerInfo.name, this.speakerInfo.version, this.speakerInfo.model, this.speakerInfo.sn, this.speakerInfo.ssid, this.speakerInfo.imei, this.speakerInfo.osVersion)));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
