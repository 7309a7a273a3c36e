/*
 * Checked exception for a response that carried no content, with an optional detail message.
 */
package com.syratro.error;

/**
 * 空响应
 */
public class EmptyResponseException extends Exception {

    private static final long serialVersionUID = 114946L;

    public EmptyResponseException() {
    }

    public EmptyResponseException(String detailMessage) {
        super(detailMessage);
    }

}
