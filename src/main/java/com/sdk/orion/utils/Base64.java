package com.sdk.orion.utils;

/**
 * Base64 in the java.util.Base64 form that the SDK calls, on android.util.Base64 (java.util.Base64
 * needs API 26).
 */
public class Base64 {
    public static Encoder getEncoder() {
        return new Encoder();
    }

    public static class Encoder {
        public byte[] encode(byte[] src) {
            return android.util.Base64.encode(src, android.util.Base64.NO_WRAP);
        }
    }
}
