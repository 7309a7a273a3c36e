/*
 * Creates AES-128 session keys and wraps each one with an embedded RSA public key using OAEP with
 * SHA-256. One key is reused until it is at least STRATEGY_LIFETIME seconds (20 * 60 = 1200) old
 * or has been handed out STRATEGY_MAX_REPEAT_COUNT times. The key, timestamp and counter are
 * guarded by a class-wide lock, while new keys are generated outside that lock.
 */
package com.cm.base.infoc.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

class SessionKeyManager {

    static private final Object lock = new Object();

    static private final int STRATEGY_LIFETIME = 20 * 60;

    static private final int STRATEGY_MAX_REPEAT_COUNT = 1000;

    private int useCount;

    private long lastRefresh;


    private SessionKey sessionKey;

    private PublicKey publicKey;

    private KeyGenerator keyGenerator;


    private SessionKeyManager() throws NoSuchAlgorithmException, InvalidKeySpecException {

        SecureRandom secureRandom = new SecureRandom();

        X509EncodedKeySpec spec = buildPublicKeySpec();
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        publicKey = keyFactory.generatePublic(spec);

        keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128, secureRandom);

        useCount = 0;
        // A lastRefresh of 0 makes now - lastRefresh exceed the lifetime, so the first
        // getSessionKey call always generates a key.
        lastRefresh = 0;
    }

    static SessionKeyManager create() throws NoSuchAlgorithmException, InvalidKeySpecException {

        return new SessionKeyManager();
    }

    static int getVersion() {

        return 1;
    }


    SessionKey getSessionKey() throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        // Seconds, matching the unit of STRATEGY_LIFETIME.
        long now = System.currentTimeMillis() / 1000;

        synchronized (lock) {
            // Fast path: the current key is still fresh and under its use limit.
            if (now - lastRefresh < STRATEGY_LIFETIME && useCount < STRATEGY_MAX_REPEAT_COUNT) {
                ++useCount;
                return sessionKey;
            }
        }

        // RSA wrapping runs without the lock, so concurrent callers are not blocked. Several
        // threads may therefore each generate a key at the same moment.
        SessionKey key = generateSessionKey();

        synchronized (lock) {
            // Re-checked because another thread may have installed a key meanwhile. For example,
            // two threads both find the key expired and both generate one. The first to arrive
            // installs its key, sets lastRefresh = now and useCount goes 0 to 1. The second then
            // sees an age of 0, discards its own key and returns the first one, with useCount 2.
            if (now - lastRefresh >= STRATEGY_LIFETIME || useCount >= STRATEGY_MAX_REPEAT_COUNT) {
                sessionKey = key;
                lastRefresh = now;
                useCount = 0;
            }

            ++useCount;
            return sessionKey;
        }

    }


    private SessionKey generateSessionKey() throws InvalidKeyException,
            NoSuchAlgorithmException,
            BadPaddingException,
            IllegalBlockSizeException,
            NoSuchPaddingException {

        SecretKey key = keyGenerator.generateKey();

        // The AES key bytes are encrypted with the public key so that only the holder of the
        // matching private key can recover the session key.
        Cipher rsa = Cipher.getInstance("RSA/ECB/OAEPwithSHA-256andMGF1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encrypted = rsa.doFinal(key.getEncoded());

        return new SessionKey(key, encrypted);
    }


    /**
     * Decodes the hex-encoded X.509 RSA public key.
     */
    static private X509EncodedKeySpec buildPublicKeySpec() {

        String publicKeyContent = "30819f300d06092a864886f70d010101050003818d0030818902818100b646df99e524554bcb6eb8ad331f94cd142a79546abae324cb52afe5551ad9db5ae41c2ea1fd62a23c3ef137f581274fab30475b55a68142775f8b1d80bf4548e0d10d9d866b7d0af7a52f75cafda3a22fcdafc99740915960dcec35e893f3c202b580b1e8dd2e9b43395d2bf36a1a9b51d5506be8fa56ccbed79d3558d356cf0203010001";

        // Every two hex characters form one byte, high nibble first. For example, the pair "a5"
        // becomes (10 << 4) + 5 = 165, stored as the byte value -91.
        byte[] pubKeyBytes = new byte[publicKeyContent.length() / 2];

        for (int i = 0; i < publicKeyContent.length(); i += 2) {
            pubKeyBytes[i / 2] = (byte) ((Character.digit(publicKeyContent.charAt(i), 16) << 4)
                    + Character.digit(publicKeyContent.charAt(i+1), 16));
        }

        return new X509EncodedKeySpec(pubKeyBytes);

    }

}
