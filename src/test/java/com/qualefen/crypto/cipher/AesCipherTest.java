/*
 * Encrypts a JSON payload with AesCipher and decrypts it with the JDK's own AES cipher, once with
 * no IV under ECB and once with an IV under CBC. Each output must therefore match that standard
 * transformation with PKCS5 padding, and a key of the wrong length must raise CryptoException.
 */
package com.qualefen.crypto.cipher;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The robot's Wi-Fi QR payload: what AesCipher encrypts, AES decrypts back.
 */
public class AesCipherTest {
    /**
     * Sixteen ASCII characters give a 16-byte, AES-128 key.
     */
    private static final byte[] KEY = "AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8);
    private static final String PAYLOAD = "{\"ssid\":\"home\",\"pwd\":\"secret\",\"uid\":\"u-1\"}";

    private static String decrypt(String transformation, byte[] data, IvParameterSpec iv) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        // ECB takes no IV, so the null case initialises the cipher with the key alone.
        if (iv == null) {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        } else {
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), iv);
        }
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }

    @Test
    public void payloadDecryptsBack() throws Exception {
        byte[] data = PAYLOAD.getBytes(StandardCharsets.UTF_8);
        byte[] ecb = new AesCipher().encrypt(KEY, data, null);
        assertEquals(PAYLOAD, decrypt("AES/ECB/PKCS5Padding", ecb, null));

        // Sixteen bytes, the AES block size, as CBC needs.
        byte[] iv = new byte[16];
        byte[] cbc = new AesCipher().encrypt(KEY, data, iv);
        assertEquals(PAYLOAD, decrypt("AES/CBC/PKCS5Padding", cbc, new IvParameterSpec(iv)));
    }

    @Test(expected = CryptoException.class)
    public void badKeyFails() throws Exception {
        // Five bytes is no valid AES key length (16, 24 or 32).
        new AesCipher().encrypt("short".getBytes(StandardCharsets.UTF_8), new byte[1], null);
    }
}
