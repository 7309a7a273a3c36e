/*
 * Builds the URLs of the task web pages by joining protocol, host path, environment segment and
 * version. getBaseTaskUrl picks the segment from Constant.getEnvironment() on every call, so the
 * URLs follow a runtime switch of environment. Each page getter appends its own path to that base.
 * isNoneBackUrl compares an incoming URL against the robot and music pages of the current
 * environment.
 */
package com.sdk.orion.ui.baselibrary.web;

import com.sdk.orion.utils.Constant;

public class TaskUrls {

    public static final String HTTP_PROTOCOL = "http://";

    public static final String HTTPS_PROTOCOL = "https://";

    /**
     * Host plus path prefix; the protocol is prepended and the environment segment appended by
     * getBaseTaskUrl.
     */
    public static final String AI_CHAIN_HOST_NAME = "webapp.example/aichain";
    public static final String AI_CHAIN_ENV_NAME_RELEASE = "/master";// 正式
    public static final String AI_CHAIN_ENV_NAME_PRE = "/stage";// 灰度
    public static final String AI_CHAIN_ENV_NAME_DEBUG = "/dev";// 开发

    public static final String AI_CHAIN_VERSION_DEBUG = "/2.5.0";
    public static final String AI_CHAIN_VERSION_RELEASE = "/2.5.0";
    public static final String AI_CHAIN_VERSION_PRE = "/2.5.0";

    /**
     * 判断是否为机器人页面或音乐列表.
     *
     * @param url string.
     * @return boolean
     */
    public static boolean isNoneBackUrl(String url) {
        // url must be non-null, since both checks call startsWith on it.
        return isRobot(url) || isMusic(url);
    }

    /**
     * 是否机器人页面  http://xxx/aichain/dev/2.5.0/robot.
     *
     * @param url String
     * @return boolean
     */
    private static boolean isRobot(String url) {
        // Compared against the current environment's base, so a robot URL from another environment
        // does not match.
        return url.startsWith(getBaseTaskUrl() + "/robot");
    }

    /**
     * 是否音乐列表 http://xxx/aichain/dev/2.5.0/music.
     *
     * @param url String
     * @return boolean
     */
    private static boolean isMusic(String url) {
        return url.startsWith(getBaseTaskUrl() + "/music");
    }

    /**
     * 任务页url.
     *
     * @return String
     */
    public static String getTaskUrl() {
        return getBaseTaskUrl() + "/task";
    }

    /**
     * 钱包url.
     *
     * @return String
     */
    public static String getWalletUrl() {
        return getBaseTaskUrl() + "/wallet";
    }

    /**
     * 邀请好友url.
     *
     * @return String
     */
    public static String getInvitingFriendsUrl() {
        return getBaseTaskUrl() + "/invitingFriends";
    }

    /**
     * 提现url.
     *
     * @return String
     */
    public static String getWithdrawUrl() {
        return getBaseTaskUrl() + "/withdrawCash";
    }

    /**
     * 商城url.
     *
     * @return String
     */
    public static String getShopUrl() {
        return getBaseTaskUrl() + "/shop";
    }

    /**
     * 根据环境设置url
     *
     * @return String
     */
    public static String getBaseTaskUrl() {
        if (Constant.getEnvironment() == 1) {
            return HTTPS_PROTOCOL + AI_CHAIN_HOST_NAME + AI_CHAIN_ENV_NAME_PRE
                    + AI_CHAIN_VERSION_PRE;
        }
        if (Constant.getEnvironment() == 2) {
            return HTTPS_PROTOCOL + AI_CHAIN_HOST_NAME + AI_CHAIN_ENV_NAME_RELEASE
                    + AI_CHAIN_VERSION_RELEASE;
        }
        if (Constant.getEnvironment() == 0) {
            return HTTP_PROTOCOL + AI_CHAIN_HOST_NAME + AI_CHAIN_ENV_NAME_DEBUG
                    + AI_CHAIN_VERSION_DEBUG;
        }
        return HTTPS_PROTOCOL + AI_CHAIN_HOST_NAME + AI_CHAIN_ENV_NAME_RELEASE
                + AI_CHAIN_VERSION_RELEASE;
    }
}
