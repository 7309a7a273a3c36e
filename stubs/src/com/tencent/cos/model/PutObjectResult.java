package com.tencent.cos.model;

/**
 * Stand-in for the COS v4 Android SDK (not served): the answer to an upload.
 */
public class PutObjectResult extends COSResult {
}
