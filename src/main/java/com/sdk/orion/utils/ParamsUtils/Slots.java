/*
 * Bundles of request parameters: each nested class holds a fixed set of snake_case fields that are
 * filled once by a constructor or, for a few, through setters, and most classes expose no getters,
 * so their private fields can only be read through reflection. Several classes take values from
 * Constant in field initializers, which run on every instantiation before the constructor body, so
 * they capture whatever Constant returns at that moment. The wake-word classes inherit six such
 * fields from SlotsCommonParams. The alarm types nest date, time and an ExtraInfo subtype inside
 * AlarmSet, and HammerAlarmSet extends it. Empty classes produce instances with no fields at all.
 */
package com.sdk.orion.utils.ParamsUtils;

import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.bean.WakeUpValueBean;
import com.sdk.orion.utils.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields or methods of its own and serves only as the enclosing scope for the static nested
 * classes below, so each one is referred to as Slots.Name.
 */
public class Slots {

    public static class NoDotDisturb {
        /**
         * Initialized from Constant.getSpeakerSn() on each construction, before the constructor
         * body runs, so the value is whatever Constant holds at that moment, and it never changes
         * afterwards because no setter exists.
         */
        private String speaker_device_id = Constant.getSpeakerSn();
        private FromBean from;
        private ToBean to;

        /**
         * These two constants seed the field initializers of Time, but Time's only constructor
         * assigns all four fields, so a constructed Time always carries the caller's hours, never
         * these defaults.
         */
        public static final int DEFAULT_FROM_HOUR = 22;
        public static final int DEFAULT_TO_HOUR = 7;


        /**
         * Copies the four values from time into a from/to pair without any range check, so
         * Time(22, 30, 7, 0) yields from 22:30 and to 07:00. A null time throws
         * NullPointerException at the first field access.
         */
        public NoDotDisturb(Time time) {
            from = new FromBean(time.fromHour, time.fromMin);
            to = new ToBean(time.toHour,time.toMIn);
        }

        /**
         * Its field initializers of 7 and 0 are replaced by the only constructor, so each instance
         * holds exactly the hour and minute passed in.
         */
        public static class ToBean {
            private int hour = 7;
            private int minute = 0;

            public ToBean(int hour, int minute) {
                this.hour = hour;
                this.minute = minute;
            }
        }

        /**
         * Same shape as ToBean: the initial 22 and 0 are overwritten by the constructor, and the
         * two classes differ only in which end of the period they are stored under.
         */
        public static class FromBean {
            private int hour = 22;
            private int minute = 0;

            public FromBean(int hour, int minute) {
                this.hour = hour;
                this.minute = minute;
            }
        }

        /**
         * Carries the four values passed to NoDotDisturb. Its fields are public and mutable, so a
         * caller may change them after construction, but NoDotDisturb reads them only once, inside
         * its own constructor.
         */
        public static class Time {
            public int fromHour = DEFAULT_FROM_HOUR;
            public int toHour = DEFAULT_TO_HOUR;
            public int fromMin;
            public int toMIn;

            public Time(int fromHour, int fromMin, int toHour, int toMIn) {
                this.fromHour = fromHour;
                this.fromMin = fromMin;
                this.toHour = toHour;
                this.toMIn = toMIn;
            }
        }


    }

    public static class GetS3PutUrl {
        private String object_key;
        private String client_type;

        public GetS3PutUrl(String object_key) {
            this.object_key = object_key;
            // client_type is not a parameter; every instance gets this fixed string and only
            // object_key varies.
            this.client_type = "app_android";
        }
    }

    public static class PlaceOrder {
        private int sub_source;
        private String album_id;
        private String track_id;
        private String content_id;

        /**
         * Stores all four values as given; no field is derived or checked, so null strings stay
         * null.
         */
        public PlaceOrder(int sub_source, String album_id, String track_id, String content_id) {
            this.sub_source = sub_source;
            this.album_id = album_id;
            this.track_id = track_id;
            this.content_id = content_id;

        }
    }

    /**
     * 公共参数
     */
    public static class DeviceInfo {
        /**
         * Reused as a nested value by InverseControlAction and SpeakerStatus, both of which store
         * the reference they are given.
         */
        private String device_id;
        private String device_type;

        public DeviceInfo(String device_id, String device_type) {
            this.device_id = device_id;
            this.device_type = device_type;
        }
    }

    public static class InverseControlAction {
        private String action_key;
        private String action;
        private ActionValue value;
        private String speaker_device_id;
        private DeviceInfo app_device_info;

        /**
         * Stores the five arguments unchanged; value and app_device_info are kept by reference, so
         * changes made to those objects later are visible through this one.
         */
        public InverseControlAction(String action_key, String action, ActionValue value, String speaker_device_id, DeviceInfo app_device_info) {
            this.action_key = action_key;
            this.action = action;
            this.value = value;
            this.speaker_device_id = speaker_device_id;
            this.app_device_info = app_device_info;
        }

