/*
 * Common Infoc columns for robot events. report() makes each method name a column, storing String
 * results as text and c_time, reg_time and pid as integers.
 */
package com.qualefen.infoc.common;

import android.support.annotation.Keep;

/**
 * Robot打点基础数据
 */
@Keep
public interface PadInfocCommonInterface extends InfocCommon {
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
    String subapp();
    String dev_debug();
    String spe_debug();
    String ttsv();
    String nlpv();
    int pid();
    String wakev();
    String osv();
}
