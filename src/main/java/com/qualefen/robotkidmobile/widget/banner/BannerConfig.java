package com.qualefen.robotkidmobile.widget.banner;

/**
 * How a banner turns its pages: automatically, every delayMillis.
 */
public class BannerConfig {
    public boolean autoPlay = true;
    public long delayMillis = 3000L;
}
