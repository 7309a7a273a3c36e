/*
 * Parses the whole response into a BindWeiXinBean and hands it to onResponse; nothing is stored
 * and no status code is checked here.
 */
package com.sdk.orion.callback;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.BindWeiXinBean;

public abstract class BindWeiXinCallBack extends StringCallBack {
    @Override
    public void onSucceed(String response) {
        onResponse(new JsonParser().fromJson(response, BindWeiXinBean.class));
    }

    public abstract void onResponse(BindWeiXinBean bindWeiXinBean);
}