        /**
         * Each constructor fills a different subset of the fields, and every field it does not
         * assign stays null or 0. content_id and track_index are final, so every constructor must
         * assign them, which is why the two short constructors set them to an empty string and 0.
         */
        public static class ActionValue {
            public String domain;
            public String album_id;
            public String album_title;
            public String track_id;
            public String source;
            public String track;
            public String volume;
            /**
             * Final together with track_index: after construction these two cannot change, while
             * the other public fields remain writable.
             */
            public final String content_id;
            public final int track_index;
            public String text;
            public String artist;
            public int sub_source;
            public String intent;
            public String title;
            /**
             * Private and assigned only by the thirteen-argument constructor; every other
             * constructor leaves it null.
             */
            private String duration_second;

            /**
             * The only constructor that sets duration_second. intent and sub_source are left unset
             * here, at null and 0.
             */
            public ActionValue(String domain, String album_id, String album_title, String track_id, String source, String track, String volume, String content_id, int track_index, String text, String artist, String title, String duration_second) {
                this.domain = domain;
                this.album_id = album_id;
                this.album_title = album_title;
                this.track_id = track_id;
                this.source = source;
                this.track = track;
                this.volume = volume;
                this.content_id = content_id;
                this.track_index = track_index;
                this.text = text;
                this.artist = artist;
                this.title = title;
                this.duration_second = duration_second;
            }

            /**
             * Same as the previous constructor without duration_second, so that field stays null.
             */
            public ActionValue(String domain, String album_id, String album_title, String track_id, String source, String track, String volume, String content_id, int track_index, String text, String artist, String title) {
                this.domain = domain;
                this.album_id = album_id;
                this.album_title = album_title;
                this.track_id = track_id;
                this.source = source;
                this.track = track;
                this.volume = volume;
                this.content_id = content_id;
                this.track_index = track_index;
                this.text = text;
                this.artist = artist;
                this.title = title;

            }

            /**
             * Sets only the first nine fields; text, artist, title, intent and duration_second
             * stay null and sub_source stays 0.
             */
            public ActionValue(String domain, String album_id, String album_title, String track_id, String source, String track, String volume, String content_id, int track_index) {
                this.domain = domain;
                this.album_id = album_id;
                this.album_title = album_title;
                this.track_id = track_id;
                this.source = source;
                this.track = track;
                this.volume = volume;
                this.content_id = content_id;
                this.track_index = track_index;

            }

            /**
             * Sets only domain and intent, plus the required final fields as an empty string and
             * 0.
             */
            public ActionValue(String domain, String intent) {
                this.domain = domain;
                this.intent = intent;
                this.content_id = "";
                this.track_index = 0;
            }

            /**
             * domain and intent are fixed here, so the caller supplies only the text; for example
             * ActionValue("hello") yields domain general_command, intent app_key_text_query and
             * text hello.
             */
            public ActionValue(String text) {
                this.domain = "general_command";
                this.intent = "app_key_text_query";
                this.text = text;
                this.content_id = "";
                this.track_index = 0;
            }
        }
    }

    public static class SpeakerStatus {
        private String speaker_device_id;
        private String action_key;
        private DeviceInfo app_device_info;

        /**
         * Stores the three values as given; app_device_info is kept by reference.
         */
        public SpeakerStatus(String speaker_device_id, String action_key, DeviceInfo app_device_info) {
            this.speaker_device_id = speaker_device_id;
            this.action_key = action_key;
            this.app_device_info = app_device_info;
        }
    }

    public static class HammerOldShipStatisticParams {
        private String degree;
        private String type;

        public HammerOldShipStatisticParams(String degree, String type) {
            this.degree = degree;
            this.type = type;
        }
    }

    public static class HammerOldShipEditParams {
        private String ship;

        public HammerOldShipEditParams(String ship) {
            this.ship = ship;
        }
    }

    public static class HammerFmSearchParams {
        private String type;

        public HammerFmSearchParams(String type) {
            this.type = type;
        }
    }

    public static class HammerMusicCollectParams {
        private String track_id;
        private String artist;
        private String album;
        private String title;

        /**
         * Leaves artist, album and title null; the four-argument constructor below fills all of
         * them.
         */
        public HammerMusicCollectParams(String track_id) {
            this.track_id = track_id;
        }

        public HammerMusicCollectParams(String track_id, String artist, String album, String title) {
            this.track_id = track_id;
            this.artist = artist;
            this.album = album;
            this.title = title;
        }
    }

    public static class HammerMusicSingerParams {
        private String type;
        private String input;

        public HammerMusicSingerParams(String type, String input) {
            this.type = type;
            this.input = input;
        }
    }

    public static class PushHighVoiceParams {
        private String speaker_sn;

        public PushHighVoiceParams(String speaker_sn) {
            this.speaker_sn = speaker_sn;
        }
    }

    public static class MusicColdStartV2Params {
        private String page;
        private String choose_page;
        private String choose_ids;

