/*
 * Handles a bind login reply wrapped in an OvsBean envelope. The code text is parsed as an int,
 * and only code 200 with a non-null data part saves the tokens, expiry and open id and then calls
 * onResponse. A 200 reply without data saves nothing and calls nothing, and any other code throws.
 */
package com.sdk.orion.callback;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.BindLoginOrRefreshBean;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.OvsBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;

public abstract class BindMuseLoginCallBack extends StringCallBack {

    @Override
    public void onSucceed(String response) {
        OvsBean ovsBean = new JsonParser().fromJson(response, OvsBean.class);
        // A code that is not a decimal integer makes parseInt throw NumberFormatException out of
        // onSucceed.
        int code = Integer.parseInt(ovsBean.getCode());
        switch (code) {
            case 200:
                if (ovsBean.getData() != null) {
                    String dataString = ovsBean.getData().toString();
                    BindLoginOrRefreshBean bindLoginOrRefreshBean = new JsonParser().fromJson(dataString, BindLoginOrRefreshBean.class);
                    Constant.saveAccessToken(bindLoginOrRefreshBean.getAccess_token());
                    Constant.saveRefreshToken(bindLoginOrRefreshBean.getRefresh_token());
                    // The expiry is getSystemTimelong() plus 5000, computed locally as in
                    // BindLoginCallBack.
                    Constant.saveExpiresIn(PublicMethod.getSystemTimelong() + 5000);
                    Constant.saveMuseOpenId(bindLoginOrRefreshBean.getOpen_id());
                    onResponse();
                }
                break;
            default:
                // The exception message is the JSON form of an ErrorBean holding the code and a
                // fixed text, so the server's description is dropped.
                throw new IllegalStateException(new JsonParser().toJson(new ErrorBean(code, "数据解析异常")));
        }
    }

    public abstract void onResponse();
}
