// Stand-in for LiteAV 9.1.10566's TXLivePlayConfig (served, but its bytecode fails verification on
// this JVM): the player's settings. Only the members the app calls.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    private boolean aec;

    public void enableAEC(boolean enable) {
        aec = enable;
    }
}