        public MusicColdStartV2Params(String page, String choose_page, String choose_ids) {
            this.page = page;
            this.choose_page = choose_page;
            this.choose_ids = choose_ids;
        }
    }

    public static class ColdBootParams {
        private int step;
        private List<Integer> choose_ids;

        /**
         * choose_ids is stored by reference without a copy, so changes the caller makes to that
         * list afterwards show up in this object.
         */
        public ColdBootParams(int step, List<Integer> choose_ids) {
            this.step = step;
            this.choose_ids = choose_ids;
        }
    }

    /**
     * Besides txid, each instance carries the six fields of SlotsCommonParams, which are
     * initialized before this constructor body runs.
     */
    public static class WakeWordTxRst extends SlotsCommonParams {
        private int txid;

        public WakeWordTxRst(int txid) {
            this.txid = txid;
        }
    }

    /**
     * Same shape as WakeWordTxRst; the two differ only in their class, not in their fields.
     */
    public static class WakeWordTxRollback extends SlotsCommonParams {
        private int txid;

        public WakeWordTxRollback(int txid) {
            this.txid = txid;
        }
    }

    /**
     * Takes the numeric id of an existing wake word, while WakeWordCheck and WakeWordAdd take the
     * word text instead.
     */
    public static class WakeWordDel extends SlotsCommonParams {
        private int wake_word_id;

        public WakeWordDel(int wake_word_id) {
            this.wake_word_id = wake_word_id;
        }
    }

    public static class WakeWordSwitch extends SlotsCommonParams {
        private int wake_word_id;

        public WakeWordSwitch(int wake_word_id) {
            this.wake_word_id = wake_word_id;
        }
    }

    public static class WakeWordCheck extends SlotsCommonParams {
        private String wake_word;

        public WakeWordCheck(String wake_word) {
            this.wake_word = wake_word;
        }
    }

    /**
     * Both strings are stored as given, with no check that the spelling matches the word.
     */
    public static class WakeWordAdd extends SlotsCommonParams {
        private String wake_word;
        private String wake_word_spelling;

        public WakeWordAdd(String wake_word, String wake_word_spelling) {
            this.wake_word = wake_word;
            this.wake_word_spelling = wake_word_spelling;
        }
    }

    public static class SpeakerInfo {
        private String speaker_id;
        private String speaker_device_id;
        private String name;
        private String version;
        private String model;
        private String sn;
        private String ssid;
        private String imei;
        private String os_version;

        /**
         * Plain copy of nine strings; nothing is read from Constant here, unlike the classes that
         * fill speaker_sn themselves.
         */
        public SpeakerInfo(String speaker_id, String speaker_device_id, String name, String version, String model, String sn, String ssid, String imei, String os_version) {
            this.speaker_id = speaker_id;
            this.speaker_device_id = speaker_device_id;
            this.name = name;
            this.version = version;
            this.model = model;
            this.sn = sn;
            this.ssid = ssid;
            this.imei = imei;
            this.os_version = os_version;
        }
    }

    public static class UpdateH5 {
        private String os_type;
        private String ovs_sdk_os;
        private String ovs_sdk_version;
        private String speaker_sn;
        private String speaker_sn_version;

        /**
         * Carries the same kinds of values that SlotsCommonParams reads from Constant, but here
         * the caller passes each one explicitly.
         */
        public UpdateH5(String os_type, String ovs_sdk_os, String ovs_sdk_version, String speaker_sn, String speaker_sn_version) {
            this.os_type = os_type;
            this.ovs_sdk_os = ovs_sdk_os;
            this.ovs_sdk_version = ovs_sdk_version;
            this.speaker_sn = speaker_sn;
            this.speaker_sn_version = speaker_sn_version;
        }
    }


    public static class VoicePrintIdNickname {
        private int voiceprint_id;
        private String nickname;

        public VoicePrintIdNickname(int voiceprint_id, String nickname) {
            this.voiceprint_id = voiceprint_id;
            this.nickname = nickname;
        }
    }

    public static class VoicePrintIdContext {
        private int voiceprint_id;
        private int context;

        public VoicePrintIdContext(int voiceprint_id, int context) {
            this.voiceprint_id = voiceprint_id;
            this.context = context;
        }
    }


    public static class VoicePrintIdSn {
        private int voiceprint_id;
        private String speaker_sn;

        public VoicePrintIdSn(int voiceprint_id, String speaker_sn) {
            this.voiceprint_id = voiceprint_id;
            this.speaker_sn = speaker_sn;
        }
    }

    public static class VoicePrintIdType {
        private int voiceprint_id;
        private int os_type;
        private String speaker_sn;

        /**
         * os_type is an int here, whereas the other classes in this group that have os_type store
         * it as a String.
         */
        public VoicePrintIdType(int voiceprint_id, int os_type, String speaker_sn) {
            this.voiceprint_id = voiceprint_id;
            this.os_type = os_type;
            this.speaker_sn = speaker_sn;
        }
    }

    public static class VoicePrintId {
        private int voiceprint_id;

