/*
 * Holds a seven-slot weekday selection for a bedtime alarm and turns it into display text. The
 * weekList array is the shared state: the constructor, setOneDay, setAllDayChoice and setData fill
 * it, and selectWeekText, setResultTime, getShowString and getSelectedArray read it.
 * selectWeekText or setResultTime must run before getResultTime or getShowString, because both of
 * those read the resultTime field that the setters write. The setters also push the chosen slot
 * indices into the time data model. Static helpers build preset selections and convert between
 * weekday labels and the numbers 1 to 7, where 7 is the "日" label held at index 0.
 */
package com.sdk.orion.lib.myalarm.utils;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.bean.OrionSayBedSheetBean;
import com.sdk.orion.lib.myalarm.bean.OrionSayBedTimeNumData;
import com.sdk.orion.ui.baselibrary.BaseApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class OrionSayBedDetailCreateDate {

    private SimpleDateFormat showDate;
    /**
     * Index 0 is the "日" slot and indices 1 to 6 follow it, so every loop here walks the week
     * starting from that slot; the static preset lists use the same order.
     */
    public OrionSayBedSheetBean[] weekList = new OrionSayBedSheetBean[7];


    /**
     * Written by selectWeekText or setResultTime and compared against resource strings by
     * getResultTime and getShowString; it is null until one of those setters runs.
     */
    private String resultTime;
    /**
     * Cached output of the last getShowString call; getShowTime returns it, and it stays null
     * before that call.
     */
    private String showTime;
    private long timeMillis;//闹钟中的毫秒数
    /**
     * Receives the selected indices through setWeek; selectWeekText clears it first, but
     * setResultTime does not.
     */
    private OrionSayBedTimeNumData time;//时间数据模型

    private static final int WEEK_NUMBER = 7;

    /**
     * Labels copied into the beans in index order; they must match the cases in getValueOfWeekDay,
     * or getSelectedArray yields 0 for them.
     */
    private String[] tempTime = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * Starts with every day unselected, so getSelectWeekDays is 0 until a setter marks one.
     */
    public OrionSayBedDetailCreateDate() {
        for (int i = 0; i < WEEK_NUMBER; i++) {
            OrionSayBedSheetBean daily = new OrionSayBedSheetBean();
            daily.setSelect(false);
            daily.setWeek(tempTime[i]);
            weekList[i] = daily;
        }
        time = new OrionSayBedTimeNumData();
    }

    /**
     * 根据日返回星期几的文本（1 为周一，7 为周日）
     *
     * @param day
     * @return
     */
    public static String getWeekDayOfValue(int day) {
        // Any value outside 1 to 7, including 0, yields an empty string rather than an error.
        switch (day) {
            case 1:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_one);
            case 2:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_two);
            case 3:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_three);
            case 4:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_four);
            case 5:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_five);
            case 6:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_six);
            case 7:
                return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_seven);
            default:
                return "";
        }
    }


    /**
     * 每天
     *
     * @return
     */
    public static OrionSayBedSheetBean[] getEveryDayList() {
        // Each preset builds fresh beans in the same slot order as weekList, starting with the
        // seven entry, so a returned array can be passed to setData; this one marks all seven
        // slots.
        return new OrionSayBedSheetBean[]{
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_seven), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_one), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_two), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_three), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_four), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_five), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_six), true)
        };
    }

    /**
     * 仅一次
     *
     * @return
     */
    public static OrionSayBedSheetBean[] getUnSelectList() {
        // Same order with nothing marked, which selectWeekText reports as the just-once text.
        return new OrionSayBedSheetBean[]{
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_seven), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_one), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_two), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_three), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_four), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_five), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_six), false)
        };
    }

    /**
     * 工作日
     *
     * @return
     */
    public static OrionSayBedSheetBean[] getWorkDayList() {
        // Marks slots 1 to 5 and leaves slots 0 and 6 clear.
        return new OrionSayBedSheetBean[]{
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_seven), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_one), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_two), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_three), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_four), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_five), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_six), false)
        };
    }


    /**
     * 周末
     *
     * @return
     */
    public static OrionSayBedSheetBean[] getWeekDayList() {
        // Marks only slots 0 and 6, the exact pair selectWeekText checks for its weekend text.
        return new OrionSayBedSheetBean[]{
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_seven), true),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_one), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_two), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_three), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_four), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_five), false),
                new OrionSayBedSheetBean(BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_six), true)
        };
    }

    /**
     * 设置闹钟中的星期睡觉单项
     *
     * @param day //选择的第几天
     */
    public void setOneDay(int day) {
        // Day 7 wraps to slot 0, so input 7 marks the "日" bean while 1 to 6 map straight to their
        // slots; a value above 7 or below 0 throws ArrayIndexOutOfBoundsException. Marking only
        // sets the flag; nothing here clears a single slot.
        if (day == WEEK_NUMBER) day = 0;
        weekList[day].setSelect(true);
    }


    /**
     * 保存星期几的数组数据集
     *
     * @param weekBeanList
     */
    public void setData(OrionSayBedSheetBean[] weekBeanList) {
        // Stores the caller's array itself, so later selection changes show up in it; the text
        // methods read slots 0 and 6 directly and expect seven entries.
        this.weekList = weekBeanList;
    }


    /**
     * 选中的周几列表
     */
    public void selectWeekText() {
        String week = "";
        time.setWeekClear();//清空星期几的闹钟时间与闹钟个数
        // The checks below run in order and later ones overwrite week, so the weekend test
        // replaces the joined text when exactly slots 0 and 6 are set.
        if (getSelectWeekDays() == 1) {
            for (int i = 0; i < weekList.length; i++) {
                if (weekList[i].isSelect()) {
                    week = weekList[i].getWeek();//获取星期几
                    time.setWeek(i);
                }
            }
        }
        // For two to six days the join lists slots 1 to 6 first and appends slot 0 last, each
        // label followed by a space; for example, slots 0, 1 and 3 give "一 三 日 " and setWeek
        // receives 1, 3, then 0.
        if (getSelectWeekDays() < WEEK_NUMBER && getSelectWeekDays() > 1) {
            StringBuffer sb = new StringBuffer();
            for (int i = 1; i < weekList.length; i++) {
                if (weekList[i].isSelect()) {
                    sb.append(weekList[i].getWeek() + " ");
                    time.setWeek(i);
                }
            }
            if (weekList[0].isSelect()) {
                sb.append(weekList[0].getWeek() + " ");
                time.setWeek(0);
            }
            week = sb.toString();
        }
        // With all seven selected only the text is set; no setWeek call follows the clear above.
        if (getSelectWeekDays() == WEEK_NUMBER) {
            week = BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_everyday);
        }
        // setWeek(0) and setWeek(6) have already been called by the loop above, so only the text
        // changes here.
        if (getSelectWeekDays() == 2 && weekList[0].isSelect() && weekList[6].isSelect()) {//周六与周日
            week = BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_weekend);
        }
        if (getSelectWeekDays() == 0) {
            week = BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_just_once);
        }
        resultTime = week;
    }

    /**
     * 选择周几的标志个数
     *
     * @return
     */

    public int getSelectWeekDays() {
        // Recounted on every call; selectWeekText and getShowString call it several times, each a
        // full pass over weekList.
        int i = 0;
        for (int j = 0; j < weekList.length; j++) {
            if (weekList[j].isSelect()) {
                i++;
            }
        }
        return i;
    }

    public OrionSayBedTimeNumData getTime() {
        return time;
    }

    /**
     * 得到星期几的字符串
     *
     * @return
     */
    public String getResultTime() {
        // The listed preset phrases are returned as they are; anything else, such as the joined
        // day labels, gets the every-week text prefixed.
        if (!BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_just_once).equals(resultTime)
                && (!BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_weekend).equals(resultTime))
                && (!BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_everyday).equals(resultTime))) {
            return BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_every_week) + resultTime;
        }
        return resultTime;
    }

    /**
     * 充value值数组装换文字数组，按照一周的顺序排列
     */
    public void setResultTime() {
        // Unlike selectWeekText, this joins labels with no separator in plain slot order, so slots
        // 0 and 2 give "日二".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < weekList.length; i++) {
            if (weekList[i].isSelect()) {
                sb.append(weekList[i].getWeek());
                // time is not cleared first, so calling this after selectWeekText adds to the
                // indices already recorded.
                time.setWeek(i);
            }
        }
        resultTime = sb.toString();
    }


    /**
     * 展示在闹钟界面的时间字符串
     *
     * @return
     */
    public String getShowString() {
        // A zero value is treated as unset and replaced by the current time, which is also stored,
        // so repeated calls reuse that instant.
        if (timeMillis == 0) {
            timeMillis = System.currentTimeMillis();
        }
        String weekDay = "";
        if (getSelectWeekDays() == 0) {
            // With no day selected, the full date and weekday are shown with no prefix;
            // SimpleDateFormat uses the default locale and accepts the long through
            // DateFormat.format(Object).
            showDate = new SimpleDateFormat("yyyy/MM/dd/EEE HH:mm");
            showTime = showDate.format(timeMillis);

        }
        if (getSelectWeekDays() == WEEK_NUMBER) {
            showDate = new SimpleDateFormat("HH:mm");
            showTime = showDate.format(timeMillis);
            weekDay = BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_everyday);
        }
        // For one to six days the prefix comes from resultTime as last written: a preset phrase is
        // shown alone, and otherwise the every-week text is prepended.
        if (getSelectWeekDays() < WEEK_NUMBER && getSelectWeekDays() > 0) {
            showDate = new SimpleDateFormat("HH:mm");
            showTime = showDate.format(timeMillis);
            if (BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_just_once).equals(resultTime)
                    || BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_weekend).equals(resultTime)
                    || BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_workday).equals(resultTime)
                    || (BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_everyday).equals(resultTime))) {
                weekDay = resultTime;
            } else {
                weekDay = BaseApp.getAppContext().getString(R.string.orion_sdk_alarm_every_week) + resultTime;
            }
        }
        // Prefix and time are joined with no space between them.
        return weekDay + showTime;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getShowTime() {
        return showTime;
    }


    /**
     * Marks the existing beans rather than replacing the array, so their labels, and any array
     * given to setData, are kept.
     */
    public void setAllDayChoice() {
        for (int i = 0; i < weekList.length; i++) {
            weekList[i].setSelect(true);
        }
    }

    /**
     * 获取星期几闹钟选中的天数
     *
     * @return
     */
    public int[] getSelectedArray() {
        // Order follows the weekList slots, so with slots 0 and 1 selected the result is {7, 1},
        // not sorted.
        ArrayList<Integer> selectedList = new ArrayList<>();
        OrionSayBedSheetBean[] weekDayList = getWeekList();
        for (int i = 0; i < weekDayList.length; i++) {
            if (weekDayList[i].isSelect()) {
                // A label that matches none of the switch cases contributes 0.
                selectedList.add(getValueOfWeekDay(weekDayList[i].getWeek()));
            }
        }
        int[] selectedArray = new int[selectedList.size()];
        for (int i = 0; i < selectedList.size(); i++) {
            selectedArray[i] = selectedList.get(i);
        }
        return selectedArray;
    }

    public OrionSayBedSheetBean[] getWeekList() {
        return weekList;
    }

    /**
     * 字符串装换
     *
     * @param week
     * @return
     */
    public static int getValueOfWeekDay(String week) {
        // Inverse of the label numbering: "日" maps to 7, "一" to "六" map to 1 to 6, and any other
        // text gives 0; a null argument throws NullPointerException, because a switch on a String
        // dereferences it.
        switch (week) {
            case "一":
                return 1;
            case "二":
                return 2;
            case "三":
                return 3;
            case "四":
                return 4;
            case "五":
                return 5;
            case "六":
                return 6;
            case "日":
                return 7;
            default:
                return 0;
        }
    }

    public static final String KEY_WORKDAY = "workday";

    /**
     * Day numbers in the same 1 to 7 scheme used by getValueOfWeekDay and getWeekDayOfValue.
     */
    public static final int[] WORKDAY = new int[]{1, 2, 3, 4, 5};

    public static final String KEY_HOLIDAY = "holiday";

    /**
     * 7 then 6, the numbers getValueOfWeekDay assigns to "日" and "六".
     */
    public static final int[] HOLIDAY = new int[]{7, 6};

}
