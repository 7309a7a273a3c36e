/*
 * Defines the fixed set of Action constants that the SDK's calls are made with. Each constant
 * pairs a service domain with a call code and passes Action.SOURCE as its third argument. The
 * constants sit in headed blocks by domain, and within a block only the code string changes. Each
 * is a static final field, so it is created once when the class is first used and the same object
 * is shared by every caller.
 */
package com.sdk.orion.utils;

/**
 * The intents of the SDK's interface calls (CommonParamsUtil.getIntent): the domain names the
 * service, the code names the call; the server answers each with the JSON envelope
 * {"code": "200", "desc": ..., "data": ...}.
 */
public class IntentActions {

    // 账号与音箱
    public static final Action ACCOUNT_LOGOUT = new Action("speaker_account", "account_logout", Action.SOURCE);
    /**
     * Shares the "speaker_account" domain with ACCOUNT_LOGOUT above. In this block each code is
     * its field name in lower case.
     */
    public static final Action ACCOUNT_SPEAKER_LIST = new Action("speaker_account", "account_speaker_list", Action.SOURCE);
    public static final Action ACCOUNT_SPEAKER_STATUS = new Action("speaker_account", "account_speaker_status", Action.SOURCE);
    public static final Action ACCOUNT_SPEAKER_UPGRADE = new Action("speaker_account", "account_speaker_upgrade", Action.SOURCE);
    public static final Action ACCOUNT_SPEAKER_DELETE = new Action("speaker_account", "account_speaker_delete", Action.SOURCE);
    /**
     * Registration sits in the account domain, not in phone_traffic, so it goes to the same
     * service as the speaker-list calls rather than to SEND_VERIFY_CODE's service.
     */
    public static final Action MOBILE_REGISTER = new Action("speaker_account", "mobile_register", Action.SOURCE);
    public static final Action UPDATE_SELECTED_SPEAKER = new Action("speaker_account", "update_selected_speaker", Action.SOURCE);
    public static final Action UPDATE_SPEAKER_INFO = new Action("speaker_account", "update_speaker_info", Action.SOURCE);
    /**
     * ON_START and INVERSE_CONTROL_ACTION are sent through the account domain as well, not through
     * a player domain.
     */
    public static final Action ON_START = new Action("speaker_account", "on_start", Action.SOURCE);
    public static final Action INVERSE_CONTROL_ACTION = new Action("speaker_account", "inverse_control_action", Action.SOURCE);
    /**
     * This is the last account code. A new account call needs its own constant here with the
     * "speaker_account" domain.
     */
    public static final Action PUSH_HIGH_VOICE = new Action("speaker_account", "push_high_voice", Action.SOURCE);

    // 技能
    public static final Action SKILL_LIST = new Action("skill", "skill_list", Action.SOURCE);
    /**
     * This is a separate code from SKILL_LIST under the same "skill" domain, so the two are
     * distinct server calls. The caller picks between them by choosing the constant.
     */
    public static final Action SKILL_LIST_WITH_STYLE = new Action("skill", "skill_list_with_style", Action.SOURCE);
    public static final Action SKILL_DETAIL = new Action("skill", "skill_detail", Action.SOURCE);
    public static final Action GET_SKILL_EQ_DETAIL = new Action("skill", "get_skill_eq_detail", Action.SOURCE);
    public static final Action GET_SKILL_EQ_ORDER_DETAIL = new Action("skill", "get_skill_eq_order_detail", Action.SOURCE);
    /**
     * GET_BANNER_LIST and the equipment and name codes below it go to the "skill" service too, not
     * to a service of their own.
     */
    public static final Action GET_BANNER_LIST = new Action("skill", "get_banner_list", Action.SOURCE);
    public static final Action SM_EQUIP_LIST = new Action("skill", "sm_equip_list", Action.SOURCE);
    public static final Action GET_MIDEA_ALLNAME = new Action("skill", "get_midea_allname", Action.SOURCE);