        public VoicePrintId(int voiceprint_id) {
            this.voiceprint_id = voiceprint_id;
        }
    }

    public static class VoicePrintAdd {
        //音箱sn
        private String speaker_sn;
        private String nickname;
        private String sex;
        private String age_bracket;

        /**
         * The four strings are stored unchanged; sex and age_bracket are not checked against any
         * set of values.
         */
        public VoicePrintAdd(String speaker_sn, String nickname, String sex, String age_bracket) {
            this.speaker_sn = speaker_sn;
            this.nickname = nickname;
            this.sex = sex;
            this.age_bracket = age_bracket;
        }
    }

    public static class VoicePrintSn {
        private String speaker_sn;

        public VoicePrintSn(String speaker_sn) {
            this.speaker_sn = speaker_sn;
        }
    }

    public static class HistoryIdToOrder {
        private String history_id;

        public HistoryIdToOrder(String history_id) {
            this.history_id = history_id;
        }
    }

    public static class SmartHome {
        private String speaker_sn;

        public SmartHome(String speaker_sn) {
            this.speaker_sn = speaker_sn;
        }
    }

    public static class WakeUpChildBean {
        private String sound_id;
        private String speaker_device_id;
        private int sound_status;
        private int alarm_id;

        /**
         * sound_status and alarm_id are plain ints with no range checks; this object becomes the
         * sound_info of a WakeUpSwitch.
         */
        public WakeUpChildBean(String sound_id, String speaker_device_id, int sound_status, int alarm_id) {
            this.sound_id = sound_id;
            this.speaker_device_id = speaker_device_id;
            this.sound_status = sound_status;
            this.alarm_id = alarm_id;
        }
    }

    public static class WakeUpSwitch {
        public WakeUpChildBean sound_info;

        /**
         * Stores the reference as given; sound_info is public, so it can be replaced after
         * construction.
         */
        public WakeUpSwitch(WakeUpChildBean sound_info) {
            this.sound_info = sound_info;
        }
    }

    public static class WakeUpBean {
        private List<TimeBeanX> time;
        private SoundInfo sound_info;

        /**
         * Builds a list holding exactly one TimeBeanX made from the first three arguments. No
         * method adds more entries, so the list always has size one.
         */
        public WakeUpBean(String slot_type, String text, WakeUpValueBean value, SoundInfo sound_info) {
            time = new ArrayList<>();
            TimeBeanX x = new TimeBeanX(slot_type, text, value);
            this.sound_info = sound_info;
            this.time.add(x);
        }

        /**
         * Public so callers can build one and pass it to the WakeUpBean constructor, which stores
         * it by reference.
         */
        public static class SoundInfo {
            private String sound_id;
            private String sound_url;
            private String speaker_device_id;

            public SoundInfo(String sound_id, String sound_url, String speaker_device_id) {
                this.sound_id = sound_id;
                this.sound_url = sound_url;
                this.speaker_device_id = speaker_device_id;
            }
        }

        /**
         * Private with a private constructor, so only WakeUpBean can create entries, and it
         * creates exactly one per instance.
         */
        private static class TimeBeanX {
            private String slot_type;
            private String text;
            private WakeUpValueBean value;

            private TimeBeanX(String slot_type, String text, WakeUpValueBean value) {
                this.slot_type = slot_type;
                this.text = text;
                this.value = value;
            }

        }

    }

    // 想要market_command_id
    public static class CommandMarketCollect {
        private int market_command_id;

        public CommandMarketCollect(int market_command_id) {
            this.market_command_id = market_command_id;
        }
    }


    // 想要market_command_id
    public static class CommandMarketDetail {
        private int market_command_id;

        public CommandMarketDetail(int market_command_id) {
            this.market_command_id = market_command_id;
        }
    }


    /**
     * No fields, so an instance stands for a request with no parameters of its own.
     */
    public static class CommandMarketList {
    }

    public static class CommandWordCheck {
        private String command_text;

        public CommandWordCheck(String command_text) {
            this.command_text = command_text;
        }
    }

    public static class CommandUpdate {
        private String command_text;
        private int is_example;
        private int command_id;
        private CommandCUCBean action;

        /**
         * Leaves all fields at null or 0; the setters below fill them one at a time, so the
         * command_id and action set later are what the object holds.
         */
        public CommandUpdate() {
        }

        /**
         * Note the argument order: command_id comes first here, while the fields are assigned in a
         * different order; only the names matter for the values.
         */
        public CommandUpdate(int command_id, String command_text, int is_example, CommandCUCBean action) {
            this.command_text = command_text;
            this.is_example = is_example;
            this.command_id = command_id;
            this.action = action;
        }

        public void setAction(CommandCUCBean action) {
            this.action = action;
        }

        public void setCommand_id(int command_id) {
            this.command_id = command_id;
        }

        public void setCommand_text(String command_text) {
            this.command_text = command_text;
        }

        public void setIs_example(int is_example) {
            this.is_example = is_example;
        }
    }

