/*
 * Checks for a ROM upgrade. onResponse sends a new request to the upgrade host's /upgrade/rom path
 * and leaves the prepared request unused. onFailed forwards a preparation failure to callback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

/**
 * Asks the upgrade service for a ROM upgrade of the current speaker.
 */
class SpeakerUpgradeRomCallback extends OrionRequestCallBack {
    final SpeakerUpgradeCallback callback;

    SpeakerUpgradeRomCallback(final OrionClient client, SpeakerUpgradeCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        HttpRequest request2 = new HttpRequest(Urls.getSpeakerUpgradeHost() + "/upgrade/rom");
        // The app upgrade check sends speaker_version, but this one sends rom_version. Both it and
        // the serial are read from Constant when the response arrives.
        request2.addParam("speaker_sn", Constant.getSpeakerSn()).addParam("rom_version", Constant.getRomVersion());
        RequestExecutor.INSTANCE.execute(1, request2, this.callback);
    }
}
