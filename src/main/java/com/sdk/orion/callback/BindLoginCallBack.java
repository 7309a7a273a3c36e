/*
 * Stores the tokens from a successful bind login. The response is parsed as
 * BindLoginOrRefreshBean, and the access and refresh tokens are saved through Constant before
 * onResponse runs, so they are already saved when the subclass is told.
 */
package com.sdk.orion.callback;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.BindLoginOrRefreshBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

public abstract class BindLoginCallBack extends StringCallBack {

    @Override
    public void onSucceed(String response) {
        BindLoginOrRefreshBean bindLoginOrRefreshBean = new JsonParser().fromJson(response, BindLoginOrRefreshBean.class);
        Constant.saveAccessToken(bindLoginOrRefreshBean.getAccess_token());
        Constant.saveRefreshToken(bindLoginOrRefreshBean.getRefresh_token());
        // The saved expiry is computed locally as getSystemTimelong() plus 5000, not read from the
        // response.
        Constant.saveExpiresIn(PublicMethod.getSystemTimelong() + 5000);
        onResponse();
    }

    public abstract void onResponse();
}
