/*
 * Builds the ready-made example commands shown to the user, and the label strings and beans that
 * describe a command. A static block fills intentMap and categoryMap from the parallel domainData
 * and intentData arrays, and the mode constants double as indexes into those arrays. On each call,
 * getExampleData rebuilds a shared list, adds each example only while its SpUtils flag is unset,
 * and saves how many it added.
 */
package com.sdk.orion.lib.xb.utils;

import com.a.a.d.j;
import com.sdk.orion.bean.CommandBean;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.CommandDisplayInfo;
import com.sdk.orion.lib.xb.R;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrionCommandParamsUtil {
    public static final String COMMAND_CODE_KEY = "command_code_key";
    public static final String COMMAND_LIST_CODE = "command_list";
    public static final String COMMAND_MARKET_CODE = "command_market";
    public static final int COMMAND_PREVIEW_RESULT_CODE = 100;
    public static final int CREATE_TASK = 100;
    public static final int UPDATE_TASK = 101;
    public static final int COMMAND_EXAMPLE_MUN=2;
    /**
     * Shared list returned by getExampleData; each call clears and refills this same instance, so
     * a list a caller kept earlier changes too.
     */
    private static List<CommandBean> mExampleList = new ArrayList<>();
    private static j gson=new j();

    /**
     * 指令ID_KEY
     */
    public static String COMMAND_ID_KEY = "command_id";
    /**
     * 例子指令key
     */
    public static String COMMAND_EXAMPLE_KEY = "command_example";
    /**
     * 任务类型
     */
    public static String COMMAND_TASK_KEY = "command_task_type";
    /**
     * 指令
     */
    public static String COMMAND_OPERATION_MODE = "command_operation_mode";
    /**
     * 指令内容
     */
    public static String COMMAND_INFO_KEY = "command_info";
    public static String COMMAND_DISPLAY_STR_KEY = "command_dispaly_str";
    public static String COMMAND_WORD_KEY = "command_word";
    public static String COMMAND_NUM_KEY = "command_num";
    public static int COMMAND_EXAMPLE_ID=10086;
    //领域
    public static String domainData[] = {"sound_player", "music", "fm", "fm"};
    //意图
    public static String intentData[] = {"play_sound", "search_music", "play_fm", "search_live_radio"};
    //类型
    public static String musicData[]={"artist","album","title","episode","answer_text","style","category","live_radio_name","live_radio_num_fm","live_radio_num_am"};
    //是否是案例
    public static int commandISExample[]={0,1,2};
    //声音
    public static final int SOND_PLAYER_MODE = 0;
    //音乐
    public static final int MUSIC_MODE =1;
    /**
     * FM_MODE 2 and RADIO_MODE 3 both index the fm entry of domainData, with intents play_fm and
     * search_live_radio; EDIT_MODE and later values lie past the end of those four-entry arrays.
     */
    public static final int FM_MODE = 2;
    public static final int RADIO_MODE = 3;
    public static final int EDIT_MODE = 5;
    public static final int PREVIEW_MODE = 6;
    public static final int CREATE_MODE = 7;

    /**
     * intentMap gives the label used by getCommandType; categoryMap gives each intent a number
     * string, "1" to "4" in intentData order.
     */
    private static Map<String, String> intentMap = new HashMap<>();
    private static Map<String, String> categoryMap= new HashMap<>();
    static {
        initData();
    }
    private static void initData(){
        // The static block fills both maps, so the later call from getExampleData returns here;
        // the sound_player label read from OrionResConfig is therefore fixed at class load.
        if(intentMap.size()>0 || categoryMap.size()>0){
            return;
        }
        intentMap.put(intentData[0],OrionResConfig.getInstance().getName() + "对我说");//获取自定义内容
        intentMap.put(intentData[1], "播放好听的音乐");
        intentMap.put(intentData[2], "播放喜欢的电台节目");
        intentMap.put(intentData[3], "广播电台");
        categoryMap.put(intentData[0],"1");
        categoryMap.put(intentData[1],"2");
        categoryMap.put(intentData[2],"3");
        categoryMap.put(intentData[3],"4");
    }
    /**
     * 获取指令相关参数，以|分割，正则用\\|
     */
    public static String getCommandType(String intent,String input){
        // Input of 100 or more characters keeps only its first 99, so 150 characters become 99
        // while 99 stays as is; a null input fails on length().
        if(input.length()>=100){
            input=input.substring(0,99);
        }
        // Gives label, bar, text, e.g. "播放好听的音乐|abc" for search_music; an intent missing from
        // intentMap gives "null|abc".
        return intentMap.get(intent)+"|"+input;
    }
    /**
     * 获取例子数据
     */
    public static List getExampleData(){
        mExampleList.clear();
        initData();
        int hasCount=0;
        // Example id 10086 uses MUSIC_MODE, so music/search_music, with a task of type 1 keyed by
        // musicData[5], style.
        hasCount+=getCommandExample(COMMAND_EXAMPLE_ID,
                BaseApp.getAppContext().getString(R.string.orion_sdk_command_good_morning_text),
                BaseApp.getAppContext().getString(R.string.command_play_for_you_light_music),
                MUSIC_MODE,getCommandCreateBean(1,
                        BaseApp.getAppContext().getString(R.string.command_play_for_you_light_music),
                        5,BaseApp.getAppContext().getString(R.string.command_light_music)));

        // Example id 10087 uses SOND_PLAYER_MODE, so sound_player/play_sound, with a task keyed by
        // musicData[4], answer_text.
        hasCount+=getCommandExample(COMMAND_EXAMPLE_ID+1,
                BaseApp.getAppContext().getString(R.string.orion_sdk_command_call_me_father),
                BaseApp.getAppContext().getString(R.string.orion_sdk_command_father),
                SOND_PLAYER_MODE,getCommandCreateBean(0,
                        BaseApp.getAppContext().getString(R.string.command_play_for_you_news), 4,BaseApp.getAppContext().getString(R.string.orion_sdk_command_father)));
        // Saves the count, 0 to 2; if the flag for 10086 is already true, only the second example
        // is added and 1 is saved.
        SpUtils.saveInt(COMMAND_NUM_KEY,hasCount);
        return mExampleList;
    }

    /**
     * 获取案例，获取案例数据bean列表，展示到页面上
     */
    private static int getCommandExample(int commandId,String eaxampleKey,
                                           String order, int type, CommandCUCBean task){
        int addNum=0;
        // Key is command_example plus the id, e.g. command_example10086; while unset (default
        // false) the example is built and counted.
        if(!SpUtils.getBoolean(COMMAND_EXAMPLE_KEY+commandId,false)){
            CommandDisplayInfo.ResponseInfo displayInfo = new CommandDisplayInfo.ResponseInfo(order, "", "", "", "");
            CommandDisplayInfo displayInfoAction = new CommandDisplayInfo(new CommandDisplayInfo.RequestInfo(eaxampleKey), displayInfo);
            CommandBean theaBean=null;
            // The isExample argument is commandISExample[2], value 2; the same gson.a(task) result
            // fills two slots.
            theaBean=new CommandBean(commandId,eaxampleKey,domainData[type],intentData[type],
                    order,commandISExample[2],
                    gson.a(task),
                    gson.a(task),
                    gson.a(displayInfoAction),0);
            mExampleList.add(theaBean);
            addNum++;

        }
        return addNum;

    }
    /**
     * type picks domain and intent, taskType picks the key from musicData; e.g. (1, text, 5,
     * value) gives music, search_music and the map {style=value}.
     */
    private static CommandCUCBean getCommandCreateBean(int type,String display,int taskType,String actionStr){
        return new CommandCUCBean(domainData[type], intentData[type],display,getCommandMap(
                musicData[taskType],actionStr
        ));
    }
    private static Map getCommandMap(String actionType,String actionStr){
        Map map=new HashMap();
        map.put(actionType,actionStr);
        return map;
    }
}
