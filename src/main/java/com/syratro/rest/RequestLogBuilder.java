/*
 * Builds one request event for ResponseTask: a mark method sets the state code, markResponse also
 * writes the response details through GrabLogUtils, and dispatch posts a ResponseTask unless the
 * callback is null.
 */
package com.syratro.rest;

import com.syratro.core.Poster;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.UrlDecodeUtils;

class RequestLogBuilder<T> {

    private final int TYPE_DEFAULT = 0;
    private final int TYPE_UCENTER = 1;
    private final int TYPE_SIGN = 2;
    private final int TYPE_NONE = -1;

    /**
     * Holds the request id passed to obtain; ResponseTask compares it with 0, 1, -1 and 2 to
     * choose how a successful response is parsed.
     */
    final int type;
    final RequestCallback<T> callback;
    /**
     * -1 started, -2 response, -3 finished; 0 until marked, which ResponseTask ignores.
     */
    int state;
    Response2<T> response;
    TypedRequest<?> request;
    private StringBuffer log = new StringBuffer();

    private RequestLogBuilder(int id, RequestCallback<T> callback, TypedRequest<?> request) {
        this.type = id;
        this.callback = callback;
        this.request = request;
    }

    static <T> RequestLogBuilder<T> obtain(int id, RequestCallback<T> callback, TypedRequest<?> request) {
        return new RequestLogBuilder<>(id, callback, request);
    }

    RequestLogBuilder<T> markStarted() {
        state = -1;
        return this;
    }

    RequestLogBuilder<T> markResponse(Response2<T> response) {
        state = -2;
        this.response = response;

        // Logs the timing, code, content, any exception message and the decoded URL before the
        // event is posted.
        GrabLogUtils.write(" responseTime =   " + response.getResponseTime() + "\n\r" + "exception =  " + (response.getException() == null ? " null" : response.getException().getMessage())
                + "\n\r" + "responseCode = " + response.getResponseCode() + "\n\r" + "responseContent = " + response.getContent() + "\n\r" + "currentTime = " + System.currentTimeMillis()+"\n\r"+"requestUrl =  "+UrlDecodeUtils.getDecodeUrl(request.url()));
        return this;
    }

    RequestLogBuilder<T> markFinished() {
        state = -3;
        return this;
    }

    void dispatch() {
        if (callback == null) return;
        Poster.getInstance().post(new ResponseTask(this));
    }
}
