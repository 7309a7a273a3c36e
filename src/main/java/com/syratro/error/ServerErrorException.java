/*
 * Checked exception for an error reported by the server, with an optional detail message.
 */
package com.syratro.error;

/**
 * 服务器错误
 */
public class ServerErrorException extends Exception {

    private static final long serialVersionUID = 1164986L;

    public ServerErrorException() {
    }

    public ServerErrorException(String detailMessage) {
        super(detailMessage);
    }

}
