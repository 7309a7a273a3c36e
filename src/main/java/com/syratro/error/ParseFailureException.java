/*
 * Checked exception for response data that could not be parsed, with an optional detail message.
 */
package com.syratro.error;

/**
 * 数据解析失败
 */
public class ParseFailureException extends Exception {

    private static final long serialVersionUID = 11548468L;

    public ParseFailureException() {
    }

    public ParseFailureException(String detailMessage) {
        super(detailMessage);
    }

}
