/*
 * Builds smart-home analytics rows for video views, account logins, tab and page views, and
 * detail-page clicks. Each public method fills a string map with its event's fields and passes it
 * to report(). report() adds the current time in seconds and forwards the event name and the map
 * to SupportWrapper. The constant groups are the values callers place in those fields. The same
 * codes repeat across groups (DEVICE_CLICK_EDIT and LIST_FROM_MANAGE are both "1"), so a code has
 * meaning only together with the event it is sent in.
 */
package com.cmcm.xiaobao.phone.infoc.reporter;

import android.support.annotation.Keep;

import com.sdk.orion.ui.baselibrary.report.SupportWrapper;

import java.util.HashMap;
import java.util.Map;

@Keep
public class NewSmartHomeReporter {
    /**
     * Video codes 1 to 7 are sent as the numeric video_name field of the xy_m_sh_video event.
     */
    public static final int VIDEO_MIDEA = 1;
    public static final int VIDEO_YEELIGHT_FIRST = 2;
    public static final int VIDEO_YEELIGHT_SECOND = 3;
    public static final int VIDEO_SMART_MI = 4;
    public static final int VIDEO_BL_FIRST = 5;
    public static final int VIDEO_BL_SECOND = 6;
    public static final int VIDEO_MIJIA = 7;

    /**
     * 点击了公司网站链接
     */
    public static final String DETAIL_CLICK_COMPANY_WEB = "1";
    /**
     * 点击了该条目空白区域
     */
    public static final String DETAIL_CLICK_SUPPORT_BLANK = "2";
    /**
     * 点击了新增支持的入口（我们的和小米的）
     */
    public static final String DETAIL_CLICK_SUPPORT_MORE = "3";
    /**
     * 点击了连接按钮
     */
    public static final String DETAIL_CLICK_CONNECT = "4";
    /**
     * 点击了管理
     */
    public static final String DETAIL_CLICK_MANAGE = "5";
    /**
     * 操作设备向空白处点击空白区域点击空白区域
     */
    public static final String DETAIL_CLICK_OPETARE_BLANK = "6";
    /**
     * 操作设备点击更多跳转
     */
    public static final String DETAIL_CLICK_OPERATE_MORE = "7";
    /**
     * 操作设备点击全部命令跳转
     */
    public static final String DETAIL_CLICK_ALL_COMMAND = "8";
    /**
     * 操作设备点击说明书
     */
    public static final String DETAIL_CLICK_INSTRUCTION = "9";
    /**
     * 操作设备点击注销
     */
    public static final String DETAIL_CLICK_LOGOUT = "10";
    /**
     * 操作设备点击作者
     */
    public static final String DETAIL_CLICK_AUTHOR = "11";
    /**
     * 操作设备点击App下载跳转
     */
    public static final String DETAIL_CLICK_DOWNLOAD_APP = "12";
    /**
     * 操作设备点击"跳过"
     */
    public static final String DETAIL_CLICK_SKIP = "13";
    /**
     * 已经添加过的魔蛋灯泡弹框点击添加(包括已点击过跳过弹框再次点击添加）
     */
    public static final String DETAIL_CLICK_ALREADY_ADD = "14";
    /**
     * 跳过添加已添加过的魔蛋灯泡弹框到skill列表页
     */
    public static final String DETAIL_CLICK_ALREADY_ADD_SKIP = "15";
    /**
     * 添加红外码未识别的设备弹框点击开始配置
     */
    public static final String DETAIL_CLICK_CODE_UNKNOWN_CONFIG = "16";
    /**
     * 未添加的小米加列表点击“跳过”
     */
    public static final String DETAIL_CLICK_CODE_SKIP = "17";
    /**
     * 选择品牌点击“开始配置”
     */
    public static final String DETAIL_CLICK_CODE_CONFIG = "18";
    /**
     * 配置失败点击“重新配置”
     */
    public static final String DETAIL_CLICK_CODE_RECONFIG = "19";
    /**
     * 配置完成点击“保存”
     */
    public static final String DETAIL_CLICK_CODE_SAVE = "20";

    // =============device detail list===============
    /**
     * 设备名点击编辑
     */
    public static final String DEVICE_CLICK_EDIT = "1";
    /**
     * 单个子设备点击名字
     */
    public static final String DEVICE_CLICK_SUB_NAME = "2";
    /**
     * 单个子设备点击位置
     */
    public static final String DEVICE_CLICK_LOCATION = "3";

    // =============device detail list===============
    /**
     * 1:从"管理"入口进来
     */
    public static final String LIST_FROM_MANAGE = "1";
    /**
     * 2:从"我的设备"页面点击设备进来
     */
    public static final String LIST_FROM_MY_DEVICE = "2";
    /**
     * 3:从"登录"页面进来的
     */
    public static final String LIST_FROM_LOGIN = "3";

