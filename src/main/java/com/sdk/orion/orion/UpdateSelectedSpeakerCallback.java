/*
 * Records which speaker is selected. onResponse sends an update selected speaker intent whose slot
 * combines the mobile id from Constant, the device id from PublicMethod, the stored speaker's two
 * ids and the flag "1". It reports through the caller's UploadSelectedSpeakerCallback. On failure
 * it calls Constant.clearSpeakerInfo() before passing the error on.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.bean.SpeakerInfo;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.UploadSelectedSpeakerCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

class UpdateSelectedSpeakerCallback extends OrionRequestCallBack {
	final SpeakerInfo speakerInfo;
	final UploadSelectedSpeakerCallback callback;

    UpdateSelectedSpeakerCallback(final OrionClient client, SpeakerInfo speakerInfo, UploadSelectedSpeakerCallback callback) {
		super();
		this.speakerInfo = speakerInfo;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        // Clearing runs before the callback, so callback code already sees the cleared state.
        Constant.clearSpeakerInfo();
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // speakerInfo must be non-null here, because its speakerId and speakerDeviceId are read at
        // this point, not at construction.
        request.addParam("intent", CommonParamsUtil.getIntent(IntentActions.UPDATE_SELECTED_SPEAKER, new Slots.SpeakerUpdate(Constant.getMobileId(), PublicMethod.getDeviceId(), this.speakerInfo.speakerId, this.speakerInfo.speakerDeviceId, "1")));
        RequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
