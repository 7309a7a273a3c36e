/*
 * Builds an OkHttp call from a BaseRequest, runs it synchronously and wraps the outcome in an
 * immutable Result, timed from the start of execute until the result is built. Success means no
 * exception. A non-2xx answer still carries its code and parsed body, while a thrown exception,
 * from the network or from parseResponse, gives code 0, no content and a mapped exception.
 */
package com.syratro.rest;

import com.syratro.core.HttpConfig;
import com.syratro.core.Headers;
import com.syratro.core.Logger;
import com.syratro.error.NetworkFailureException;
import com.syratro.error.ServerErrorException;
import com.syratro.error.TimeoutException;
import com.sdk.orion.utils.OrionSwitchUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends one request over HTTP on the calling thread and returns its response. Params go in the
 * query string for GET and as a form body for POST. A failure without an HTTP answer gives code 0.
 */
public enum SyncRequestExecutor {

    INSTANCE;

    public <T> Response2<T> execute(BaseRequest<?, T> request) {
        long start = System.currentTimeMillis();
        Request.Builder builder = new Request.Builder().url(request.url());
        // Only methods that allow a body get the form; otherwise the builder keeps OkHttp's
        // default GET.
        if (request.getRequestMethod().allowRequestBody()) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : request.getParams().entrySet()) {
                // String.valueOf turns a null value into the text null.
                body.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            builder.method(request.getRequestMethod().toString(), body.build());
        }
        try (Response response = HttpConfig.getInstance().getClient().newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            byte[] raw = body == null ? new byte[0] : body.bytes();
            // The body is read and parsed before the code is checked, so an error answer still
            // hands its body to the parser.
            T content = request.parseResponse(new Headers(response.headers()), raw);
            Exception exception = response.isSuccessful() ? null
                    : new ServerErrorException("HTTP " + response.code() + " " + response.message());
            return new Result<>(response.code(), content, exception, System.currentTimeMillis() - start);
        } catch (Exception e) {
            Logger.error(request.url() + " failed", e);
            // A network or TLS failure may switch the SDK to its spare servers.
            OrionSwitchUtil.isNeedSwich(e);
            // SocketTimeoutException is tested first because it is itself an IOException. Other
            // IOExceptions become network failures, and anything else, such as a parse error,
            // passes through unchanged.
            Exception exception = e instanceof SocketTimeoutException ? new TimeoutException(e.getMessage())
                    : e instanceof IOException ? new NetworkFailureException(e.getMessage()) : e;
            return new Result<>(0, null, exception, System.currentTimeMillis() - start);
        }
    }

    private static class Result<T> implements Response2<T> {

        private final int code;
        private final T content;
        private final Exception exception;
        private final long time;

        Result(int code, T content, Exception exception, long time) {
            this.code = code;
            this.content = content;
            this.exception = exception;
            this.time = time;
        }

        @Override
        public boolean isSuccess() {
            // Depends only on the exception and never on the code, so a result built in the catch
            // with code 0 is always a failure.
            return exception == null;
        }

        @Override
        public int getResponseCode() {
            return code;
        }

        @Override
        public T getContent() {
            return content;
        }

        @Override
        public Exception getException() {
            return exception;
        }

        @Override
        public long getResponseTime() {
            return time;
        }
    }
}