    public static class CommandCreate {
        private String command_text;
        private int is_example;
        private CommandCUCBean action;

        /**
         * Like CommandUpdate without command_id: create the object empty and fill it through the
         * setters, or pass all three values at once.
         */
        public CommandCreate() {
        }

        public CommandCreate(String command_text, int is_example, CommandCUCBean action) {
            this.command_text = command_text;
            this.is_example = is_example;
            this.action = action;
        }

        public void setAction(CommandCUCBean action) {
            this.action = action;
        }

        public void setCommand_text(String command_text) {
            this.command_text = command_text;
        }

        public void setIs_example(int is_example) {
            this.is_example = is_example;
        }
    }


    public static class CommandDeleteById {
        private int command_id;

        public CommandDeleteById(int command_id) {
            this.command_id = command_id;
        }
    }

    /**
     * No fields; instances carry nothing beyond their type.
     */
    public static class OnStart {
    }


    /**
     * These three classes are empty, so instances carry no parameters.
     */
    public static class XiaoWeiPayInfo {
    }

    public static class XiaoWeiAccountStatus {
    }

    public static class XiaoWeiVipInfo {
    }

    public static class UnbindXiaoWeiAccount {
        private String opt;

        /**
         * opt is the only value carried and is stored as given.
         */
        public UnbindXiaoWeiAccount(String opt) {
            this.opt = opt;
        }
    }

    public static class XiaoWeiAccount {
        private String access_token;
        private String refresh_token;
        private int expires_in;
        private String qq_open_id;
        private String opt;

        /**
         * Stores the five values unchanged; expires_in is an int and is not converted or checked
         * here.
         */
        public XiaoWeiAccount(String access_token, String refresh_token, int expires_in, String qq_open_id, String opt) {
            this.access_token = access_token;
            this.refresh_token = refresh_token;
            this.expires_in = expires_in;
            this.qq_open_id = qq_open_id;
            this.opt = opt;
        }
    }

    /**
     * 美的云
     */
    public static class MideaReName {
        //设备ID
        private String equip_id;
        //设备名称
        private String equip_rename;
        /**
         * Has no constructor, so every field starts at null or 0 until the setters below are
         * called.
         */
        private String equip_rename_device;
        private String equip_rename_location;
        private int platform_id;

        public String getEquip_id() {
            return equip_id;
        }

        public String getEquip_rename() {
            return equip_rename;
        }

        public String getEquip_rename_device() {
            return equip_rename_device;
        }

        public String getEquip_rename_location() {
            return equip_rename_location;
        }

        public int getPlatform_id() {
            return platform_id;
        }

        public void setEquip_id(String equip_id) {
            this.equip_id = equip_id;
        }

        public void setEquip_rename(String equip_rename) {
            this.equip_rename = equip_rename;
        }

        public void setEquip_rename_device(String equip_rename_device) {
            this.equip_rename_device = equip_rename_device;
        }

        public void setEquip_rename_location(String equip_rename_location) {
            this.equip_rename_location = equip_rename_location;
        }

        public void setPlatform_id(int platform_id) {
            this.platform_id = platform_id;
        }
    }

    public static class MideaRenameResp {

        /**
         * common has only a getter and extra has both a getter and a setter, so within this class
         * common can be filled only by reflection.
         */
        private List<String> common;
        private List<String> extra;

        public List<String> getCommon() {
            return common;
        }

        public List<String> getExtra() {
            return extra;
        }

        public void setExtra(List<String> extra) {
            this.extra = extra;
        }
    }


    /**
     * Declares Serializable. Its fields are a String, an int and a List whose stored reference is
     * kept as passed.
     */
    public static class CheckSimpleStep implements Serializable {

        private String domain;
        private int step_type;
        private List<String> params;

        /**
         * params is stored by reference, so later changes to the passed list are visible here.
         */
        public CheckSimpleStep(String domain, int step_type, List<String> params) {
            this.domain = domain;
            this.step_type = step_type;
            this.params = params;
        }


        public String getDomain() {
            return domain;
        }

        public List<String> getParams() {
            return params;
        }

        public int getStep_type() {
            return step_type;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public void setStep_type(int step_type) {
            this.step_type = step_type;
        }


    }

    /**
     * Same fields as CheckSimpleStep plus group, and it is also Serializable.
     */
    public static class SimpleScene implements Serializable {
        private String domain;
        private int group;
        private int step_type;
        private List<String> params;

        public SimpleScene(String domain, int group, int step_type, List<String> params) {
            this.domain = domain;
            this.group = group;
            this.step_type = step_type;
            this.params = params;
        }

        public String getDomain() {
            return domain;
        }

        public int getGroup() {
            return group;
        }

        public List<String> getParams() {
            return params;
        }

        public int getStep_type() {
            return step_type;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public void setParams(List<String> params) {
            this.params = params;
        }

        public void setStep_type(int step_type) {
            this.step_type = step_type;
        }
    }

    public static class SimpleSceneDetail {
        private int scene_id;

