/*
 * Holds a request URL passed to the ForLog methods of RequestCallback.
 */
package com.syratro.rest;

public class UrlLog {
    private String url;

    public UrlLog(String url) {
        this.url = url;
    }
}
