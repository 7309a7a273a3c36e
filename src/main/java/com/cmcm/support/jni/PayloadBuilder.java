package com.cmcm.support.jni;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds report payloads: a plain public header (its length is what KSupportUtil.calc*HeaderLength
 * gives) followed by the body; encrypt keeps the header plain, adds the key time and encrypts the
 * body with AES-CTR under the client's key.
 */
public class PayloadBuilder {

    public static byte[] buildData(String tableName, String dataString, String publicTable,
                                   String publicString, int productId, String ctrlFilePath) {
        if (tableName == null || dataString == null) {
            throw new IllegalArgumentException("table and data are required");
        }
        return join(productId + "\n" + publicTable + "\n" + publicString + "\n",
                tableName + "\n" + dataString);
    }

    public static byte[] buildActiveData(int productId, int type, String publicString, String dataString) {
        return join(publicString + "\n", productId + "\n" + type + "\n" + dataString);
    }

    public static byte[] buildEventData(int productId, int tableIndex, String publicString, String dataString) {
        return join(publicString + "\n", productId + "\n" + tableIndex + "\n" + dataString);
    }

    /** Returns null when the key or the header length does not fit the data. */
    public static byte[] encrypt(byte[] data, int time, byte[] key, int headerLength) {
        if (data == null || key == null || headerLength < 0 || headerLength > data.length) {
            return null;
        }
        try {
            Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
            byte[] iv = ByteBuffer.allocate(16).putInt(time).putInt(time).putInt(time).putInt(0).array();
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] body = aes.doFinal(data, headerLength, data.length - headerLength);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(data, 0, headerLength);
            out.write(ByteBuffer.allocate(4).putInt(time).array());
            out.write(body);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] join(String header, String body) {
        byte[] h = header.getBytes(StandardCharsets.UTF_8);
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        byte[] all = new byte[h.length + b.length];
        System.arraycopy(h, 0, all, 0, h.length);
        System.arraycopy(b, 0, all, h.length, b.length);
        return all;
    }
}
