package com.tencent.cos.common;

/**
 * Stand-in for the COS v4 Android SDK (not served): the regions of the upload host
 * REGION.file.myqcloud.com.
 */
public enum COSEndPoint {
    COS_GZ("gz"), COS_TJ("tj"), COS_SH("sh"), COS_SGP("sgp");

    private final String region;

    COSEndPoint(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }
}
