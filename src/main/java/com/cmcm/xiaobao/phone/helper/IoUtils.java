package com.cmcm.xiaobao.phone.helper;

import java.io.Closeable;

public class IoUtils {

    /**
     * Closes c, ignoring a null argument and any exception from close.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
