package com.cm.base.infoc.crypto;

import javax.crypto.SecretKey;

/**
 * An AES session key with its RSA-wrapped form, as sent in each packet.
 */
class SessionKey {
    final SecretKey key;
    final byte[] encryptedKey;

    SessionKey(SecretKey key, byte[] encryptedKey) {
        this.key = key;
        this.encryptedKey = encryptedKey;
    }
}
