package com.sdk.orion.utils;

/**
 * 32-character MD5 of a text.
 */
public class MD5Utils {

    public static String md5Str32(String text) {
        return Md5Util.getStringMd5(text);
    }
}
