/*
 * Common Infoc columns for the mobile app. report() reads every method here by reflection, so each
 * method name becomes a column name and each String result its value; renaming a method renames
 * its column.
 */
package com.qualefen.infoc.common;

import android.support.annotation.Keep;

@Keep
public interface MobileInfocCommonInterface extends InfocCommon {
    String c_time();
    String in_time();

    String model();
    String pf();
    String token();
    String store_ch();
    String uid();
    String app_id();
    String dtoken();
    String xaid();
    String phone();
    String dev_debug();
    String spe_debug();
    String ctrace();

    String reg_time();
    String Kid_age();
    String Kid_gender();

    String brand();

    String idfa();

    String net();
    String net_mnc();
    String net_mcc();

    String lang();
    String app_lang();

    String sim_mnc();
    String sim_mcc();
    String osv();
    String appv();
    String fam_id();
    String fam_num();
    String api_level();
    String lon();
    String lat();
}