    // 对话历史
    public static final Action QUERY_HISTORY = new Action("history", "query_history", Action.SOURCE);
    /**
     * FEEDBACK, FEEDBACK_HISTORY and MUSIC_FEEDBACK carry three different codes, so each reaches
     * its own call even though all three share the "history" domain.
     */
    public static final Action FEEDBACK_HISTORY = new Action("history", "feedback_history", Action.SOURCE);
    public static final Action FEEDBACK = new Action("history", "feedback", Action.SOURCE);
    public static final Action MUSIC_FEEDBACK = new Action("history", "music_feedback", Action.SOURCE);
    /**
     * The field and the code both keep the spelling "recommand", and other code must refer to it
     * as it stands.
     */
    public static final Action HI_RECOMMAND = new Action("history", "hi_recommand", Action.SOURCE);
    public static final Action GET_HISTORY_TO_ORDER = new Action("history", "get_history_to_order", Action.SOURCE);
    /**
     * The field name ends in a lower-case "l" while the code is all lower case. References must
     * use GET_S3_PUT_URl exactly.
     */
    public static final Action GET_S3_PUT_URl = new Action("history", "get_s3_put_url", Action.SOURCE);

    // 音乐收藏
    public static final Action GET_COLLECTION = new Action("music_collection", "get_collection", Action.SOURCE);
    /**
     * This domain defines only a read and a delete. The add-to-collection codes in the file are in
     * the hammer block.
     */
    public static final Action DEL_COLLECTION = new Action("music_collection", "del_collection", Action.SOURCE);

    // 闹钟
    public static final Action ALARM_LIST = new Action("alarm", "alarm_list", Action.SOURCE);
    public static final Action ALARM_DETAIL = new Action("alarm", "alarm_detail", Action.SOURCE);
    public static final Action MODIFY_ALARM = new Action("alarm", "modify_alarm", Action.SOURCE);
    public static final Action SET_ALARM = new Action("alarm", "set_alarm", Action.SOURCE);
    public static final Action DELETE_ALARM = new Action("alarm", "delete_alarm", Action.SOURCE);
    /**
     * The simple-scene and say-bed codes share the "alarm" domain with the alarm calls above, so
     * they reach the same service.
     */
    public static final Action SIMPLE_SCENE_DETAIL = new Action("alarm", "simple_scene_detail", Action.SOURCE);
    public static final Action SET_SIMPLE_SCENE = new Action("alarm", "set_simple_scene", Action.SOURCE);
    public static final Action CHECK_SIMPLE_STEP = new Action("alarm", "check_simple_step", Action.SOURCE);
    public static final Action GET_SAY_BAD = new Action("alarm", "get_say_bad", Action.SOURCE);
    public static final Action GET_SAY_BED_MODIFY = new Action("alarm", "get_say_bed_modify", Action.SOURCE);
    public static final Action GET_SAY_BED_SWITCH = new Action("alarm", "get_say_bed_switch", Action.SOURCE);

    // 免打扰
    public static final Action NOT_DISTURB_CONFIG = new Action("not_disturb", "not_disturb_config", Action.SOURCE);
    /**
     * Turning the mode on and turning it off are two codes of their own, next to the config code
     * above.
     */
    public static final Action NOT_DISTURB_ON = new Action("not_disturb", "not_disturb_on", Action.SOURCE);
    public static final Action NOT_DISTURB_OFF = new Action("not_disturb", "not_disturb_off", Action.SOURCE);

    // 自定义指令
    public static final Action COMMAND_LIST = new Action("command", "command_list", Action.SOURCE);
    /**
     * The "command" domain covers both the user's own commands and the market ones,
     * COMMAND_MARKET_LIST to COMMAND_MARKET_COLLECT.
     */
    public static final Action COMMAND_CREATE = new Action("command", "command_create", Action.SOURCE);
    public static final Action COMMAND_UPDATE = new Action("command", "command_update", Action.SOURCE);
    public static final Action COMMAND_DELETE = new Action("command", "command_delete", Action.SOURCE);
    public static final Action COMMAND_RESOURCE_CHECK = new Action("command", "command_resource_check", Action.SOURCE);
    public static final Action COMMAND_WORD_CHECK = new Action("command", "command_word_check", Action.SOURCE);
    public static final Action COMMAND_MARKET_LIST = new Action("command", "command_market_list", Action.SOURCE);
    public static final Action COMMAND_MARKET_DETAIL = new Action("command", "command_market_detail", Action.SOURCE);
    /**
     * This is the last command code. The market codes are distinct calls from COMMAND_LIST even
     * though they share its domain.
     */
    public static final Action COMMAND_MARKET_COLLECT = new Action("command", "command_market_collect", Action.SOURCE);

