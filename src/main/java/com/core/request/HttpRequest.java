/*
 * Carries a URL, method and params to the request framework, keeps the id and callback the
 * framework binds to it, and turns the raw response bytes into a String. Params from put and
 * addParams accumulate through addParam, and both return this for chaining.
 */
package com.core.request;

import com.syratro.core.Headers;
import com.syratro.core.RequestMethod;
import com.syratro.rest.RequestCallback;
import com.syratro.rest.TypedRequest;

import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.MediaType;

/**
 * The request the SDK builds and RequestExecutor sends. Its content is the response body as text
 * (in the charset the response names, else UTF-8); the callbacks parse that text.
 */
public class HttpRequest<T> extends TypedRequest<T> {

    private int requestId;
    private RequestCallback<T> callback;

    public HttpRequest(String url) {
        this(url, RequestMethod.GET);
    }

    public HttpRequest(String url, RequestMethod requestMethod) {
        super(url, requestMethod);
    }

    public HttpRequest<T> put(String key, Object value) {
        addParam(key, value);
        return this;
    }

    public HttpRequest<T> addParams(Map<String, Object> params) {
        // A null map adds nothing.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                addParam(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    protected void bindCallback(int id, RequestCallback<T> callback) {
        // Until bindCallback runs, getRequestId returns 0 and getCallback returns null.
        this.requestId = id;
        this.callback = callback;
    }

    @Override
    public int getRequestId() {
        return requestId;
    }

    @Override
    public RequestCallback<T> getCallback() {
        return callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T parseResponse(Headers headers, byte[] rawData) {
        Charset charset = Charset.forName("UTF-8");
        String contentType = headers == null ? null : headers.get("Content-Type");
        MediaType mediaType = contentType == null ? null : MediaType.parse(contentType);
        // For "application/json; charset=GBK" the text is decoded as GBK; for "text/html", or a
        // missing or unparsable header, it stays UTF-8.
        if (mediaType != null && mediaType.charset() != null) {
            charset = mediaType.charset();
        }
        // The cast is unchecked, so it holds only when T is String or a supertype of it.
        return (T) new String(rawData, charset);
    }
}
