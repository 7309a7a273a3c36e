package com.syratro.core;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Common part of every request: the URL, the method, the params in the order they were added, the
 * cancel flag and the queue sequence used to order queued requests.
 *
 * @param <T> the concrete request type, returned by addParam for chaining
 */
public abstract class BasicRequest<T extends BasicRequest> implements Comparable<BasicRequest> {

    private final String url;
    private final RequestMethod requestMethod;
    private final Map<String, Object> params = new LinkedHashMap<>();

    private int queueSequence;
    private volatile boolean canceled;
    private volatile boolean started;
    private volatile boolean finished;

    public BasicRequest(String url, RequestMethod requestMethod) {
        this.url = url;
        this.requestMethod = requestMethod == null ? RequestMethod.GET : requestMethod;
    }

    /**
     * The full URL: for a GET the params are appended to the query string.
     */
    public String url() {
        if (requestMethod.allowRequestBody() || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    @SuppressWarnings("unchecked")
    public T addParam(String key, Object value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return (T) this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }

    public void setQueueSequence(int queueSequence) {
        this.queueSequence = queueSequence;
    }

    /**
     * Earlier queued requests come first.
     */
    @Override
    public int compareTo(BasicRequest another) {
        return queueSequence - another.queueSequence;
    }

    @Override
    public String toString() {
        return requestMethod + " " + url();
    }
}
