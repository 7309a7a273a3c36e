/*
 * Builds xy_m_AppBanner events with the keys from, title, code and action. The two banner-item
 * methods differ only in the action value and send through SupportWrapper. The generic report
 * takes every value as a string and sends through CmSupportWrapper instead.
 */
package com.sdk.orion.ui.baselibrary.infoc;

import android.text.TextUtils;

import com.sdk.orion.bean.SkillListWithStyleBean;
import com.sdk.orion.ui.baselibrary.report.SupportWrapper;
import com.sdk.orion.ui.baselibrary.utils.CmSupportWrapper;

import java.util.HashMap;
import java.util.Map;

public class BannerReport {

    public static final String FROM_SKILL = "1";

    public static final String ACTION_EXPOSURE = "1";
    public static final String ACTION_CLICK = "2";

    /**
     * bannerItem must be non-null; its title and banner_id go into the map as they are, with no
     * empty-string substitution.
     */
    public static void reportShow(SkillListWithStyleBean.BannerItem bannerItem) {
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("from", FROM_SKILL);
        map.put("title", bannerItem.title);
        map.put("code", bannerItem.banner_id);
        map.put("action", ACTION_EXPOSURE);
        SupportWrapper.report("xy_m_AppBanner", map);
    }

    public static void reportClick(SkillListWithStyleBean.BannerItem bannerItem) {
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("from", FROM_SKILL);
        map.put("title", bannerItem.title);
        map.put("code", bannerItem.banner_id);
        map.put("action", ACTION_CLICK);
        SupportWrapper.report("xy_m_AppBanner", map);
    }

    /**
     * A null or empty title or code is stored as an empty string, so both keys are always present;
     * from and action are stored as given.
     */
    public static void report(String from, String title, String code, String action) {
        Map<String, String> map = new HashMap<String, String>(4);
        map.put("from", from);
        map.put("title", TextUtils.isEmpty(title) ? "" : title);
        map.put("code", TextUtils.isEmpty(code) ? "" : code);
        map.put("action", action);
        CmSupportWrapper.report("xy_m_AppBanner", map);
    }
}
