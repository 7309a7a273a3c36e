/*
 * Checked exception for a request that timed out, with an optional detail message.
 */
package com.syratro.error;

/**
 * 访问超时
 */
public class TimeoutException extends Exception {

    private static final long serialVersionUID = 11786348L;

    public TimeoutException() {
    }

    public TimeoutException(String detailMessage) {
        super(detailMessage);
    }

}
