/*
 * Signs socket messages. setSecretPrefix stores one process-wide prefix, and sign hashes that
 * prefix plus the bean's fields with MD5, then stores the result on the bean. Until the prefix is
 * set, String.format writes the text null in its place.
 */
package com.cmcm.xiaobao.phone.smarthome.socket.encrypt;

import com.cmcm.xiaobao.phone.smarthome.socket.transmission.SocketBean;
import com.sdk.orion.utils.Md5Util;

import java.util.Locale;

/**
 * 签名Util
 */
public class SignUtil {
    private static String secretPrefix;

    /**
     * 将sign前缀保存起来
     * 服务器返回给我们的sign前缀
     *
     * @param signPrefix sign前缀
     */
    public static void setSecretPrefix(String signPrefix) {
        secretPrefix = signPrefix;
    }

    private static String computeMd5Sign(SocketBean socketBean) {
        // The field order and separators form the signed string, so the receiver must build the
        // same text. Locale.CHINA keeps %d output as ASCII digits.
        return Md5Util.getStringMd5(String.format(Locale.CHINA, "%scmd:%d_id:%d_data:%s_time:%d_code:%d_type:%d",
                secretPrefix, socketBean.getCmd(), socketBean.getId(), socketBean.getData(),
                socketBean.getTime(), socketBean.getErrcode(), socketBean.getType()));
    }

    /**
     * 对当前的对象进行签名
     *
     * @param socketBean socketBean
     */
    public static void sign(SocketBean socketBean) {
        // The sign field is not part of the hashed string, so signing the same unchanged bean
        // again gives the same value.
        String md5Sign = computeMd5Sign(socketBean);
        socketBean.setSign(md5Sign);
    }

}
