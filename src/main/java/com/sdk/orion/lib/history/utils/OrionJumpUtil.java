/*
 * Turns in-app link codes on the "ovs" scheme, and any string containing "http", into Intents and
 * starts them from the application context. canJumpForWeb lets callers test a link before handing
 * it to goToWhere. goToWhere runs through a chain of independent if-checks, so when more than one
 * matches, the last one decides the target. The static sSOURCE carries a caller-given source name
 * into the voiceprint page report, and it is reset to empty when each call ends.
 */
package com.sdk.orion.lib.history.utils;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sdk.orion.bean.SkillListBean;
import com.sdk.orion.lib.command.fragment.OrionCommandGuideFragment;
import com.sdk.orion.lib.eq.OrionEQFragment;
import com.sdk.orion.lib.expost.OrionExpostListActivity;
import com.sdk.orion.lib.favorite.OrionFavoritesFragment;
import com.sdk.orion.lib.history.R;
import com.sdk.orion.lib.myalarm.fragment.OrionAccountAlarmEditFragment;
import com.sdk.orion.lib.myalarm.fragment.OrionAccountAlarmFragment;
import com.sdk.orion.lib.skill.others.fragment.OrionBindPhoneFragment;
import com.sdk.orion.lib.skill.others.fragment.OrionModifyPhoneFragment;
import com.sdk.orion.lib.skillbase.OrionSkillActivity;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.activity.ContainsFragmentActivity;
import com.sdk.orion.ui.baselibrary.activity.FragActivityBuilder;
import com.sdk.orion.ui.baselibrary.config.OrionResConfig;
import com.sdk.orion.ui.baselibrary.infoc.PageViewReport;
import com.sdk.orion.ui.baselibrary.plantform.freepay.OrionAddVoicePrintFragment;
import com.sdk.orion.ui.baselibrary.sharedpref.SimpleSharedPref;
import com.sdk.orion.ui.baselibrary.web.HelpWebView;
import com.sdk.orion.ui.baselibrary.web.OrionWebViewPage;
import com.sdk.orion.utils.Constant;

import java.util.ArrayList;

public class OrionJumpUtil {

    // 自定义的scheme
    private static final String CUSTOM = "ovs";
    // 社区
    public static final String BBS = CUSTOM + "://community";
    // 推荐的H5页面
    private static final String HTTP = "http";

    /***************skill start*******************/
    public static final String AI_CODE = CUSTOM + "://skill/ai";
    public static final String AI_MARKET_CODE = CUSTOM + "://skill/aimarket";
    public static final String DELIVERY_CODE = CUSTOM + "://skill/delivery";
    public static final String FIND_MY_PHONE_CODE = CUSTOM + "://skill/findmyphone";
    public static final String SAY_BED_CODE = CUSTOM + "://skill/saybed";
    public static final String PRIVATE_STATION_CODE = CUSTOM + "://skill/privatestation";
    /***************skill end*******************/

    public static final String FIND_MY_PHONE_SETPHONE_CODE = CUSTOM + "://findmyphone/setphone";

    //查看物流
    public static final String DELIVERY_DETAIL_CODE = CUSTOM + "://delivery/detail";
    public static final String DELIVERY_BIND_PHONE_CODE = CUSTOM + "://delivery/bindphone";


    /******************** 旧版闹钟 start******************************/
    public final static String ALARM_CODE = CUSTOM + "://mine/alarm";
    /**
     * Opens the same alarm editor as NEW_ALARM_CODE; goToWhere treats the two alike.
     */
    public final static String SET_ALARM_CODE = CUSTOM + "://alarm/setalarm";
    /******************** 旧版闹钟 end******************************/

    /******************** 声纹 start******************************/
    public final static String NEW_VOICE_PRINT = CUSTOM + "://voiceprint";
    //来源
    public static String sSOURCE = "";
    /******************** 声纹 end******************************/

    /******************** 我的收藏列表 start******************************/
    public final static String COLLECT = CUSTOM + "://collect";
    /******************** 我的收藏列表 end******************************/

    /******************** 新闹钟 start******************************/
    public final static String NEW_ALARM_CODE = CUSTOM + "://mine/newalarm";

    /**
     * 儿童EQ
     */
    public static final String CHILD_EQ_SKILL = CUSTOM + "://childreneqskill";

    /**
     * 伴侣EQ
     */
    public static final String LOVE_EQ_SKILL = CUSTOM + "://loveeqskill";

