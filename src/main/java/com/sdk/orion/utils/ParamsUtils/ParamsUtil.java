/*
 * Builds the parameter beans and the signed login URL for user-center calls. Each call reads the
 * client id, refresh token and secret from Constant and stamps the current epoch seconds, so two
 * calls a second apart give different results.
 */
package com.sdk.orion.utils.ParamsUtils;

import com.sdk.orion.bean.PlatformLoginBean;
import com.sdk.orion.bean.PlatformLoginRequestBean;
import com.sdk.orion.bean.PlatformParamsBean;
import com.sdk.orion.bean.RefreshTokenParamsBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.SignUtil;

/**
 * The signed params of the user-center calls, read from Constant at the time of the call.
 */
public class ParamsUtil {

    public static PlatformParamsBean getPlatformParams() {
        return new PlatformParamsBean(Constant.getUClientId(), PublicMethod.getSystemTimeString());
    }

    /**
     * The grant type is fixed to refresh_token, and the secret goes into the bean together with
     * whatever refresh token Constant holds at this moment.
     */
    public static RefreshTokenParamsBean getRefreshParams() {
        return new RefreshTokenParamsBean("refresh_token", Constant.getRefreshToken(), Constant.getUClientId(),
                Constant.getUSecret(), PublicMethod.getSystemTimeString());
    }

    /**
     * The login page URL of a third-party platform, signed over the bean's values, the source flag
     * among them.
     */
    public static String createPlatformLoginRequestUrl(String host, PlatformLoginBean bean) {
        // One timestamp is read here and used in both the signature and the URL, so the two match.
        // Reading the clock twice could put them on different seconds.
        String timestamp = PublicMethod.getSystemTimeString();
        String sign = SignUtil.createSign(SignUtil.getPlatformBindSign(bean.getDeviceId(), bean.getClientId(),
                bean.getAccessToken(), bean.getSkillId(), bean.getPlatformId(), timestamp, bean.getSource_flag()));
        // source_flag is not passed through the builder. It is appended by hand after
        // createRequestUrl, but it is still covered by the signature above.
        return PlatformLoginRequestBean.newBuilder()
                .skillId(bean.getSkillId())
                .platformId(bean.getPlatformId())
                .clientId(bean.getClientId())
                .deviceId(bean.getDeviceId())
                .accessToken(bean.getAccessToken())
                .timestamp(timestamp)
                .sign(sign)
                .build()
                .createRequestUrl(host) + "&source_flag=" + bean.getSource_flag();
    }
}
