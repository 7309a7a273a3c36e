/*
 * Turns a successful response into a saved authorize code: the text is parsed as AuthorizeBean,
 * its code is saved through Constant, and only then is the argument-less onResponse called.
 */
package com.sdk.orion.callback;

import com.json.parser.core.JsonParser;
import com.sdk.orion.bean.AuthorizeBean;
import com.sdk.orion.utils.Constant;

public abstract class AuthorizeCallBack extends StringCallBack {

    @Override
    public void onSucceed(String response) {
        AuthorizeBean bean = new JsonParser().fromJson(response, AuthorizeBean.class);
        Constant.saveAuthorizeCode(bean.getCode());
        onResponse();
    }
    public abstract void onResponse();
}
