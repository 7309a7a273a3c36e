package com.tencent.cos;

import com.tencent.cos.common.COSEndPoint;

/**
 * Stand-in for the COS v4 Android SDK (not served): the client's settings, here only the region.
 */
public class COSConfig {

    private COSEndPoint endPoint = COSEndPoint.COS_GZ;

    public void setEndPoint(COSEndPoint endPoint) {
        this.endPoint = endPoint;
    }

    public COSEndPoint getEndPoint() {
        return endPoint;
    }
}
