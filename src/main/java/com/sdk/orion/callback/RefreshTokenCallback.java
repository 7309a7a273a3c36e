/*
 * Stores refreshed tokens. The response is parsed whole as BindLoginOrRefreshBean, with no
 * envelope or status check. The access token, the refresh token and a locally computed expiry are
 * saved before onResponse runs.
 */
package com.sdk.orion.callback;

import android.util.Log;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.BindLoginOrRefreshBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

public abstract class RefreshTokenCallback extends JsonUCenterCallback {

    @Override
    public void onSucceed(String response) {
        Log.d("RefreshTokenCallback", " response received");
        BindLoginOrRefreshBean bindLoginOrRefreshBean = new JsonParser().fromJson(response, BindLoginOrRefreshBean.class);
        Constant.saveAccessToken(bindLoginOrRefreshBean.getAccess_token());
        Constant.saveRefreshToken(bindLoginOrRefreshBean.getRefresh_token());
        // The expiry is getSystemTimelong() plus 5000, as in the bind login callbacks.
        Constant.saveExpiresIn(PublicMethod.getSystemTimelong() + 5000);

        onResponse();
    }

    /**
     * Failures are ignored: nothing is saved and onResponse is not called.
     */
    @Override
    public void onFailed(int what, String message) {
    }

    public abstract void onResponse();
}
