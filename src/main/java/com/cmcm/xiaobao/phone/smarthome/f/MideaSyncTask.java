/*
 * Asks the Orion smart-home SDK to run the mideaDiscovery call with no parameters and reports the
 * outcome through the SmartHomeTask callbacks.
 */
package com.cmcm.xiaobao.phone.smarthome.f;

import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeException;
import com.cmcm.xiaobao.phone.smarthome.base.SmartHomeTask;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.orion.OrionClient;

public class MideaSyncTask extends SmartHomeTask {

    @Override
    protected void execute() {
        OrionClient.getInstance().getSmartHomeSdk("/SmartHome/mideaDiscovery", null, new ContentCallBack<String>() {
            @Override
            public void onSucceed(String data) {
                handleResponse(data);
            }

            // The response body is ignored; any successful reply counts as success.
            public void handleResponse(String data) {
                notifySuccess();
            }

            @Override
            public void onFailed(int i, String s) {
                // The SDK's error code and text are replaced by code 3.
                notifyError(new SmartHomeException(3, "同步失败"));
            }
        });
    }
}
