/*
 * Fetches the upgrade notes. onResponse builds a new request to the upgrade host's /upgrade/info
 * path with userId and the speaker serial and sends it, leaving the prepared request unused.
 * onFailed passes a preparation failure to callback.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.Urls;

/**
 * Asks the upgrade service for the upgrade notes of the user's speaker.
 */
class SpeakerUpgradeInfoCallback extends OrionRequestCallBack {
    final String userId;
    final SpeakerUpgradeCallback callback;

    SpeakerUpgradeInfoCallback(final OrionClient client, String userId, SpeakerUpgradeCallback callback) {
        super();
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String message) {
        this.callback.onFailed(errorCode, message);
    }

    @Override
    public void onResponse(HttpRequest request) {
        HttpRequest request2 = new HttpRequest(Urls.getSpeakerUpgradeHost() + "/upgrade/info");
        // userId is sent unchecked, exactly as given to the constructor. The serial is read from
        // Constant now, so it is the speaker set when the response arrives, not the one set when
        // this callback was created.
        request2.addParam("user_id", this.userId).addParam("speaker_sn", Constant.getSpeakerSn());
        RequestExecutor.INSTANCE.execute(1, request2, this.callback);
    }
}