        public SimpleSceneDetail(int scene_id) {
            this.scene_id = scene_id;
        }
    }

    public static class AlarmDelete {
        private int alarm_id;

        public AlarmDelete(int alarm_id) {
            this.alarm_id = alarm_id;
        }
    }

    /**
     * Adds event to the AlarmSet fields and always passes an empty legal_type to the superclass.
     */
    public static class HammerAlarmSet extends AlarmSet {
        private String event;

        public HammerAlarmSet(int alarmId, int type, int subType, DateBean date, TimeBean time, int[] week, int alarmType, ExtraInfo extraInfo, String event) {
            // Forwards the alarm fields to the nine-argument AlarmSet constructor with legal_type
            // fixed to an empty string, then sets event.
            super(alarmId, type, subType, date, time, week, alarmType, extraInfo, "");
            this.event = event;
        }

        public HammerAlarmSet(int type, int subType, DateBean date, TimeBean time, int[] week, int alarmType, ExtraInfo extraInfo, String event) {
            // The same without an id, so alarm_id stays 0 through the eight-argument AlarmSet
            // constructor.
            super(type, subType, date, time, week, alarmType, extraInfo, "");
            this.event = event;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }
    }

    public static class AlarmSet {

        /**
         * Stays 0 when the eight-argument constructor is used, since only the nine-argument one
         * assigns it.
         */
        private int alarm_id;
        private int type;
        private int sub_type;
        private DateBean date;
        private TimeBean time;
        private int[] week;
        private int alarm_type;
        private ExtraInfo extra_info;
        /**
         * Set only through the constructors; it has no getter or setter.
         */
        private String legal_type;

        /**
         * Stores every argument as given; date, time, week and extra_info are kept by reference,
         * so changes to those objects or to the week array after construction show up here.
         */
        public AlarmSet(int alarm_id, int type, int sub_type, DateBean date, TimeBean time, int[] week, int alarm_type, ExtraInfo extra_info, String legal_type) {
            this.alarm_id = alarm_id;
            this.type = type;
            this.sub_type = sub_type;
            this.date = date;
            this.time = time;
            this.week = week;
            this.alarm_type = alarm_type;
            this.extra_info = extra_info;
            this.legal_type = legal_type;
        }

        /**
         * Identical to the constructor above except that alarm_id is not assigned and keeps its
         * default of 0.
         */
        public AlarmSet(int type, int sub_type, DateBean date, TimeBean time, int[] week, int alarm_type, ExtraInfo extra_info, String legal_type) {
            this.type = type;
            this.sub_type = sub_type;
            this.date = date;
            this.time = time;
            this.week = week;
            this.alarm_type = alarm_type;
            this.extra_info = extra_info;
            this.legal_type = legal_type;
        }


        public int getAlarm_id() {
            return alarm_id;
        }

        public int getAlarm_type() {
            return alarm_type;
        }

        public DateBean getDate() {
            return date;
        }

        public ExtraInfo getExtra_info() {
            return extra_info;
        }

        public int getSub_type() {
            return sub_type;
        }

        public TimeBean getTime() {
            return time;
        }

        public int getType() {
            return type;
        }

        public int[] getWeek() {
            return week;
        }

        public void setAlarm_id(int alarm_id) {
            this.alarm_id = alarm_id;
        }

        public void setAlarm_type(int alarm_type) {
            this.alarm_type = alarm_type;
        }

        public void setDate(DateBean date) {
            this.date = date;
        }

        public void setExtra_info(ExtraInfo extra_info) {
            this.extra_info = extra_info;
        }

