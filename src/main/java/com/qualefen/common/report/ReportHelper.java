/*
 * Builds analytics records as ContentValues and passes each to InfocReporter.report under an event
 * table name chosen from the running app's package. Each public method fills fixed column names,
 * logs the record, then branches through the private package checks, which read AppContext on
 * every call. Page show and page duration reports share static page state. lastPage moves only in
 * reportPageDuration, so a page show records the page of the latest duration report, or "0" before
 * the first one. Most calls pass the static debugMode flag as the third report argument.
 */
package com.qualefen.common.report;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.qualefen.common.util.AppContext;
import com.qualefen.common.util.ScreenUtils;
import com.cm.base.infoc.InfocReporter;

public class ReportHelper {

    /**
     * Passed as the third argument of every report call except reportInterfaceStat, which derives
     * that flag from the interface level instead.
     */
    public static boolean debugMode = false;
    /**
     * Page of the most recent reportPageDuration call, sent as last_page by both page reports; it
     * starts as "0" until the first duration report.
     */
    private static String lastPage = "0";
    /**
     * Set by reportPageShow to the page it has just reported.
     */
    private static String currentPage = "0";

    public static String playErrorEvent = "play_error";
    public static String videoPlayErrorEvent = "bbll1_video_play_error";
    public static String audioPlayErrorEvent = "bbll1_audio_play_error";

    /**
     * Click-style action: event is fixed at 1, and name, value and extra are all "0".
     */
    public static void reportAction(String page, String button) {
        ReportHelper.sendAction(page, 1, button, "0", "0", "0");
    }

    /**
     * Same as reportAction, except the caller's extra string is carried through in place of "0".
     */
    public static void reportActionExtra(String page, String button, String extra) {
        ReportHelper.sendAction(page, 1, button, "0", "0", extra);
    }

    /**
     * Non-click action: the caller supplies the event code, and button, name, value and extra are
     * all "0".
     */
    public static void reportActionEvent(String page, int event) {
        ReportHelper.sendAction(page, event, "0", "0", "0", "0");
    }

    /**
     * Shared builder for the three action methods, with event stored as an Integer and the other
     * five columns as strings. A package matching none of the five checks gets the log line but no
     * report.
     */
    private static void sendAction(String page, int event, String button, String name, String value, String extra) {
        ContentValues actionItem = new ContentValues();
        actionItem.put("page", page);
        actionItem.put("event", Integer.valueOf(event));
        actionItem.put("button", button);
        actionItem.put("name", name);
        actionItem.put("value", value);
        actionItem.put("extra", extra);

        Log.d("ReportHelper", "reportAction: " + page + "  " + button + "  " + extra);
        // The log above runs before the package branch, so it appears even when nothing is
        // reported.
        if (isRobotKidMobile()) {
            InfocReporter.report("bbll1app_action", actionItem, debugMode);
        } else if (isRobotKidSound()) {
            InfocReporter.report("bblen_action", actionItem, debugMode);
        } else if (isLauncherApp()) {
            InfocReporter.report("bbll1_action", actionItem, debugMode);
        } else if (isOtaApp()) {
            InfocReporter.report("bblota_action", actionItem, debugMode);
        } else if (isCoreService()) {
            InfocReporter.report("bblcore_action", actionItem, debugMode);
        }
    }


    /**
     * Reports time spent on a page, then stores page as lastPage for the next page report.
     * Example: show("A"), duration("A", 3000, m), show("B") sends last_page "A" with page B.
     */
    public static void reportPageDuration(String page, long duration, int method) {
        ContentValues pageItem = new ContentValues();
        pageItem.put("page", page);
        pageItem.put("duration", Long.valueOf(duration));
        // lastPage is read here and overwritten only after reporting, so this record carries the
        // previous duration report's page.
        pageItem.put("last_page", lastPage);
        pageItem.put("method", Integer.valueOf(method));
        pageItem.put("screen_state", screenState());

        if (isRobotKidMobile()) {
            InfocReporter.report("bbll1app_page_duration", pageItem, debugMode);
        } else if (isRobotKidSound()) {
            InfocReporter.report("bblen_duration", pageItem, debugMode);
        } else if (isOtaApp()) {
            InfocReporter.report("bblota_duration", pageItem, debugMode);
        } else {
            InfocReporter.report("bbll1_page_duration", pageItem, debugMode);
        }
        Log.d("ReportHelper", "bbll1Duration: " + page + " " + duration);
        lastPage = page;
    }

    /**
     * Unlike reportPageDuration this leaves lastPage alone, so two shows in a row both carry the
     * same last_page.
     */
    public static void reportPageShow(String page, int method) {
        ContentValues pageItem = new ContentValues();
        pageItem.put("page", page);
        pageItem.put("last_page", lastPage);
        pageItem.put("method", Integer.valueOf(method));
        pageItem.put("screen_state", screenState());
        Log.d("ReportHelper", "reportPageShow: " + pageItem.toString());
        if (isRobotKidMobile()) {
            InfocReporter.report("bbll1app_page_show", pageItem, debugMode);
        } else if (isRobotKidSound()) {
            InfocReporter.report("bblen_page", pageItem, debugMode);
        } else if (isOtaApp()) {
            InfocReporter.report("bblota_page_show", pageItem, debugMode);
        } else {
            InfocReporter.report("bbll1_page_show", pageItem, debugMode);
        }
        currentPage = page;
    }

