/*
 * Checks for an app upgrade. Once preparation succeeds, onResponse ignores the prepared request
 * and sends a new one to the upgrade host's /upgrade/apk path. onFailed forwards any preparation
 * failure to callback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

/**
 * Asks the upgrade service for an app upgrade of the current speaker.
 */
class SpeakerUpgradeApkCallback extends OrionRequestCallBack {
    final SpeakerUpgradeCallback callback;

    SpeakerUpgradeApkCallback(final OrionClient client, SpeakerUpgradeCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        // Nothing from the prepared request is copied into request2. The speaker serial and
        // version both come from Constant and are read when the response arrives.
        HttpRequest request2 = new HttpRequest(Urls.getSpeakerUpgradeHost() + "/upgrade/apk");
        request2.addParam("speaker_sn", Constant.getSpeakerSn()).addParam("speaker_version", Constant.getSpeakerVersion());
        RequestExecutor.INSTANCE.execute(1, request2, this.callback);
    }
}