    // 唤醒词
    public static final Action WAKE_WORD_LIST = new Action("wake_word", "wake_word_list", Action.SOURCE);
    public static final Action WAKE_WORD_CHECK = new Action("wake_word", "wake_word_check", Action.SOURCE);
    public static final Action WAKE_WORD_ADD = new Action("wake_word", "wake_word_add", Action.SOURCE);
    public static final Action WAKE_WORD_SWITCH = new Action("wake_word", "wake_word_switch", Action.SOURCE);
    public static final Action WAKE_WORD_DELETE = new Action("wake_word", "wake_word_delete", Action.SOURCE);
    public static final Action WAKE_WORD_TX_ROLLBACK = new Action("wake_word", "wake_word_tx_rollback", Action.SOURCE);
    /**
     * Both wake_word_tx codes share one domain with the list, add, switch and delete codes.
     */
    public static final Action WAKE_WORD_TX_RST = new Action("wake_word", "wake_word_tx_rst", Action.SOURCE);

    // 小微账号
    public static final Action GET_XIAOWEI_ACCOUNT = new Action("xiaowei", "get_xiaowei_account", Action.SOURCE);
    public static final Action GET_XIAOWEI_ACCOUNT_STATUS = new Action("xiaowei", "get_xiaowei_account_status", Action.SOURCE);
    public static final Action GET_XIAOWEI_PAY_INFO = new Action("xiaowei", "get_xiaowei_pay_info", Action.SOURCE);
    public static final Action GET_XIAOWEI_VIP_INFO = new Action("xiaowei", "get_xiaowei_vip_info", Action.SOURCE);

    // 寻找手机、运单与出行
    public static final Action GET_CELLPHONE_NUMBER = new Action("phone_traffic", "get_cellphone_number", Action.SOURCE);
    /**
     * By name, the phone_traffic domain holds three pairs: cellphone number with its verify code,
     * expost phone and list, and traffic address.
     */
    public static final Action SET_CELLPHONE_NUMBER = new Action("phone_traffic", "set_cellphone_number", Action.SOURCE);
    public static final Action SEND_VERIFY_CODE = new Action("phone_traffic", "send_verify_code", Action.SOURCE);
    public static final Action GET_EXPOST_PHONE = new Action("phone_traffic", "get_expost_phone", Action.SOURCE);
    public static final Action SET_EXPOST_PHONE = new Action("phone_traffic", "set_expost_phone", Action.SOURCE);
    public static final Action GET_EXPOST_LIST = new Action("phone_traffic", "get_expost_list", Action.SOURCE);
    public static final Action TRAFFIC_GET_ADDRESS = new Action("phone_traffic", "traffic_get_address", Action.SOURCE);
    /**
     * As with the cellphone and expost pairs, reading and writing the address are separate codes.
     */
    public static final Action TRAFFIC_SET_ADDRESS = new Action("phone_traffic", "traffic_set_address", Action.SOURCE);

