/*
 * Keeps the SDK's UI look settings in one singleton and turns them into changes on activities and
 * fragments. The theme, assistant name, status bar darkness and per-fragment tab bar overrides are
 * set on the instance and read when screens are built. The platform is worked out from the end of
 * the OVS client id, and the default tab bar colour depends on it. The static helpers pad title
 * bars by the status bar height, give them a themed background, and put the assistant name into
 * string resources.
 */
package com.sdk.orion.ui.baselibrary.config;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.View;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.ui.baselibrary.R;
import com.sdk.orion.ui.baselibrary.fragment.BaseFragment;
import com.sdk.orion.ui.baselibrary.utils.AttrUtils;
import com.cmcm.xiaobao.phone.helper.StatusBarUtils;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.OrionSwitchUtil;

import java.util.HashMap;

public class OrionResConfig {
    //小宝
    public static final int XIAOBAO = 1;
    //小雅
    public static final int XIAOYA = 2;
    //小美
    public static final int XIAOMEI = 3;
    /**
     * Default style when setTheme is never called. The constructor assigns the same value again.
     */
    private int themeId = R.style.orion_sdk_default_theme;
    private String name;
    private boolean statusBarDark;
    private HashMap<String, Boolean> mFragmentTabBarColor;

    public void setTheme(@StyleRes int themeId) {
        this.themeId = themeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatusBarDark(boolean statusBarDark) {
        this.statusBarDark = statusBarDark;
    }

    @StyleRes
    public int getThemeId() {
        return themeId;
    }

    /**
     * While Holder is first initialising, a call to getInstance() in the same thread sees null, so
     * the first instance passes this check. Any later construction, for example through
     * reflection, throws.
     */
    private OrionResConfig() {
        themeId = R.style.orion_sdk_default_theme;
        statusBarDark = false;
        mFragmentTabBarColor = new HashMap<>();
        if (getInstance() != null) {
            throw new IllegalStateException("This class is single instance!");
        }
    }

    public HashMap<String, Boolean> getmFragmentTabBarColor() {
        return mFragmentTabBarColor;
    }

    /**
     * Defaults to dark unless the platform is XIAOMEI, and an entry for the class's simple name
     * overrides that. An anonymous class has an empty simple name, so it always gets the platform
     * default.
     */
    public boolean isFragmentTabBarColorDark(Class clasz) {
        boolean result = !isXiaomei();
        if (!TextUtils.isEmpty(clasz.getSimpleName())) {
            result = mFragmentTabBarColor.get(clasz.getSimpleName()) != null ? mFragmentTabBarColor.get(clasz.getSimpleName()) : result;
        }
        return result;
    }

    /**
     * Same rule as the Class overload, keyed by a plain name. A null or empty name skips the map
     * lookup.
     */
    public boolean isFragmentTabBarColorDark(String className) {
        boolean result = !isXiaomei();
        if (!TextUtils.isEmpty(className)) {
            result = mFragmentTabBarColor.get(className) != null ? mFragmentTabBarColor.get(className) : result;
        }
        return result;
    }

    /**
     * Creates the instance the first time getInstance() is called, and JVM class initialisation
     * makes this run once.
     */
    private static class Holder {
        private static OrionResConfig instance = new OrionResConfig();
    }

    public static OrionResConfig getInstance() {
        return Holder.instance;
    }

    public static boolean isXiaobao() {
        return getPlatformType() == XIAOBAO;
    }

    public static boolean isXiaoYa() {
        return getPlatformType() == XIAOYA;
    }

    public static boolean isXiaomei() {
        return getPlatformType() == XIAOMEI;
    }

    private static final String XIAOBAO_OVS_CLIENT_ID = "1503470121484";
    private static final String XIAOYA_OVS_CLIENT_ID = "1508751991541";
    private static final String XIAOMEI_OVS_CLIENT_ID = "1507867446289";

    /**
     * Works the platform out again on every call by matching the end of the client id. XIAOBAO,
     * XIAOYA and any unknown id all set the switch flag to true. XIAOMEI leaves the flag
     * unchanged, and unknown ids fall back to XIAOYA. Every isXxx call, and each tab bar colour
     * lookup, goes through here and repeats that side effect.
     */
    public static int getPlatformType() {
        String clientId = Constant.getOvsClientId();
        if (clientId.endsWith(XIAOBAO_OVS_CLIENT_ID)) {
            OrionSwitchUtil.setNeedSwich(true);
            return XIAOBAO;
        } else if (clientId.endsWith(XIAOYA_OVS_CLIENT_ID)) {
            OrionSwitchUtil.setNeedSwich(true);
            return XIAOYA;
        } else if (clientId.endsWith(XIAOMEI_OVS_CLIENT_ID)) {
            return XIAOMEI;
        }
        OrionSwitchUtil.setNeedSwich(true);
        return XIAOYA;
    }

    /**
     * 处理状态栏
     */
    public static boolean handleStatusBar(Activity activity) {
        // A positive result is treated as success. Only then is the bar made transparent, and for
        // the dark setting the returned mode is applied again. Otherwise the method returns false
        // and leaves the bar alone.
        int result = StatusBarUtils.setStatusBarMode(activity, getInstance().statusBarDark);
        if (result > 0) {
            StatusBarUtils.setTransparentStatusBar(activity);
            //当状态栏为白底黑字时, 处理
            if (getInstance().statusBarDark) {
                StatusBarUtils.applyStatusBarMode(activity, result);
            }
            return true;
        }
        return false;
    }

    /**
     * 处理标题
     */
    public static void handleTitleBar(Activity activity, @IdRes int layoutId, boolean hasTopBarBg, boolean isTopBarBgResSecond) {
        // A null activity gives a null view, so both checks return early. The top padding keeps
        // the title content below the status bar, which handleStatusBar made transparent.
        View view = getView(activity, layoutId);
        if (activity == null || view == null) {
            return;
        }
        view.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        // The second background wins over hasTopBarBg. If both flags are false the background
        // stays as it is.
        if (isTopBarBgResSecond) {
            view.setBackgroundResource(AttrUtils.getAttrId(activity, R.attr.orion_sdk_activity_top_bar_bg_second));
        } else if (hasTopBarBg) {
            view.setBackgroundResource(AttrUtils.getAttrId(activity, R.attr.orion_sdk_activity_top_bar_bg));
        }
    }

    private static View getView(Activity activity, @IdRes int layoutId) {
        if (activity == null) {
            return null;
        }
        return activity.findViewById(layoutId);
    }

    /**
     * Short form that always applies the default top bar background.
     */
    public static void handleTitleBar(Activity activity, int layoutId) {
        handleTitleBar(activity, getView(activity, layoutId), true);
    }

    public static void handleTitleBar(Activity activity, View titleView, boolean hasTopBarBg) {
        if (activity == null || titleView == null) {
            return;
        }
        titleView.setPadding(0, StatusBarUtils.getStatusBarHeight(), 0, 0);
        if (hasTopBarBg) {
            titleView.setBackgroundResource(AttrUtils.getAttrId(activity, R.attr.orion_sdk_activity_top_bar_bg));
        }
    }

    public static void handleTitleBar(Activity activity, int layoutId, boolean hasTopBarBg) {
        handleTitleBar(activity, getView(activity, layoutId), hasTopBarBg);
    }

    /**
     * Finds the view inside the fragment, not the activity. If the fragment is detached,
     * getActivity() is null and the call does nothing.
     */
    public static void handleTitleBar(@NonNull BaseFragment baseFragment, int layoutId) {
        handleTitleBar(baseFragment.getActivity(), baseFragment.findViewById(layoutId), true);
    }

    public static void handleTitleBar(@NonNull BaseFragment baseFragment, int layoutId, boolean hasTopBarBg) {
        handleTitleBar(baseFragment.getActivity(), baseFragment.findViewById(layoutId), hasTopBarBg);
    }

    public static String changeNameInRes(@StringRes int resource) {
        return changeNameInRes(resource, 1);
    }

    /**
     * Fills every format argument with the same assistant name. For example, "%s says hi to %s"
     * with count 2 and name "Bao" gives "Bao says hi to Bao". A null name is printed as "null". A
     * count lower than the number of placeholders makes String.format throw.
     */
    public static String changeNameInRes(@StringRes int resource, int count) {
        String res = OrionClient.getOrionContext().getString(resource);
        Object[] name = new String[count];
        for (int i = 0; i < count; i++) {
            name[i] = OrionResConfig.getInstance().getName();
        }
        return String.format(res, name);
    }
}
