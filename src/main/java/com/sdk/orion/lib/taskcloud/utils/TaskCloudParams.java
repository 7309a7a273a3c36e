/*
 * Holds the constants shared by the task cloud screens and chooses the blockchain H5 base URL for
 * the current environment. getBlockChainBaseUrl runs once, when the class is loaded. The task,
 * help and wallet page URLs are then built by appending paths to that base. Because they are
 * static finals, a later change to the environment does not change them.
 */
package com.sdk.orion.lib.taskcloud.utils;

import com.sdk.orion.utils.Constant;

public class TaskCloudParams {
    /**
     * 后台返回的成功
     */
    public static final String BACK_CALLBACK_SUCCESS = "200";

    /**
     * TitleBar黑色
     */
    public static final int TITLE_BAR_BLACK = 2;

    /**
     * TitleBar默认样式
     */
    public static final int TITLE_BAR_EFAULT = 1;

    /**
     * Url的唯一键
     */
    public static final String URL_KEY = "url";

    /**
     * 区块链debug接口
     */
    private static final String BLOCK_CHAIN_URL_DEBUG = "http://10.102.4.37:8094/1.0.0";

    /**
     * 区块链debug接口-备用
     */
    private static final String BLOCK_CHAIN_URL_DEBUG_BACKUP = "http://10.52.10.37:8094/1.0.0";

    /**
     * 区块链正式接口
     */
    private static final String BLOCK_CHAIN_URL_RELEASE = "https://blockchain.sdk-vendor.example/2.0.0";

    /**
     * 区块链正式接口-备用
     */
    private static final String BLOCK_CHAIN_URL_RELEASE_BACKUP = "https://blockchain1.sdk-vendor.example/1.0.0";

    /**
     * 区块链V2 debug接口
     */
    private static final String BLOCK_CHAIN_URL_V2_DEBUG = "http://10.102.4.37:8094/2.0.0";

    /**
     * 区块链Base Url
     */
    private static final String BLOCK_CHAIN_BASE_URL = getBlockChainBaseUrl();

    /**
     * 任务H5
     */
    public static final String URL_TASK_H5 = BLOCK_CHAIN_BASE_URL;

    /**
     * 帮助H5
     */
    public static final String URL_TASK_HELP_H5 = BLOCK_CHAIN_BASE_URL + "/help";

    /**
     * 钱包H5
     */
    public static final String URL_WALLET_H5 = BLOCK_CHAIN_BASE_URL + "/wallet";

    /**
     * Environment 0, and any value outside 0 to 2, gets the V2 debug host; 1 and 2 get the release
     * host. For example, environment 2 gives the release base, and the wallet URL becomes that
     * base plus /wallet.
     */
    private static String getBlockChainBaseUrl() {
        String baseUrl;
        switch (Constant.getEnvironment()) {
            case 0:
                baseUrl = BLOCK_CHAIN_URL_V2_DEBUG;
                break;
            case 1:
            case 2:
                baseUrl = BLOCK_CHAIN_URL_RELEASE;
                break;
            default:
                baseUrl = BLOCK_CHAIN_URL_V2_DEBUG;
                break;
        }
        return baseUrl;
    }
}
