package com.tencent.cos.model;

/**
 * Stand-in for the COS v4 Android SDK (not served): the server's answer, code 0 for success.
 */
public class COSResult {

    public int code;
    public String msg;
}
