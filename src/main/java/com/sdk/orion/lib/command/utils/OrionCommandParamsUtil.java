/*
 * Builds the built-in example voice commands and formats command-type labels, using static lookup
 * arrays indexed by the mode constants. A static block fills the intent-to-label and
 * intent-to-category maps at class load, and getExampleData refills them if they are empty.
 * getExampleData then creates up to three example CommandBeans, skips any whose per-id flag is
 * already set in SPUtil, and stores the number created under COMMAND_NUM_KEY. All state is static
 * and shared, including the list that getExampleData returns.
 */
package com.sdk.orion.lib.command.utils;

import com.google.gson.Gson;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.CommandDisplayInfo;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrionCommandParamsUtil {

    public static final String COMMAND_CODE_KEY = "command_code_key";
    public static final String COMMAND_LIST_CODE = "command_list";
    public static final String COMMAND_MARKET_CODE = "command_market";

    public static String COMMAND_ID_KEY = "command_id";
    public static String COMMAND_EXAMPLE_KEY = "command_example";
    public static String COMMAND_TASK_KEY = "command_task_type";
    public static String COMMAND_OPERATION_MODE ="command_operation_mode";
    public static String COMMAND_INFO_KEY = "command_info";
    public static String COMMAND_DISPLAY_STR_KEY = "command_dispaly_str";
    public static String COMMAND_WORD_KEY = "command_word";
    public static String COMMAND_NUM_KEY = "command_num";
    public static int COMMAND_EXAMPLE_ID = 10086; // 用于标记是示例数据的指令

    /**
     * Shared by every getExampleData call: it is cleared at the start of each call and returned
     * directly, so a list a caller still holds changes on the next call.
     */
    private static List<CommandBean> mExampleList = new ArrayList<>();
    public static final int COMMAND_PREVIEW_RESULT_CODE = 100;

    public static final int CREATE_TASK = 100; // 创建任务

    public static final int UPDATE_TASK = 101; // 修改任务

    public static final int SOND_PLAYER_MODE = 0;

    public static final int MUSIC_MODE = 1; //音乐模式

    public static final int FM_MODE = 2; //电台正式模式

    public static final int RADIO_MODE = 3; // 电台直播模式

    public static final int EDIT_MODE = 5; // 编辑模式

    public static final int PREVIEW_MODE = 6;

    public static final int CREATE_MODE = 7;


    /**
     * Indexed by operation mode, so SOND_PLAYER_MODE 0 to RADIO_MODE 3 pick entries 0 to 3 and
     * only those modes are valid indices; for example RADIO_MODE 3 gives "fm".
     */
    public static String[] domainData = new String[]{
            "sound_player",
            "music", // 音乐
            "fm", // 电台正式版
            "fm", // 电台直播
    };
    /**
     * 指令示例数据个数
     */
    public static final int COMMAND_EXAMPLE_MUN = 3;

    /**
     * Parallel to domainData and indexed the same way; these strings are also the keys of
     * intentMap and categoryMap.
     */
    public static String [] intentData =  new String[]{
            "play_sound",
            "search_music", // 搜索歌曲
            "play_fm", // 播放电台
            "search_live_radio", // 广播电台
    };

    /**
     * Slot names indexed by the selectIndex of getCommandCreateBean, e.g. 7 gives
     * "live_radio_name" and 1 gives "album".
     */
    public static String [] musicData = new String[]{
            "artist","album","title", "episode","answer_text", "style","category","live_radio_name","live_radio_num_fm","live_radio_num_am"
    };

    /**
     * 1不是示例 2 是示例
     */
    public static int[] commandISExample = new int[]{
            0,1,2
    };

    /**
     * Both maps must stay declared above the static block, because static initializers run in
     * source order and initData would otherwise find them null.
     */
    private static Map<String, String> intentMap = new HashMap<>();
    private static Map<String, String> categoryMap = new HashMap<>();

    static {
        initData();
    }

    private static Gson gson = new Gson();

    /**
     * 初始化原始数据
     */
    private static void initData() {

        // Fills only when both maps are empty, so the repeat call from getExampleData leaves
        // existing entries alone.
        if (intentMap.size() <= 0 && categoryMap.size() <= 0) {
            intentMap.put(intentData[0],  OrionResConfig.getInstance().getName() + "对我说");
            intentMap.put(intentData[1], "播放好听的音乐");
            intentMap.put(intentData[2], "播放喜欢的电台节目");
            intentMap.put(intentData[3], "广播电台");


            categoryMap.put(intentData[0], "1");
            categoryMap.put(intentData[1], "2");
            categoryMap.put(intentData[2], "3");
            categoryMap.put(intentData[3], "4");
        }
    }

    /**
     * Joins the intent's label and the suggestion with "|"; an intent missing from intentMap adds
     * the text "null", and a null suggestText throws.
     */
    public static String getCommandType(String intent, String suggestText) {
        StringBuilder builder = new StringBuilder();
        String suggest = suggestText;
        // Texts of 100 or more characters are cut to their first 99, e.g. a 150-character text
        // keeps characters 0 to 98.
        if (suggestText.length() >= 100) {
            suggest = suggestText.substring(0, 99);
        }
        String intentValue = intentMap.get(intent);
        builder.append(intentValue);
        builder.append("|");
        builder.append(suggest);
        return builder.toString();
    }

    /**
     * 获取示例数据
     *
     * @return List
     */
    public static List getExampleData() {
        mExampleList.clear();
        initData();
        //示例1
        int command1 = 0;
        // Each getCommandExample call returns 1 if it added a bean and 0 if it skipped, so
        // command1 to command3 form a running count; the CUC bean argument is built even when the
        // example is skipped.
        command1 = getCommandExample(COMMAND_EXAMPLE_ID, "早安",
                "为您播放《中国之声》", RADIO_MODE
                , getCommandCreateBean(RADIO_MODE, "播放播放《中国之声》", 7, "中国之声"));

        //示例2
        int command2 = command1;
        command2 += getCommandExample(COMMAND_EXAMPLE_ID + 1, "叫爸爸", "爸爸 爸爸 爸爸", SOND_PLAYER_MODE
                , getCommandCreateBean(SOND_PLAYER_MODE, "播放播放《新闻早餐》", 4, "爸爸 爸爸 爸爸"));

        //示例3
        int command3 = command2;
        command3 += getCommandExample(COMMAND_EXAMPLE_ID + 2, "高晓松", "为您播放《晓说2017》", FM_MODE
                , getCommandCreateBean(FM_MODE, "为您播放《晓说2017》", 1, "晓说2017"));

        // Stores the count created; e.g. if example 10087 is already flagged, command3 is 2 and
        // the list holds two beans.
        SPUtil.saveInt(COMMAND_NUM_KEY, command3);

        return mExampleList;
    }

    /**
     * 将示例数据添加到list当中
     */
    private static int getCommandExample(int commandId, String title, String text, int operationMode, CommandCUCBean commandCUCBean) {
        int count = 0;
        // The flag key is COMMAND_EXAMPLE_KEY followed by the id, e.g. "command_example10086";
        // while that flag is true the example is not built.
        if (!SPUtil.getBoolean(COMMAND_EXAMPLE_KEY + commandId)) {
            CommandDisplayInfo.RequestInfo request = new CommandDisplayInfo.RequestInfo(title);
            CommandDisplayInfo.ResponseInfo resposeInfo = new CommandDisplayInfo.ResponseInfo(text, "", "", "", "");
            CommandDisplayInfo commandDisplayInfo = new CommandDisplayInfo(request, resposeInfo);
            // operationMode picks the domain and intent strings, commandISExample[2] marks the
            // bean as an example, and the same CUC JSON fills two arguments.
            CommandBean commandBean = new CommandBean(commandId,
                    title, domainData[operationMode], intentData[operationMode], text,
                    commandISExample[2],gson.toJson(commandCUCBean) ,
                    gson.toJson(commandCUCBean),gson.toJson(commandDisplayInfo), 0);
            mExampleList.add(commandBean);
            count = 1;
        }
        return count;
    }

    /**
     * 创建CUC创建model
     */
    private static CommandCUCBean getCommandCreateBean(int operation, String response, int selectIndex, String select) {
        // operation indexes domainData and intentData, and selectIndex indexes musicData, giving a
        // one-entry slot map such as live_radio_name to the selected text.
        CommandCUCBean commandCUCBean = new CommandCUCBean(domainData[operation], intentData[operation],
                response, getCommandMap(musicData[selectIndex], select));
        return commandCUCBean;
    }

    /**
     * 将选项放入到map
     */
    private static Map getCommandMap(String key, String value) {
        Map map = new HashMap();
        map.put(key, value);
        return map;
    }
}
