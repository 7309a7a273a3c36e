/*
 * Checks the status of an upgrade reply, then parses the whole body, not just a data part, into
 * the subclass's type argument. The body is first read as SpeakerUpgradeBean only for its code. A
 * non-200 code, an empty body or any exception all give null, so these failures cannot be told
 * apart. The request and log hooks are empty.
 */
package com.sdk.orion.callback;

import android.text.TextUtils;

import com.json.parser.core.JsonParser;
import com.syratro.rest.RequestCallback;
import com.syratro.rest.Response2;
import com.syratro.rest.UrlLog;
import com.sdk.orion.bean.RequestBean;
import com.sdk.orion.bean.SpeakerUpgradeBean;

import java.lang.reflect.ParameterizedType;

public abstract class SpeakerUpgradeCallback<T> implements RequestCallback<T> {

    private static final int SUCCESS_CODE = 200;

    @Override
    public T parseNetworkResponse(Response2 response) {
        try {
            String responseData = response.getContent().toString();
            if (TextUtils.isEmpty(responseData)) {
                return null;
            }
            // The body is parsed twice: here for the code, and below into T.
            SpeakerUpgradeBean beanData = new JsonParser().fromJson(responseData, SpeakerUpgradeBean.class);
            if (beanData.getCode() == SUCCESS_CODE) {
                // Only the immediate generic superclass is read, so the runtime class must
                // directly extend SpeakerUpgradeCallback with a concrete argument; if that
                // superclass is not parameterized, the cast throws and the catch returns null.
                return new JsonParser().fromJson(responseData, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
            }
        } catch (Exception e) {
            // The stack trace is printed and null is returned, so callers see no exception.
            e.printStackTrace();
            return null;
        }

        return null;
    }

    @Override
    public void onRequest(RequestBean requestBean) {
    }

    @Override
    public void onStartForLog(int what, UrlLog urlLog) {

    }

    @Override
    public void onFinishForLog(int what, UrlLog urlLog) {

    }

    @Override
    public void onFailedForLog(int what, String message, UrlLog urlLog) {

    }

    @Override
    public void onSucceedForLog(T response, UrlLog urlLog) {

    }

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onFinish(int what) {
    }
}