    /**
     * 1：第一次进入Tab时界面没有数据
     */
    public static final String TAB_FROM_DATA_EMPTY = "1";
    /**
     * 2：从其他Tab点击进入当前Tab
     */
    public static final String TAB_FROM_TAB_CLICK = "2";
    /**
     * 3:从“……即可添加新设备”条目点击进入当前Tab
     */
    public static final String TAB_FROM_ADD = "3";

    /**
     * 美的账号登录
     */
    public static final String LOGIN_MIDEA = "1";
    /**
     * 易来的账号登录
     */
    public static final String LOGIN_YEELIGHT = "2";
    /**
     * 智米的账号登录
     */
    public static final String LOGIN_SMART_MI = "3";

    /**
     * Broadlink的设备登录
     */
    public static final String LOGIN_BL = "4";

    /**
     * orvibo的设备登录
     */
    public static final String LOGIN_ORVIBO = "5";

    /**
     * haier的设备登录
     */
    public static final String LOGIN_HAIER = "6";

    /**
     * mijia的设备登录
     */
    public static final String LOGIN_MIJIA = "7";

    /**
     * @param videoName 视频编号(VIDEO_*)
     * @param showTime    显示视频的时长
     * @param percent    显示视频的时长占总时长的百分比
     */
    public static final void reportVideoData(int videoName, int showTime, int percent) {
        Map<String, String> value = new HashMap<>(16);
        // All three ints are sent as decimal strings, so a percent of 45 goes out as "45" and a
        // showTime of 12 as "12".
        value.put("video_name", String.valueOf(videoName));
        value.put("show_time", String.valueOf(showTime));
        value.put("time_percent", String.valueOf(percent));
        report("xy_m_sh_video", value);
    }

    /**
     * @param skillName 技能名称
     * @param loginResult 是否登录成功
     */
    public static final void reportLoginData(String skillName, boolean loginResult) {
        Map<String, String> value = new HashMap<>(16);
        value.put("skill_name", skillName);
        // Success is encoded as "2" and failure as "1"; tongbu_suc is always sent as an empty
        // string.
        value.put("login_suc", loginResult ? "2" : "1");
        value.put("tongbu_suc", "");
        report("xy_m_sh_skill_login", value);
    }

    /**
     * @param iconType tab图标
     *
     */
    public static final void reportIconClickData(String iconType) {
        Map<String, String> value = new HashMap<>(16);
        // The tab icon value is sent unchanged as icon_click.
        value.put("icon_click", iconType);
        report("xy_m_sh_tabclick", value);
    }

    /**
     * @param showData 进入来源(TAB_FROM_*)
     */
    public static final void reportTabShowData(String showData) {
        Map<String, String> value = new HashMap<>(16);
        // from_ carries one of the TAB_FROM_* codes, for example "2" when the user switched in
        // from another tab.
        value.put("from_", showData);
        report("xy_m_sh_tabshow", value);
    }

    /**
     * @param detailClick 点击的条目
     */
    public static final void reportDetailClickData(String detailClick) {
        Map<String, String> value = new HashMap<>(16);
        // click_ carries one of the DETAIL_CLICK_* codes, "1" to "20".
        value.put("click_", detailClick);
        report("xy_m_sh_detailspage", value);
    }

    /**
     * @param deviceClick 点击的条目
     */
    public static final void reportDeviceClickData(String deviceClick, String deviceType) {
        Map<String, String> value = new HashMap<>(16);
        value.put("click_", deviceClick);
        // String.valueOf on a String changes only null, which is sent as the text "null" rather
        // than a null value.
        value.put("type_", String.valueOf(deviceType));
        report("xy_m_sh_detail_click", value);
    }

    /**
     * @param shwoDataFrom 进入来源(LIST_FROM_*)
     */
    public static final void reportDeviceListShowData(String shwoDataFrom) {
        Map<String, String> value = new HashMap<>(16);
        // from_ carries one of the LIST_FROM_* codes, for example "3" when the list opened from
        // the login page.
        value.put("from_", shwoDataFrom);
        report("xy_m_sh_detail_show", value);
    }

    /**
     * A null map is replaced by a new one. Otherwise the caller's own map gains the uptime2 field
     * in place.
     */
    public static final void report(String event, Map<String, String> value) {
        Map<String, String> params = value == null ? new HashMap<String, String>(16) : value;
        long time = System.currentTimeMillis();
        // Milliseconds are divided by 1000 and truncated, so a clock reading of 1234567 ms is sent
        // as "1234".
        params.put("uptime2", String.valueOf(time / 1000));
        SupportWrapper.report(event, params);
    }
}
