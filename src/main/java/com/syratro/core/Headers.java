/*
 * Wraps OkHttp's response headers and forwards lookups and printing to them.
 */
package com.syratro.core;

/**
 * The headers of an HTTP response.
 */
public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    /**
     * Comes back null when the header is absent.
     */
    public String get(String name) {
        return headers.get(name);
    }

    @Override
    public String toString() {
        return headers.toString();
    }
}
