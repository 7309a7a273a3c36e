package com.qualefen.crypto.cipher;

/**
 * Encryption failed (bad key, padding or algorithm).
 */
public class CryptoException extends Exception {
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
