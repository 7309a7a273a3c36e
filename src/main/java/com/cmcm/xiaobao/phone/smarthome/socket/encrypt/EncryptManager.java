/*
 * Holds a single shared pair of DES ciphers that encrypt and decrypt socket payloads. setKey
 * derives the final key from a fixed seed plus the raw key and rebuilds both ciphers. encrypt and
 * decrypt then run whole byte arrays through the current ciphers. Both return null until a key has
 * been applied, or when a call throws.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.encrypt;

import android.text.TextUtils;

import com.cmcm.xiaobao.phone.helper.LazyValue;
import com.cmcm.xiaobao.phone.core.log.LogUtils;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Socket 对称加密
 */
public class EncryptManager {
    /**
     * getInstance returns the object this holder creates; the constructor is private.
     */
    private static LazyValue<EncryptManager> instanceHolder = new LazyValue<EncryptManager>() {
        @Override
        protected EncryptManager create() {
            return new EncryptManager();
        }
    };

    /**
     * Raw key from the last setKey call, kept only so the same key arriving again skips rebuilding
     * the ciphers.
     */
    private String key;

    private Cipher encryptCipher;
    private Cipher decryptCipher;

    private EncryptManager() {
    }

    public static EncryptManager getInstance() {
        return instanceHolder.get();
    }

    /**
     * TextUtils.equals treats two nulls as equal, so repeating the current key, or passing null
     * before any key exists, changes nothing.
     */
    public void setKey(String key) {
        if (TextUtils.equals(this.key, key)) {
            return;
        }
        this.key = key;
        String finalKey = buildKey(key);
        if (SmartHomeManager.debugMode) {
            LogUtils.debug("Socket-Encrypt", "Encrypt Key updated");
        }
        initCiphers(finalKey);
    }

    private void initCiphers(String key) {
        SecureRandom sr = new SecureRandom();
        try {
            // The derived key is turned into bytes with the platform charset. DESKeySpec uses its
            // first 8 bytes and throws if there are fewer. Any failure here is only logged, and
            // the cipher fields keep whatever they held at that point.
            DESKeySpec dks = new DESKeySpec(key.getBytes());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secKey = keyFactory.generateSecret(dks);
            encryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            encryptCipher.init(Cipher.ENCRYPT_MODE, secKey, sr);
            decryptCipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, secKey, sr);
        } catch (Exception e) {
            LogUtils.errorWithStack("EncryptManager", "Encrypt Manager Update Key Failed! ", e);
        }
    }

    /**
     * 返回当前字符串第一个出现的数字
     *
     * @param str currentStr
     * @return num  出现的first的数字
     */
    private int firstDigit(String str) {
        for (int i = 0; i < str.length(); i++) {
            // Codes 48 to 57 are the ASCII digits, so subtracting 48 gives the digit's value:
            // "ab7c" yields 7, and a string with no digit yields 0.
            if (str.charAt(i) >= 48 && str.charAt(i) <= 57) {
                return str.charAt(i) - 48;
            }
        }
        return 0;
    }

    /**
     * 根据序列号生成密钥
     *
     * @param key String
     */
    private String buildKey(String key) {
        final String srcKey = "YOUR_KEY_SEED_PLACEHOLDER";
        // The raw key's first digit picks one seed character. Every occurrence of that character
        // is removed from the seed, and the raw key is appended, so the prefix depends on that
        // digit.
        int index = firstDigit(key);
        String firstNumStr = String.valueOf(srcKey.charAt(index));
        String partKey = srcKey.replaceAll(firstNumStr, "");
        partKey = partKey + key;
        return partKey;
    }


    /**
     * Null means no key was set or doFinal threw, so callers must treat null as failure.
     */
    public byte[] encrypt(byte[] bs) {
        if (encryptCipher == null) {
            // 加密 失败
            return null;
        }
        try {
            return encryptCipher.doFinal(bs);
        } catch (Exception e) {
            LogUtils.errorWithStack("EncryptManager", "Encrypt Data Failed! ", e);
        }
        // 报错了
        return null;
    }

    public byte[] decrypt(byte[] bs) {
        if (decryptCipher == null) {
            // 加密 失败
            return null;
        }
        try {
            return decryptCipher.doFinal(bs);
        } catch (Exception e) {
            LogUtils.errorWithStack("EncryptManager", "Decrypt Data Failed! ", e);
        }
        // 报错了
        return null;
    }

}
