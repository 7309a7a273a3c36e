/*
 * Picks the base URL of the platform API from the current environment value and a service switch.
 * The test and production URLs are computed once at class load, while the pre-release URL is
 * recomputed on each call, so a later change of the switch only affects it.
 */
package com.cmcm.xiaobao.phone.smarthome.http2;

import com.cmcm.xiaobao.phone.helper.EnvironmentUtils;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;
import com.sdk.orion.utils.OrionSwitchUtil;

/**
 * 平台接口的URL
 */
public class ServerUrls {


    private static String testUrl = getTestUrl();
    private static String prodUrl = getProdUrl();
    private static String getTestUrl() {
        if(OrionSwitchUtil.isDefualService()){
            return "http://api.test-server.example";
        }
        return "http://api1.test-server.example";
    }

    private static String getPreUrl() {
        if(OrionSwitchUtil.isDefualService()){
            return "http://api.pre-server.example";
        }
        return "http://api1.pre-server.example";
    }

    private static String getProdUrl() {
        if(OrionSwitchUtil.isDefualService()){
            return "https://api.prod-server.example";
        }
        return "https://api1.prod-server.example";
    }

    public static String getBaseUrl() {
        // Checks run in this order: testEnvValue selects pre-release, 0 production,
        // releaseEnvValue test, and any other value uses debugMode.
        if (EnvironmentUtils.getEnvironment() == EnvironmentUtils.testEnvValue) {
            return getPreUrl();
        } else if (EnvironmentUtils.getEnvironment() == 0) {
            return prodUrl;
        } else if (EnvironmentUtils.getEnvironment() == EnvironmentUtils.releaseEnvValue) {
            return testUrl;
        } else {
            return SmartHomeManager.debugMode ? testUrl : prodUrl;
        }
    }
}
