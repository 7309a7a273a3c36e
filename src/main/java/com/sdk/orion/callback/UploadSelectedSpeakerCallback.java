package com.sdk.orion.callback;

import com.sdk.orion.utils.Constant;

/**
 * Result of reporting the speaker the user picked (OrionClient.mobileControlSpeakerUpdate): once the
 * server has it, that speaker becomes the current one.
 */
public abstract class UploadSelectedSpeakerCallback extends VoidCallBack {

    @Override
    public void onSucceed(Object response) {
        Constant.saveSpeakerInfo();
        super.onSucceed(response);
    }
}
