// Stand-in for LiteAV 9.1.10566's TXLivePushConfig (served, but its bytecode fails verification on
// this JVM): the pusher's settings, kept as set. Only the members the app calls.
package com.tencent.rtmp;

public class TXLivePushConfig {
    private boolean frontCamera = true;
    private boolean aec;
    private boolean ans;
    private int videoResolution;
    private int audioSampleRate;
    private int maxVideoBitrate;
    private int minVideoBitrate;
    private int homeOrientation;
    private int hardwareAcceleration;

    public void setFrontCamera(boolean front) {
        frontCamera = front;
    }

    public void enableAEC(boolean enable) {
        aec = enable;
    }

    public void enableANS(boolean enable) {
        ans = enable;
    }

    public void setVideoResolution(int resolution) {
        videoResolution = resolution;
    }

    public void setAudioSampleRate(int rate) {
        audioSampleRate = rate;
    }

    public void setMaxVideoBitrate(int bitrate) {
        maxVideoBitrate = bitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
        minVideoBitrate = bitrate;
    }

    public void setBeautyFilter(int beauty, int whitening, int ruddiness) {
    }

    public void setHomeOrientation(int orientation) {
        homeOrientation = orientation;
    }

    public void setHardwareAcceleration(int mode) {
        hardwareAcceleration = mode;
    }
}