    // 声纹支付
    public static final Action FREE_PAY_BIZAPP_VOICEPAY_AD_PIC = new Action("voice_print", "free_pay_bizapp_voicepay_ad_pic", Action.SOURCE);
    /**
     * The voice-print and payment-contract codes all share "voice_print", including the two
     * wwechat ones at the end.
     */
    public static final Action FREE_PAY_VOICE_PRINT_ACCOUNT_INFO = new Action("voice_print", "free_pay_voice_print_account_info", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_ADD = new Action("voice_print", "free_pay_voice_print_add", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_AGREEMENT = new Action("voice_print", "free_pay_voice_print_agreement", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_AGREEMENT_STOP = new Action("voice_print", "free_pay_voice_print_agreement_stop", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_DEL = new Action("voice_print", "free_pay_voice_print_del", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_LIST = new Action("voice_print", "free_pay_voice_print_list", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_REGAUTHINFO = new Action("voice_print", "free_pay_voice_print_regauthinfo", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_SPEAKER_REL = new Action("voice_print", "free_pay_voice_print_speaker_rel", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_STOP_ADD = new Action("voice_print", "free_pay_voice_print_stop_add", Action.SOURCE);
    public static final Action FREE_PAY_VOICE_PRINT_UPDATE_NICKNAME = new Action("voice_print", "free_pay_voice_print_update_nickname", Action.SOURCE);
    public static final Action FREE_PAY_WWECHAT_AFREEMENT_DEL = new Action("voice_print", "free_pay_wwechat_afreement_del", Action.SOURCE);
    /**
     * This is the last voice_print code. Its field and code keep the "wwechat" spelling, as the
     * entry above does.
     */
    public static final Action FREE_PAY_WWECHAT_CONTRACT_INFO = new Action("voice_print", "free_pay_wwechat_contract_info", Action.SOURCE);

    // 询问免费与冷启动
    public static final Action ASK_FREE_STATUS = new Action("music", "ask_free_status", Action.SOURCE);
    /**
     * These codes use the "music" domain, not music_collection or hammer, so they reach a
     * different service from the favourites calls.
     */
    public static final Action ASK_FREE_SWITCH = new Action("music", "ask_free_switch", Action.SOURCE);
    public static final Action COLD_BOOT_START_MUSIC = new Action("music", "cold_boot_start_music", Action.SOURCE);
    /**
     * This is a second cold-boot code next to COLD_BOOT_START_MUSIC. Both stay defined, and which
     * call goes out depends on the constant the caller picks.
     */
    public static final Action COLD_BOOT_START_MUSIC_V2 = new Action("music", "cold_boot_start_music_v2", Action.SOURCE);

    // 嗨音乐、电台与提醒
    public static final Action HAMMER_COLLECTION_LIST = new Action("hammer", "hammer_collection_list", Action.SOURCE);
    /**
     * HAMMER_COLLECTION_LIST has a code of its own, apart from the FM and music collection lists
     * below. All hammer calls share one domain, including the oldship and remind ones.
     */
    public static final Action HAMMER_FM_ADD_COLLECTION = new Action("hammer", "hammer_fm_add_collection", Action.SOURCE);
    public static final Action HAMMER_FM_COLLECTION_LIST = new Action("hammer", "hammer_fm_collection_list", Action.SOURCE);
    public static final Action HAMMER_FM_DELETE_COLLECTION = new Action("hammer", "hammer_fm_delete_collection", Action.SOURCE);
    public static final Action HAMMER_FM_SEARCH_LIST = new Action("hammer", "hammer_fm_search_list", Action.SOURCE);
    public static final Action HAMMER_MUSIC_ADD_COLLECTION = new Action("hammer", "hammer_music_add_collection", Action.SOURCE);
    public static final Action HAMMER_MUSIC_COLLECTION_LIST = new Action("hammer", "hammer_music_collection_list", Action.SOURCE);
    public static final Action HAMMER_MUSIC_DELETE_COLLECTION = new Action("hammer", "hammer_music_delete_collection", Action.SOURCE);
    public static final Action HAMMER_MUSIC_SEARCH_LIST = new Action("hammer", "hammer_music_search_list", Action.SOURCE);
    /**
     * The oldship edit, search and statistic codes go to the same "hammer" service as the
     * collection and FM calls.
     */
    public static final Action HAMMER_OLDSHIP_EDIT = new Action("hammer", "hammer_oldship_edit", Action.SOURCE);
    public static final Action HAMMER_OLDSHIP_SEARCH = new Action("hammer", "hammer_oldship_search", Action.SOURCE);
    public static final Action HAMMER_OLDSHIP_STATISTIC = new Action("hammer", "hammer_oldship_statistic", Action.SOURCE);
    public static final Action HAMMER_REMIND_DELETE = new Action("hammer", "hammer_remind_delete", Action.SOURCE);
    public static final Action HAMMER_REMIND_EDIT = new Action("hammer", "hammer_remind_edit", Action.SOURCE);
    public static final Action HAMMER_REMIND_LIST = new Action("hammer", "hammer_remind_list", Action.SOURCE);
    /**
     * This is the last constant of the class. A new call is added as another static final Action
     * in the block for its domain.
     */
    public static final Action HAMMER_REMIND_VIEW = new Action("hammer", "hammer_remind_view", Action.SOURCE);
}
