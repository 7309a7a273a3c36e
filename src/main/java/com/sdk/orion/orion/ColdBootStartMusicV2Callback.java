/*
 * Second form of the cold-boot start-music request, taking page, choosePage and chooseIds as
 * strings rather than a step and a list. onResponse packs the three strings into a
 * MusicColdStartV2Params slot, adds it as the "intent" entry of the supplied request and executes
 * it with the caller's JsonCallback. Failures are forwarded unchanged.
 */
package com.sdk.orion.orion;

import com.syratro.rest.RequestExecutor;
import com.core.request.HttpRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

class ColdBootStartMusicV2Callback extends OrionRequestCallBack {

    final OrionClient orionClient;
    final String page;
    final String choosePage;
    final String chooseIds;
    final JsonCallback callback;

    ColdBootStartMusicV2Callback(OrionClient orionClient, String page, String choosePage, String chooseIds, JsonCallback callback) {
        this.orionClient = orionClient;
        this.page = page;
        this.choosePage = choosePage;
        this.chooseIds = chooseIds;
        this.callback = callback;
    }

    @Override
    public void onFailed(int i, String msg) {
        callback.onFailed(i, msg);
    }

    @Override
    public void onResponse(HttpRequest requestParams) {
        requestParams.put("intent", CommonParamsUtil.getIntent(IntentActions.COLD_BOOT_START_MUSIC_V2
                , new Slots.MusicColdStartV2Params(page, choosePage, chooseIds)));
        RequestExecutor.INSTANCE.execute(0, requestParams, callback);
    }
}
