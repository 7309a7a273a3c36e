/*
 * Encrypts payloads with AES-GCM under a shared session key and frames the result as one byte
 * packet. The singleton gets each key from SessionKeyManager, and the RSA-encrypted copy of that
 * key travels in the packet. A failure while building the key manager is kept and rethrown on
 * every encrypt call. Checked security exceptions leave encrypt unchecked by way of sneakyThrow.
 */
package com.cm.base.infoc.crypto;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class SessionEncryptor {


    static private class InstanceHolder {

        /**
         * JVM class initialization runs this once, thread-safely, on the first getInstance call.
         */
        private static final SessionEncryptor instance = new SessionEncryptor();
    }

    static public SessionEncryptor getInstance() {

        return InstanceHolder.instance;
    }


    private GeneralSecurityException initError = null;

    private SessionKeyManager keyManager;

    private SecureRandom random = new SecureRandom();


    private SessionEncryptor() {

        try {
            keyManager = SessionKeyManager.create();
        } catch (GeneralSecurityException e) {
            // keyManager stays null in this case, and encrypt throws this stored error before it
            // would use it.
            initError = e;
        }
    }

    @SuppressWarnings("deprecation")
    public byte[] encrypt(byte[] plainText) {

        try {
            if (initError != null) {
                throw initError;
            }


            SessionKey key = keyManager.getSessionKey();
            SecretKey sessionKey = key.key;

            byte[] cipherText;
            byte[] iv;


            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");

            // Above API level 20, a random 12-byte IV and a 128-bit tag are passed in. Otherwise
            // the provider chooses the IV, which is read back after encryption.
            if(Build.VERSION.SDK_INT > 20){
                iv = new byte[12];
                random.nextBytes(iv);
                aes.init(Cipher.ENCRYPT_MODE,sessionKey, new GCMParameterSpec(128, iv));
                cipherText = aes.doFinal(plainText);
            }else{
                aes.init(Cipher.ENCRYPT_MODE, sessionKey);
                cipherText = aes.doFinal(plainText);
                iv = aes.getIV();
            }

            int session_encrypted_key_len = key.encryptedKey.length;
            int iv_len = iv.length;
            int cipher_len = cipherText.length;
            int packet_len = session_encrypted_key_len + iv_len + cipher_len;

            // The packet is 8 header bytes, then the encrypted key, the IV and the ciphertext.
            // Lengths are stored as 16-bit little-endian values. For example, a 128-byte encrypted
            // key, a 12-byte IV and 116 bytes of ciphertext give packet_len 256: head[6] = 0x00,
            // head[7] = 0x01, and the array is 264 bytes.
            byte head[] = new byte[8+packet_len];

            head[0] = 0x01;
            head[1] = (byte) SessionKeyManager.getVersion();
            head[2] = (byte) (session_encrypted_key_len & 0xff);
            head[3] = (byte) ((session_encrypted_key_len >> 8) & 0xff);
            head[4] = (byte) iv_len;
            head[5] = 16;
            head[6] = (byte) (packet_len & 0xff);
            head[7] = (byte) ((packet_len >> 8) & 0xff);


            // The three parts are copied back to back in the same order the header lengths
            // describe, so a reader can split them at offsets 8, 8 + key length and 8 + key length
            // + IV length.
            System.arraycopy(key.encryptedKey,0,head,8,session_encrypted_key_len);
            System.arraycopy(iv, 0, head, 8+session_encrypted_key_len, iv_len);
            System.arraycopy(cipherText, 0, head, 8+session_encrypted_key_len+iv_len, cipher_len);

            return head;
        } catch (GeneralSecurityException e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
