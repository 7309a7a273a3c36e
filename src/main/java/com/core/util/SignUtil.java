package com.core.util;

import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

/**
 * Params and sign of the smart-home requests: the common SDK params, and the platform sign over
 * the JSON payload followed by those params.
 */
public class SignUtil {

    public static String createParams() {
        return CommonParamsUtil.getParams();
    }

    public static String sign(String data, String params) {
        return com.sdk.orion.utils.SignUtil.createOvsSign(data + params);
    }
}
