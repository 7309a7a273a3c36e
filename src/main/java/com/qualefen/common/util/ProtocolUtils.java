package com.qualefen.common.util;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.bean.ProtocolBean;

/**
 * Reads the ret code of a {@link ProtocolBean}. A null bean (the call failed) is never a success.
 */
public class ProtocolUtils {

    public static boolean isSuccess(ProtocolBean bean) {
        return bean != null && bean.getRet() == 0;
    }

    /**
     * A null bean gives the default ErrorResponse (ret -1, empty message).
     */
    public static ErrorResponse toErrorResponse(ProtocolBean bean) {
        ErrorResponse response = new ErrorResponse();
        if (bean != null) {
            response.setRet(bean.getRet());
            response.setMsg(bean.getMsg());
        }
        return response;
    }
}
