/*
 * Maps the role name from OrionResConfig to a channel code through a lazily built three-entry map,
 * and returns "1", the same code as "小雅", for any name not in the map.
 */
package com.sdk.orion.ui.baselibrary.utils;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据名称获取对应的渠道号
 */
public class ChannelCodeUtils {
    private static final String XY_CHANNEL_CODE = "1";
    private static final String XM_CHANNEL_CODE = "5";
    private static final String XB_CHANNEL_CODE = "3";
    private static Map mChannelCode;

    private static void init() {
        mChannelCode = new HashMap(3);
        mChannelCode.put("小雅", XY_CHANNEL_CODE);
        mChannelCode.put("小豹", XB_CHANNEL_CODE);
        mChannelCode.put("小美", XM_CHANNEL_CODE);
    }

    public static String getRoleChannelCode() {
        String name = OrionResConfig.getInstance().getName();
        if (mChannelCode == null) {
            init();
        }
        return mChannelCode.containsKey(name) ? (String) mChannelCode.get(name) : "1";
    }
}