    public static boolean canJumpForWeb(String url) {
        switch (url) {
            case SAY_BED_CODE:
            case FIND_MY_PHONE_CODE:
            case ALARM_CODE:
            case DELIVERY_CODE:
            case DELIVERY_DETAIL_CODE:
            case DELIVERY_BIND_PHONE_CODE:
            case AI_CODE:
            case AI_MARKET_CODE:
            case FIND_MY_PHONE_SETPHONE_CODE:
            case SET_ALARM_CODE:
            case NEW_ALARM_CODE:
            case PRIVATE_STATION_CODE:
                return true;
        }
        return !TextUtils.isEmpty(url) && url.startsWith(CUSTOM);
    }

    /**
     * Stores the source before delegating, so the single-argument goToWhere can report it and then
     * clear it.
     */
    public static void goToWhere(String url, @NonNull String source) {
        sSOURCE = source;
        goToWhere(url);
    }

    /**
     * Nothing is started for a null or empty url, and a url that matches no check leaves the
     * intent null, so nothing starts then either.
     */
    public static void goToWhere(String url) {

        // Returning here clears sSOURCE as the end does.
        if (url == null || url.isEmpty()) {
            sSOURCE = "";
            return;
        }

        Intent it = null;

        // The community page address is read from shared preferences at call time, not from the
        // url argument.
        if (url.equals(BBS)) {
            it = FragActivityBuilder
                    .create(BaseApp.mContext, OrionWebViewPage.class, false)
                    .title("")
                    .hideTop(false)
                    .hideDivider(true)
                    .setTitleBarConfiguration(true)
                    .putExtra("url", SimpleSharedPref.getService().meTabBbsUrl().get())
                    .putExtra("back_to_source", false)
                    .putExtra("stack_webview", true)
                    .getIntent();
        }

        /*************skill start*************/
        if (url.equals(AI_CODE)) {
            // Both flavours open the one command module (lib/command).
            if (OrionResConfig.isXiaoYa()) {
                it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext, OrionCommandGuideFragment.class, "", true, true);
            } else {
                it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext, OrionCommandGuideFragment.class, "", true, true);
            }
        }
        if (url.equals(AI_MARKET_CODE)) {
            if (OrionResConfig.isXiaoYa()) {
                it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext, OrionCommandGuideFragment.class, "", true, true);
                // The market link opens the same command guide fragment as AI_CODE, adding a
                // "code" extra of "command_market".
                it.putExtra("code", "command_market");
            } else {
                it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext, OrionCommandGuideFragment.class, "", true, true);
                it.putExtra("code", "command_market");
            }
        }

        if (url.equals(SAY_BED_CODE)) {
            // Only the skill type is set here, so no skill id travels with this bean.
            SkillListBean.DataBean data = new SkillListBean.DataBean();
            data.setSkill_type(2);
            it = new Intent(BaseApp.mContext, OrionSkillActivity.class);
            it.putExtra("data", data);
        }
        if (url.equals(ALARM_CODE)) {
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext, OrionAccountAlarmFragment.class,
                    BaseApp.mContext.getString(R.string.orion_sdk_me_alarm), false, false, !OrionResConfig.isXiaoYa());
        }
        if (url.equals(FIND_MY_PHONE_CODE)) {

            SkillListBean.DataBean data = new SkillListBean.DataBean();
            // In the XiaoYa flavour no skill id is set and only the type is sent; otherwise an
            // environment of 0 selects "89" and any other value selects "78", stored as both
            // skill_id and a one-item ovs list.
            if (!OrionResConfig.isXiaoYa()) {
                String skillId = "89";
                if (Constant.getEnvironment() != 0) {
                    skillId = "78";
                }
                data.setSkill_id(skillId);
                ArrayList<String> list = new ArrayList<>();
                list.add(skillId);
                data.setOvs_skill_id(list);
            }
            // Sets the status bar style on the shared OrionResConfig instance before the activity
            // starts, using the tab bar setting stored under the "CustomSkillActivity" key.
            OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance().isFragmentTabBarColorDark("CustomSkillActivity"));
            data.setSkill_type(9);
            it = new Intent(BaseApp.mContext, OrionSkillActivity.class);
            it.putExtra("data", data);
        }

        if (url.equals(FIND_MY_PHONE_SETPHONE_CODE)) {
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext,
                    OrionModifyPhoneFragment.class,
                    BaseApp.mContext.getString(R.string.orion_sdk_find_phone_title));
        }

        //智能物流
        if (url.equals(DELIVERY_CODE)) {

            SkillListBean.DataBean data = new SkillListBean.DataBean();
            // Same pattern as the find-my-phone link: environment 0 gives "85" and any other gives
            // "80", with no id in the XiaoYa flavour.
            if (!OrionResConfig.isXiaoYa()) {
                String skillId = "85";
                if (Constant.getEnvironment() != 0) {
                    skillId = "80";
                }
                data.setSkill_id(skillId);
                ArrayList<String> list = new ArrayList<>();
                list.add(skillId);
                data.setOvs_skill_id(list);
            }

            data.setSkill_type(12);
            OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance().isFragmentTabBarColorDark("CustomSkillActivity"));
            it = new Intent(BaseApp.mContext, OrionSkillActivity.class);
            it.putExtra("data", data);
        }

        if (url.equals(PRIVATE_STATION_CODE)) {

            SkillListBean.DataBean data = new SkillListBean.DataBean();
            // Environment 0 gives "135" and any other gives "185"; the XiaoYa flavour leaves the
            // id unset.
            if (!OrionResConfig.isXiaoYa()) {
                String skillId = "135";
                if (Constant.getEnvironment() != 0) {
                    skillId = "185";
                }
                data.setSkill_id(skillId);
                ArrayList<String> list = new ArrayList<>();
                list.add(skillId);
                data.setOvs_skill_id(list);
            }
            OrionResConfig.getInstance().setStatusBarDark(OrionResConfig.getInstance().isFragmentTabBarColorDark("CustomSkillActivity"));
            data.setSkill_type(36);
            it = new Intent(BaseApp.mContext, OrionSkillActivity.class);
            it.putExtra("data", data);
        }

        if (url.equals(DELIVERY_DETAIL_CODE)) {
            it = new Intent(BaseApp.mContext, OrionExpostListActivity.class);
        }

        if (url.equals(DELIVERY_BIND_PHONE_CODE)) {
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext,
                    OrionBindPhoneFragment.class,
                    BaseApp.mContext.getString(R.string.orion_sdk_bind_phone_title_2));
        }

        /*************skill end*************/

        // 新闹钟
        if (url.equals(NEW_ALARM_CODE) || url.equals(SET_ALARM_CODE)) {
            // The edit alarm string is passed as a resource id, not resolved text;
            // secondLayoutRes(true) is set on the builder before the intent is built.
            it = OrionAccountAlarmEditFragment.build(BaseApp.mContext,
                    R.string.orion_sdk_edit_alarm, 0, 1)
                    .secondLayoutRes(true)
                    .getIntent();
        }

        // 声纹
        if (url.equals(NEW_VOICE_PRINT)) {
            // Passes the notification label and code "0" to the voiceprint fragment as
            // PREVIOUS_NAME and PREVIOUS_CODE.
            Bundle bundle = new Bundle();
            bundle.putString("PREVIOUS_NAME", BaseApp.getAppContext().getString(R.string.orion_sdk_notification));
            bundle.putString("PREVIOUS_CODE", "0");
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext,
                    OrionAddVoicePrintFragment.class,
                    BaseApp.mContext.getString(R.string.orion_sdk_my_voice_title),
                    false, true,
                    bundle);
            // The page view is reported with the source from goToWhere(url, source); it must run
            // before sSOURCE is cleared at the end of the method.
            PageViewReport.report("声纹列表页", sSOURCE);
        }

        // 收藏
        if (url.equals(COLLECT)) {
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext,
                    OrionFavoritesFragment.class,
                    "我的收藏",
                    false, false,
                    true);
        }
        if (url.equals(CHILD_EQ_SKILL)) {  //儿童EQ
            Bundle bundle = new Bundle();
            // The EQ fragment is opened with args_type 30 for this link; the partner link below
            // sends 29 to the same fragment.
            bundle.putInt("args_type", 30);
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext,
                    OrionEQFragment.class,
                    "",
                    true, true,
                    bundle);
        }
        if (url.equals(LOVE_EQ_SKILL)) { //伴侣EQ
            Bundle bundle = new Bundle();
            bundle.putInt("args_type", 29);
            it = ContainsFragmentActivity.getStartIntent(BaseApp.mContext,
                    OrionEQFragment.class,
                    "",
                    true, true,
                    bundle);
        }
        if (url.contains(HTTP)) {
            it = FragActivityBuilder
                    .create(BaseApp.mContext, HelpWebView.class, false)
                    .title("")
                    .hideTop(false)
                    .hideDivider(true)
                    .setTitleBarConfiguration(true)
                    .putExtra("url", url)
                    .getIntent();
        }
        if (it != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application
            // context, not from an Activity.
            BaseApp.mContext.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // Cleared on every path that reaches the end, matched or not, so a later call without a
        // source reports an empty one.
        sSOURCE = "";
    }
}
