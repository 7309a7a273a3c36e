/*
 * Builds the fixed menus of alarm sound sources, where each entry is a title, a subtitle and a
 * type tag. Every call creates a new list and resolves its strings from the app context at that
 * moment. Callers can therefore modify the list they get without affecting later calls. The name
 * from OrionResConfig is prefixed to the radio title and to the subtitles of the first two set
 * types.
 */
package com.sdk.orion.lib.myalarm.utils;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultAlarmCustomBean;
import com.sdk.orion.lib.myalarm.bean.OrionDefaultSetTypeBean;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;

import java.util.ArrayList;

public class OrionAccountAlarmUtil {

    /**
     * Returns three entries in the order FM, CUSTOM, CLASSIC, and the CLASSIC entry has an empty
     * subtitle.
     */
    public static ArrayList<OrionDefaultSetTypeBean> getDefaultSetType() {
        ArrayList<OrionDefaultSetTypeBean> types = new ArrayList<>();
        // The name and the resource suffix are joined directly, with no separator added between
        // them.
        types.add(new OrionDefaultSetTypeBean(OrionResConfig.getInstance().getName()
                + BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_diantai),
                OrionResConfig.getInstance().getName()
                        + BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_call_you_get_up),
                OrionDefaultSetTypeBean.Type.FM));
        types.add(new OrionDefaultSetTypeBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_custom),
                OrionResConfig.getInstance().getName()
                        + BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_play_for_you),
                OrionDefaultSetTypeBean.Type.CUSTOM));
        types.add(new OrionDefaultSetTypeBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_classical_music),
                "",
                OrionDefaultSetTypeBean.Type.CLASSIC));
        return types;
    }

    /**
     * Returns four custom source choices in the order MUSIC, FM, NEWS, BROADCAST, all with empty
     * subtitles.
     */
    public static ArrayList<OrionDefaultAlarmCustomBean> getDefaultAlarmCustom() {
        ArrayList<OrionDefaultAlarmCustomBean> types = new ArrayList<>();
        types.add(new OrionDefaultAlarmCustomBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_music),
                "",
                OrionDefaultAlarmCustomBean.Type.MUSIC));
        types.add(new OrionDefaultAlarmCustomBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_yousheng),
                "",
                OrionDefaultAlarmCustomBean.Type.FM));
        types.add(new OrionDefaultAlarmCustomBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_news),
                "",
                OrionDefaultAlarmCustomBean.Type.NEWS));
        types.add(new OrionDefaultAlarmCustomBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_broadcast),
                "",
                OrionDefaultAlarmCustomBean.Type.BROADCAST));
        return types;
    }

    /**
     * This is a shorter variant of getDefaultAlarmCustom with only MUSIC and NEWS, in that order.
     * The FM and BROADCAST choices are left out.
     */
    public static ArrayList<OrionDefaultAlarmCustomBean> getXiaoBaoAlarmCustom() {
        ArrayList<OrionDefaultAlarmCustomBean> types = new ArrayList<>();
        types.add(new OrionDefaultAlarmCustomBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_music),
                "",
                OrionDefaultAlarmCustomBean.Type.MUSIC));
        types.add(new OrionDefaultAlarmCustomBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_news),
                "",
                OrionDefaultAlarmCustomBean.Type.NEWS));
        return types;
    }

}
