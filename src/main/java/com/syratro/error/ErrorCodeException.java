/*
 * Checked exception for an error code; setMessage keeps text in a field apart from the
 * constructor's detail message.
 */
package com.syratro.error;

public class ErrorCodeException extends Exception {

    private static final long serialVersionUID = 1854642L;

    private String message;

    public ErrorCodeException() {
    }

    public ErrorCodeException(String detailMessage) {
        super(detailMessage);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
