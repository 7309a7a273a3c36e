/*
 * Read-only holder for five string fields. No setter or constructor assigns them, so they stay
 * null unless they are set by reflection.
 */
package com.qualefen.common.domain.common;

import android.support.annotation.Keep;

@Keep
public class XiaoweiSlot {
    private String srv_pub_key;
    private String account;
    private String pid;
    private String robot_sn;
    private String license;

    public String getAccount() {
        return account;
    }

    public String getPid() {
        return pid;
    }

    public String getSrv_pub_key() {
        return srv_pub_key;
    }

    public String getRobot_sn() {
        return robot_sn;
    }

    public String getLicense() {
        return license;
    }
}
