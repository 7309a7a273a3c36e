package com.syratro.core;

/**
 * HTTP request methods. GET sends the params in the query string, POST as a form body.
 */
public enum RequestMethod {

    GET("GET"),
    POST("POST");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public boolean allowRequestBody() {
        return this == POST;
    }

    @Override
    public String toString() {
        return value;
    }
}