    /**
     * Returns "1" or "0". robotkidmobile always reports "1", and the short-circuit || means
     * ScreenUtils.isScreenOn is not called for it.
     */
    private static String screenState() {
        return isRobotKidMobile() || ScreenUtils.isScreenOn() ? "1" : "0";
    }

    /**
     * Records an interface call outcome. The third report argument is true only when
     * interfaceLevel is 1, whatever debugMode holds; level 2, for example, gives false.
     */
    public static void reportInterfaceStat(String interfaceName, int interfaceLevel, int code, String message) {
        try {
            ContentValues map = new ContentValues();
            map.put("name", interfaceName);
            // Level is stored as a String by concatenation, so 1 becomes "1", while code stays an
            // Integer.
            map.put("level", interfaceLevel + "");
            map.put("msg", message);
            map.put("code", Integer.valueOf(code));
            Log.d("ReportHelper", "reportInterfaceStat: " + map.toString());
            if (isRobotKidMobile()) {
                InfocReporter.report("bbll1app_interface_status", map, interfaceLevel == 1);
            } else if (isCoreService()) {
                InfocReporter.report("bblcore_interface_status", map, interfaceLevel == 1);
            } else {
                InfocReporter.report("bbll1_interface_status", map, interfaceLevel == 1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Sent to bbll1app_schedule_infos from every package, with no package check, and all five
     * values go in as given.
     */
    public static void reportSchedule(String scheduleButton, String scheduleId, String scheduleDate, String scheduleTime, String schduleDuration) {
        ContentValues map = new ContentValues();
        map.put("button_name", scheduleButton);
        map.put("schedule_name", scheduleId);
        map.put("schedule_date", scheduleDate);
        map.put("schedule_time", scheduleTime);
        map.put("schedule_duration", schduleDuration);
        Log.d("ReportHelper", "reportSchedule: " + map.toString());
        InfocReporter.report("bbll1app_schedule_infos", map, debugMode);
    }

    /**
     * Only two tables: bbll1app_function for robotkidmobile, and bbll1_function for every other
     * package.
     */
    public static void reportFunction(int function_type,int function_state, String function_extra1,String function_extra2, String function_extra3 ) {
        ContentValues map = new ContentValues();
        map.put("category", Integer.valueOf(function_type));
        map.put("state", Integer.valueOf(function_state));
        map.put("extra1", function_extra1);
        map.put("extra2", function_extra2);
        map.put("extra3", function_extra3);
        Log.d("ReportHelper", "reportFunction: " + map.toString());
        if (isRobotKidMobile()) {
            InfocReporter.report("bbll1app_function", map, debugMode);
        } else {
            InfocReporter.report("bbll1_function", map, debugMode);
        }
    }

    /**
     * @param category      event name
     * @param event         event value
     * @param state         event status
     * @param content       reported as extra1
     * @param contentId     reported as extra2
     * @param extra1        reported as extra3
     */
    public static void reportCommon(String category, String event, int state, String content, String contentId, String extra1) {
        ContentValues commonItem = new ContentValues();
        commonItem.put("event_name", category);
        commonItem.put("event_value", event);
        commonItem.put("event_status", Integer.valueOf(state));
        commonItem.put("extra1", content);
        commonItem.put("extra2", contentId);
        commonItem.put("extra3", extra1);

        Log.d("ReportHelper", "reportFunction: " + commonItem.toString());
        if (isRobotKidMobile()) {
            InfocReporter.report("bbll1app_common", commonItem, debugMode);
        }  else if (isOtaApp()) {
            InfocReporter.report("bblota_common", commonItem, debugMode);
        }else {
            InfocReporter.report("bbll1_common", commonItem, debugMode);
        }
    }

    /**
     * isRobotKidMobile and isOtaApp compare with String.equals on the package name, while the
     * other three checks use TextUtils.equals, which also accepts null arguments.
     */
    private static boolean isRobotKidMobile() {
        return AppContext.getContext().getPackageName().equals("com.qualefen.robotkidmobile");
    }

    private static boolean isOtaApp() {
        return AppContext.getContext().getPackageName().equals("com.qualefen.ota");
    }

    private static boolean isRobotKidSound() {
        return TextUtils.equals(AppContext.getContext().getPackageName(), "com.qualefen.robotkidsound");
    }

    private static boolean isCoreService() {
        return TextUtils.equals(AppContext.getContext().getPackageName(), "com.qualefen.coreservice");
    }

    private static boolean isLauncherApp() {
        return TextUtils.equals(AppContext.getContext().getPackageName(), "com.qualefen.launcher");
    }

}
