/*
 * Sends two cashier-related analytics events through SupportWrapper.report. xy_m_pay carries the
 * action and pay token. xy_m_pay_detail_page carries order ids, token, view type and creation
 * time. Both add the speaker serial number read from Constant.getSpeakerSn() at call time.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台展示和支付结果上报xy_m_pay
 */

public class PayReporter {

    public static final String PAGE_OPEN = "0";//打开页面
    public static final String PAY_SUCCESS = "1";//支付完成

    /**
     * SHOW shares the value "1" with PAY_SUCCESS, so a bare value alone cannot tell which group it
     * came from.
     */
    public static final String SHOW = "1";//界面显示（且未点过购买）
    public static final String CLICK = "2";//点击购买
    public static final String ARRIVE = "3";

    public static final String SHOW_DIRECT = "0";//页面显示时
    public static final String SHOW_BY_CLICK = "1";//购买点击时

    /**
     * @param action         页面打开或者支付完成
     * @param payAccessToken payAccessToken
     */
    public static void report(String action, String payAccessToken) {
        // Unlike reportDetail, values here are not normalized, so a null token stays null in the
        // map.
        Map<String, String> paramsMap = new HashMap<>(3);
        paramsMap.put("action", action);
        paramsMap.put("payAccessToken", payAccessToken);
        paramsMap.put("SN", Constant.getSpeakerSn());
        SupportWrapper.report("xy_m_pay", paramsMap);
    }


    public static void reportDetail(String action, String order_id_xmly, String order_id_orion, String payAccessToken, String pv_type, String creat_time) {
        Map<String, String> paramsMap = new HashMap<>(7);
        paramsMap.put("action", action);
        paramsMap.put("order_id_xmly", getNotNullString(order_id_xmly));
        paramsMap.put("order_id_orion", getNotNullString(order_id_orion));
        paramsMap.put("payAccessToken", getNotNullString(payAccessToken));
        paramsMap.put("pv_type", getNotNullString(pv_type));
        paramsMap.put("creat_time", getNotNullString(creat_time));
        paramsMap.put("SN", Constant.getSpeakerSn());
        SupportWrapper.report("xy_m_pay_detail_page", paramsMap);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so each optional field in reportDetail
     * becomes "" instead of null. action and SN are not passed through it.
     */
    public static String getNotNullString(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

}
