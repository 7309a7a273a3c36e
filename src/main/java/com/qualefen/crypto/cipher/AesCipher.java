/*
 * Encrypts byte arrays with AES. encrypt passes ENCRYPT_MODE to run, which picks the
 * transformation from whether an iv was supplied, builds a new Cipher on every call and returns
 * the padded ciphertext from doFinal.
 */
package com.qualefen.crypto.cipher;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with PKCS5 padding: CBC when an iv is given, ECB when iv is null. The key is 16, 24 or 32
 * bytes.
 */
public class AesCipher {

    public byte[] encrypt(byte[] key, byte[] data, byte[] iv) throws CryptoException {
        return run(Cipher.ENCRYPT_MODE, key, data, iv);
    }

    private byte[] run(int mode, byte[] key, byte[] data, byte[] iv) throws CryptoException {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            Cipher cipher;
            // A null iv takes the ECB branch, which needs no parameter spec. Any other iv goes to
            // CBC, where the provider rejects an iv that is not 16 bytes long.
            if (iv == null) {
                cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(mode, keySpec);
            } else {
                cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new CryptoException("AES failed", e);
        }
    }
}
