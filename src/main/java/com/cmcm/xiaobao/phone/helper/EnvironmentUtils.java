/*
 * Reads the environment number from preferences, and the default depends on the isDebugApk
 * preference.
 */
package com.cmcm.xiaobao.phone.helper;

import com.cmcm.xiaobao.phone.smarthome.core.ChannelConfig;

public class EnvironmentUtils {

    /**
     * Both constants are fixed at class load from ChannelConfig.isPartnerChannel(): the partner
     * channel gives -1 and 1, any other gives 1 and 2.
     */
    public static final int testEnvValue = ChannelConfig.isPartnerChannel() ? -1 : 1;
    public static final int releaseEnvValue = !ChannelConfig.isPartnerChannel() ? 2 : 1;

    /**
     * 读取当前环境配置，调试包默认 releaseEnvValue，否则默认 0
     */
    public static int getEnvironment() {
        boolean isDebugApk = PrefsUtils.getBoolean("isDebugApk", false) ;
        int env;
        if (isDebugApk) {
             env = PrefsUtils.getInt("ENVIRONMENT_KEY", EnvironmentUtils.releaseEnvValue);
        } else {
            env = PrefsUtils.getInt("ENVIRONMENT_KEY", 0);
        }
        return env;
    }
}
