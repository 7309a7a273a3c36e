/*
 * Receives error codes and messages, and also holds the constants for the success and token-expiry
 * codes.
 */
package com.qualefen.data.net;

public interface ErrorHandler {
    String CODE_SUCCESS = "0";
    String TOKEN_EXPIRES = "100004";

    void handleError(String code, String message);
}
