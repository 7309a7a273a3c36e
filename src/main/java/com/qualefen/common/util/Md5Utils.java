/*
 * Hashes strings or file contents with a fresh MessageDigest per call, so no digest state is
 * shared between calls or threads, and formats the result through toHex.
 */
package com.qualefen.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lower-case hex digits.
 */
public class Md5Utils {

    public static String md5String(String text) {
        MessageDigest digest = newDigest();
        // String.valueOf makes a null text hash the four letters "null".
        digest.update(String.valueOf(text).getBytes(Charset.forName("UTF-8")));
        return toHex(digest.digest());
    }

    /**
     * Null when the file can't be read.
     */
    public static String md5File(File file) {
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return toHex(digest.digest());
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this is only wrapped as an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte to 0 to 255 so -1 prints as "ff", and %02x pads single
            // digits, e.g. 10 as "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
