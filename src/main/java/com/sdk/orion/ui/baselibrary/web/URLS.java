/*
 * Static addresses of the H5 help and update pages. All except the command manual are built by
 * appending a page file name to BASE_URL. The command manual is chosen by getCommandHelpUrl
 * according to whether the build is Xiaobao.
 */
package com.sdk.orion.ui.baselibrary.web;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

public class URLS {
    /*帮助*/
    private static String BASE_URL = "http://h5pages.example/html/";

    /**
     * Public and non-final, so any caller can reassign it; getCommandHelpUrl returns the value
     * current at call time.
     */
    public static String COMMAND_HELP = "http://h5pages.example:1337/pages/045a143d-3a7a-4041-836d-96d093dd6277";

    private static String COMMAND_HELP_XIAOBAO = "http://h5pages.example:1337/pages/211032a4-c70f-44f8-a860-1aff589a8006";

    // 音箱操作指令手册.
    public static String getCommandHelpUrl() {
        // Xiaobao builds get their own manual page; every other build gets COMMAND_HELP.
        return OrionResConfig.isXiaobao() ? COMMAND_HELP_XIAOBAO : COMMAND_HELP;
    }

    public static String BOX_INTRO_HELP = BASE_URL + "xydevicehelp.html";

    public static String BOX_NETWORK_HELP = BASE_URL + "xynetworkhelp.html";

    public static String BOX_YNDERSTAND_HELP = BASE_URL + "xycunderstandhelp.html";

    public static String BLUE_HELP = BASE_URL + "xybuletoothhelp.html";

    public static String AWAKEN_help = BASE_URL + "xywakeuphelp.html";

    /**
     * 音箱升级说明.
     */
    public static String SPEAKER_UPDATE_URL = BASE_URL + "update20170908.html";
}
