package com.cmcm.support.http;

/**
 * Sends one KHttpData; the listener hears each post's HTTP status (or -1 when it failed).
 */
public interface IHttpSender {
    interface OnResultListener {
        void onResult(int code, KHttpData data);
    }

    boolean httpPost(KHttpData data, String url, OnResultListener listener);
}
