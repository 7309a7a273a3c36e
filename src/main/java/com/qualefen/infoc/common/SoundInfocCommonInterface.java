/*
 * Common Infoc columns for sound devices, read the same way by report(): method names become
 * columns, and String or int results become their values.
 */
package com.qualefen.infoc.common;

import android.support.annotation.Keep;

/**
 * 打点公共字段
 */
@Keep
public interface SoundInfocCommonInterface extends InfocCommon {
    String c_loc();
    int c_time();
    String romv();
    String ch();
    String app_lang();
    String vsdk();
    String asrv();
    String vosv();
    String ctrace();
    String reg_loc();
    int reg_time();
    String sn();
    String appv();
    String robot_id();
    String fam_id();
    String fam_num();
    int pid();
    String wakev();
    String osv();
    String ttsv();
    String nlpv();
    String sappv();
}
