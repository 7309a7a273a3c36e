/*
 * Sends xy_m_ai_command events for commands the user adds, edits or deletes. When a callback
 * intent is given, the command type and category are looked up from two static maps that initData
 * refills on each lookup. The assistant name from OrionResConfig is used in one of the phrases.
 * Each event also carries the speaker SN, the subcategory and the source.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import android.text.TextUtils;

import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.utils.Constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户输入/语音指令信息上报
 */
public class CommandReport {

    /**
     * 指令上报类型：0-添加新指令，1-收藏/编辑，2-删除
     */
    public static final String ADD_ACTION = "0";
    public static final String COLLECT_ACTION = "1";
    public static final String EDIT_ACTION = "1";
    public static final String DELETE_ACTION = "2";

    /**
     * 状态，1-开始处理，2-处理完成
     */
    public static final String HANDLE_START = "1";
    public static final String HANDLE_FINISH = "2";

    /**
     * 来源类型，1-指令，2-指令超市
     */
    public static final String FROM_COMMAND = "1";
    public static final String FROM_COMMAND_MARKET = "2";

    /**
     * 编辑状态
     */
    public static final String STATUS_CLICK = "1";
    public static final String STATUS_COLLECT = "2";

    /**
     * Raw maps keyed by the intentData strings; they stay empty until getCommandType runs initData
     * for the first time.
     */
    private static Map intentMap = new HashMap();
    private static Map categoryMap = new HashMap();
    private static final int TEXT_LENGTH_LIMIT = 100;

    private static String[] intentData = new String[]{
            "play_sound",
            "search_music",
            "play_fm",
            "search_live_radio",
    };

    /**
     * @param action         指令上报类型，0-添加新指令，1-收藏/编辑，2-删除
     * @param commandContent 输入指令内容
     */
    public static void report(String action, String commandContent, String callback, String intentStatus, String status, String fromSource) {
        // Uses subcategory 0, which is reported as "0".
        report(action, commandContent, callback, intentStatus, 0, status, fromSource);
    }

    /**
     * Without a callback, command_type and cmdset_category are sent as empty strings. With a
     * callback, intentStatus must be non-null, because getCommandType reads its length.
     */
    public static void report(String action, String commandContent, String callback, String intentStatus, int subCategory, String status, String fromSource) {
        String commandType = "";
        String category = "";
        if (!TextUtils.isEmpty(callback)) {
            // Must run before the categoryMap lookup below, because it fills the maps; in the
            // other order, the first call would read an empty map and get null.
            commandType = getCommandType(callback, intentStatus);
            // For example, callback "search_music" gives category "2"; an unknown callback gives
            // null.
            category = (String) categoryMap.get(callback);
        }
        Map<String, String> map = new HashMap<String, String>(9);
        map.put("action", action);
        map.put("command_content", commandContent);
        map.put("command_type", commandType);
        map.put("status", status);
        map.put("SN", Constant.getSpeakerSn());
        map.put("cmdset_category", category);
        map.put("cmdset_subcategory", "" + subCategory);
        map.put("cmd_content", intentStatus);
        map.put("cmd_from", fromSource);
        SupportWrapper.report("xy_m_ai_command", map);
    }

    /**
     * Joins the mapped phrase and the text with a bar; for a 150-character text, only its first 99
     * characters are kept.
     */
    private static String getCommandType(String from, String text) {
        initData();
        String commandText = (text.length() >= TEXT_LENGTH_LIMIT) ? text.substring(0, TEXT_LENGTH_LIMIT - 1) : text;
        return intentMap.get(from) + "|" + commandText;
    }

    /**
     * Rebuilt on every call, so a changed assistant name is picked up; when the configured name is
     * empty, a built-in default name is used instead.
     */
    private static void initData() {
        String name = OrionResConfig.getInstance().getName();
        if (TextUtils.isEmpty(name)) {
            name = "小雅";
        }
        intentMap.put(intentData[0], name + "对我说");
        intentMap.put(intentData[1], "播放好听的音乐");
        intentMap.put(intentData[2], "播放喜欢的电台节目");
        intentMap.put(intentData[3], "广播电台");

        categoryMap.put(intentData[0], "1");
        categoryMap.put(intentData[1], "2");
        categoryMap.put(intentData[2], "3");
        categoryMap.put(intentData[3], "4");
    }
}