        public void setSub_type(int sub_type) {
            this.sub_type = sub_type;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeek(int[] week) {
            this.week = week;
        }


        public static class DateBean {
            private int year;
            private int month;
            private int day;

            public DateBean(int year, int month, int day) {
                this.year = year;
                this.month = month;
                this.day = day;
            }

            public int getDay() {
                return day;
            }

            public int getMonth() {
                return month;
            }

            public int getYear() {
                return year;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }


        /**
         * Holds only hour and minute, so times are carried at minute precision.
         */
        public static class TimeBean {
            private int hour;
            private int minute;

            /**
             * Only hour and minute are assigned; the second argument is not stored in any field.
             */
            public TimeBean(int hour, int minute, int second) {
                this.hour = hour;
                this.minute = minute;
            }

            public int getHour() {
                return hour;
            }

            public int getMinute() {
                return minute;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }
        }


        /**
         * Has no fields of its own. It is the common type for extra_info, which can hold an
         * ExtraInfoBean (ring_type) or a SceneExtraInfoBean (scene_id). Which one is used decides
         * which key the alarm carries.
         */
        public static class ExtraInfo {
        }

        /**
         * Choosing this subtype as extra_info gives the alarm a ring_type string.
         */
        public static class ExtraInfoBean extends ExtraInfo {

            private String ring_type;

            public ExtraInfoBean(String ring_type) {
                this.ring_type = ring_type;
            }

            public String getRing_type() {
                return ring_type;
            }

            public void setRing_type(String ring_type) {
                this.ring_type = ring_type;
            }
        }

        /**
         * Choosing this subtype as extra_info gives the alarm a scene_id integer in place of
         * ring_type.
         */
        public static class SceneExtraInfoBean extends ExtraInfo {
            private int scene_id;


            public SceneExtraInfoBean(int scene_id) {
                this.scene_id = scene_id;
            }

            public int getScene_id() {
                return scene_id;
            }

            public void setScene_id(int scene_id) {
                this.scene_id = scene_id;
            }
        }

    }

    public static class AlarmDetail {
        private int alarm_id;

        public AlarmDetail(int alarm_id) {
            this.alarm_id = alarm_id;
        }
    }

    /**
     * No fields, so an instance carries no parameters.
     */
    public static class AlarmList {
    }


    /**
     * Both strings are stored unchanged; id is a String, unlike the int ids used by the alarm and
     * command classes.
     */
    public static class DelCollection {
        private String source_type;
        private String id;

        public DelCollection(String source_type, String id) {
            this.source_type = source_type;
            this.id = id;
        }
    }

    public static class Collection {
        private String page;
        private String source_type;

        /**
         * page is a String here, not an int, and is stored without any parsing.
         */
        public Collection(String page, String source_type) {
            this.page = page;
            this.source_type = source_type;
        }
    }

    public static class MideaReNameReq {

        private String sh_equip_type_id;

        public MideaReNameReq(String sh_equip_type_id) {
            this.sh_equip_type_id = sh_equip_type_id;
        }

        /**
         * The getter's name differs from the field name but returns that same field unchanged.
         */
        public String getEquipTypeId() {
            return sh_equip_type_id;
        }

    }

    public static class TrafficInfoBean {
        private TrafficInfo traffic_info;

        /**
         * Stores the TrafficInfo reference as given, without a copy.
         */
        public TrafficInfoBean(TrafficInfo traffic_info) {
            this.traffic_info = traffic_info;
        }
    }

    /**
     * Both fields are final, so an instance is fixed once built; the strings are not validated.
     */
    public static class ExpostPhoneParams {
        private final String mobile;
        private final String verifycode;

        public ExpostPhoneParams(String mobile, String verifycode) {
            this.mobile = mobile;
            this.verifycode = verifycode;
        }
    }

    /**
     * Carries only mobile, which is final and stored unchanged.
     */
    public static class MobileVerifyCodeParams {
        private final String mobile;

        public MobileVerifyCodeParams(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Unlike the neighbouring classes, its single field is public and mutable.
     */
    public static class CellphoneBean {
        public String cellphone;

        public CellphoneBean(String cellphone) {
            this.cellphone = cellphone;
        }
    }

    public static class ConnectedStatus {
        private String wifi_key;

        public ConnectedStatus(String wifi_key) {
            this.wifi_key = wifi_key;
        }
    }

    public static class MusicFeedBack {
        private String history_id;
        private List<Integer> reason_id_arr;

        /**
         * reason_id_arr is kept by reference, so later changes to the list are visible through
         * this object.
         */
        public MusicFeedBack(String history_id, List<Integer> reason_id_arr) {
            this.history_id = history_id;
            this.reason_id_arr = reason_id_arr;
        }
    }

    public static class SpeakerUpdate {
        private String mobile_id;
        private String mobile_device_id;
        private String control_speaker_id;
        private String control_speaker_device_id;
        private String mobile_os_type;

        /**
         * Stores all five strings as given; none of them is read from Constant.
         */
        public SpeakerUpdate(String mobile_id, String mobile_device_id, String control_speaker_id, String control_speaker_device_id, String mobile_os_type) {
            this.mobile_id = mobile_id;
            this.mobile_device_id = mobile_device_id;
            this.control_speaker_id = control_speaker_id;
            this.control_speaker_device_id = control_speaker_device_id;
            this.mobile_os_type = mobile_os_type;
        }
    }

    public static class MobileDeviceId {
        private String mobile_device_id;
        private String mobile_id;

        /**
         * Leaves mobile_id null; the two-argument constructor below sets both ids, with mobile_id
         * first.
         */
        public MobileDeviceId(String mobile_device_id) {
            this.mobile_device_id = mobile_device_id;
        }

        public MobileDeviceId(String mobile_id, String mobile_device_id) {
            this.mobile_id = mobile_id;
            this.mobile_device_id = mobile_device_id;
        }
    }

    public static class SpeakerDeviceId {
        private String speaker_device_id;
        private String speaker_id;

        /**
         * Leaves speaker_id null; the two-argument constructor below takes speaker_id first, then
         * speaker_device_id.
         */
        public SpeakerDeviceId(String speaker_device_id) {
            this.speaker_device_id = speaker_device_id;
        }

        public SpeakerDeviceId(String speaker_id, String speaker_device_id) {
            this.speaker_id = speaker_id;
            this.speaker_device_id = speaker_device_id;
        }
    }

    /**
     * No fields; instances carry no parameters.
     */
    public static class SpeakerHiRecommands {
    }

    public static class QueryHistory {
        private int offset;
        private int num;
        private long timeLine;
        private String speaker_id;
        private String speaker_device_id;

        /**
         * Stores all five values unchanged; timeLine is a long, while offset and num are ints with
         * no bounds check.
         */
        public QueryHistory(int offset, int num, long timeLine, String speaker_id, String speaker_device_id) {
            this.offset = offset;
            this.num = num;
            this.timeLine = timeLine;
            this.speaker_id = speaker_id;
            this.speaker_device_id = speaker_device_id;
        }
    }

    public static class Feedback {
        private String suggest;
        private String contact_way;
        private String os_version;
        private String os_type;
        private String rom_version;
        private String speaker_version;
        private String app_version;
        private String device_id;
        private String channel_id;

        /**
         * Of the nine fields, six come from the arguments and three from Constant: os_type,
         * speaker_version and device_id are read from static fields of Constant when the object is
         * built.
         */
        public Feedback(String suggest, String contact_way, String os_version, String rom_version, String app_version, String channel_id) {
            this.suggest = suggest;
            this.contact_way = contact_way;
            this.os_version = os_version;
            this.os_type = Constant.os_type;
            this.rom_version = rom_version;
            this.speaker_version = Constant.speakerVersion;
            this.app_version = app_version;
            // Reads the static field Constant.speakerDeviceId directly, unlike other classes here,
            // which call Constant.getSpeakerSn().
            this.device_id = Constant.speakerDeviceId;
            this.channel_id = channel_id;
        }
    }

    public static class FeedbackHistory {
        private String history_id;
        private String type;
        private String feedback;

        public FeedbackHistory(String history_id, String type, String feedback) {
            this.history_id = history_id;
            this.type = type;
            this.feedback = feedback;
        }
    }

    public static class SkillDetailView {
        private final int typeid;
        /**
         * Starts as an empty string, so an instance built with the one-argument constructor still
         * holds "" and not null.
         */
        private String productNo = "";

        public SkillDetailView(int typeid) {
            this.typeid = typeid;
        }

        public SkillDetailView(int typeid, String productNo) {
            this.typeid = typeid;
            this.productNo = productNo;
        }
    }

    public static class SkillDetail {
        private final String skill_id;
        private final String skill_type;

        /**
         * Takes the type as an int but stores it as a String.
         */
        public SkillDetail(String skill_id, int type) {
            this.skill_id = skill_id;
            // String concatenation with an empty string turns the int into its decimal text: type
            // 3 gives "3" and -1 gives "-1".
            this.skill_type = "" + type;
        }
    }

    /**
     * Subclasses inherit these six final fields and pick up their values automatically, because
     * the initializers run before each subclass constructor body.
     */
    public static class SlotsCommonParams {
        /**
         * Each field is read from Constant once per instance; later changes to Constant do not
         * reach an object that already exists.
         */
        private final String ovs_sdk_version = Constant.ovs_sdk_version;
        private final String os_type = Constant.os_type;
        private final String mobile_os_type = Constant.mobile_os_type;
        private final String ovs_sdk_os = Constant.ovs_sdk_os;
        /**
         * Calls the Constant getters at construction time, so the result depends on what those
         * getters return when the object is created.
         */
        private final String speaker_sn = Constant.getSpeakerSn();
        private final String speaker_sn_version = Constant.getSpeakerVersion();
    }

    /**
     * speaker_sn comes from Constant at construction and client_tab is always smartHome; the
     * caller supplies nothing.
     */
    public static class SpeakSnAndTab {
        private final String speaker_sn = Constant.getSpeakerSn();
        private final String client_tab;

        public SpeakSnAndTab() {
            this.client_tab = "smartHome";
        }
    }

    /**
     * Same shape as SpeakSnAndTab; the only difference is the fixed client_tab value, skillBanner.
     */
    public static class SpeakSn {
        private final String speaker_sn = Constant.getSpeakerSn();
        private final String client_tab;

        public SpeakSn() {
            this.client_tab = "skillBanner";
        }
    }

    public static class SwitchAskFreeStatus {
        private final String speaker_sn = Constant.getSpeakerSn();
        private final String status;

        /**
         * The caller supplies only status, stored as given; speaker_sn is filled from Constant by
         * its initializer.
         */
        public SwitchAskFreeStatus(String status) {
            this.status = status;
        }
    }

    /**
     * The single field is filled from Constant when the object is created, so the no-argument
     * default constructor is enough.
     */
    public static class AskFreeStatus {
        private final String speaker_sn = Constant.getSpeakerSn();
    }

    public static class SpeakerId {
        private final String speaker_device_id;

        /**
         * Despite the class name, the stored field is speaker_device_id and it is final.
         */
        public SpeakerId(String speaker_device_id) {
            this.speaker_device_id = speaker_device_id;
        }
    }

}
