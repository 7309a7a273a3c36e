/*
 * Groups a channel number and name with three client id and secret pairs in public fields. The
 * constructor sets all eight at once in parameter order, and the fields stay writable afterwards.
 */
package com.cmcm.xiaobao.phone.smarthome.model2;

import android.support.annotation.Keep;

@Keep
public class ChannelBean{
    public int channel;
    public String name;
    public String appId;
    public String secret;
    public String ovsClientId;
    public String ovsClientSecret;
    public String uClientId;
    public String uClientSecret;

    public ChannelBean(int channel, String name, String appId, String secret, String ovsClientId, String ovsClientSecret, String uClientId, String uClientSecret) {
        this.channel = channel;
        this.name = name;
        this.appId = appId;
        this.secret = secret;
        this.ovsClientId = ovsClientId;
        this.ovsClientSecret = ovsClientSecret;
        this.uClientId = uClientId;
        this.uClientSecret = uClientSecret;
    }
}
