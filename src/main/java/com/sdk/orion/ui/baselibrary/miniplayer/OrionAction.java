/*
 * Action codes as numeric strings, which the inverse-control code compares with equals. The values
 * are not consecutive, so a new code must not reuse an existing string.
 */
package com.sdk.orion.ui.baselibrary.miniplayer;

public class OrionAction {
    /**
     * 暂停
     */
    public static final String PAUSE = "0";

    /**
     * 播放
     */
    public static final String PLAY = "1";

    /**
     * 音量调节
     */
    public static final String VOLUME = "2";

    /**
     * 点播视频
     */
    public static final String VOD = "3";

    /**
     * 下一首
     */
    public static final String NEXT = "4";

    /**
     * 上一首
     */
    public static final String PREVIOUS = "5";

    /**
     * 应用升级
     */
    public static final String APP_UPGRADE = "19";

    /**
     * 文字查询
     */
    public static final String TEXT_QUERY = "13";
}
