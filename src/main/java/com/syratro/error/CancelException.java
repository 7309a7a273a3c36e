/*
 * Checked exception signalling that a request was canceled, with an optional detail message.
 */
package com.syratro.error;

/**
 * 请求取消异常
 */
public class CancelException extends Exception {

    private static final long serialVersionUID = 178946465L;

    public CancelException() {
    }

    public CancelException(String detailMessage) {
        super(detailMessage);
    }

}
