/*
 * Maps socket error codes to string resources and texts. Codes 101–104 and 107 give the
 * can't-connect-to-speaker text, and any other code gives the caller's default, or
 * socket_op_failed when none is given.
 */
package com.cmcm.xiaobao.phone.smarthome.socket;

import android.support.annotation.StringRes;

import com.cmcm.xiaobao.phone.smarthome.R;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

public class SocketErrors {

    public static int getErrorRes(int code) {
        return getErrorResWithDefault(code, R.string.socket_op_failed);
    }

    public static int getErrorResWithDefault(int code, @StringRes int defaultRes) {
        switch (code) {
            // 101 and 102 are the codes TcpSocketClient.send reports; for example 102 gives
            // socket_cant_connect_speaker, while 105 falls through to the default.
            case 101:
            case 102:
            case 103:
            case 104:
            case 107:
                return R.string.socket_cant_connect_speaker;
            default:
                return defaultRes;
        }
    }

    public static String getErrorMessage(int code) {
        return getErrorMessageWithDefault(code, R.string.socket_op_failed);
    }

    public static String getErrorMessageWithDefault(int code, @StringRes int defaultRes) {
        int errorRes = getErrorResWithDefault(code, defaultRes);
        // Needs SmartHomeManager to hold a context, since the text is resolved from it.
        return SmartHomeManager.getInstance().getContext().getString(errorRes);
    }
}
