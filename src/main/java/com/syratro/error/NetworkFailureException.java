/*
 * Checked exception for a failed network connection, with an optional detail message.
 */
package com.syratro.error;

/**
 * 网络失败
 */
public class NetworkFailureException extends Exception {

    private static final long serialVersionUID = 115481468L;

    public NetworkFailureException() {
    }

    public NetworkFailureException(String detailMessage) {
        super(detailMessage);
    }

}
