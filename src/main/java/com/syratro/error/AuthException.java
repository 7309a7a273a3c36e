/*
 * Checked exception for an unauthorized request, with an optional detail message.
 */
package com.syratro.error;

/**
 * 未授权
 */
public class AuthException extends Exception {

    private static final long serialVersionUID = 1149646L;

    public AuthException() {
    }

    public AuthException(String detailMessage) {
        super(detailMessage);
    }

}
