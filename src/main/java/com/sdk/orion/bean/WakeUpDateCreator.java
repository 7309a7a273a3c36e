/*
 * Holds a seven-slot weekday selection for an alarm and turns it into display text. The
 * constructor builds the slots Sunday first. Callers select days through setOneDay,
 * setAllDayChoice or setData. Then selectWeekText or setResultTime writes the repeat label into
 * resultTime and records the chosen slot indices on the shared WakeUpTimeData. getResultTime and
 * getShowString only read that label, so one of those two writers must run after the selection
 * changes; getShowString also pins timeMillis to the current time while it is still 0.
 */
package com.sdk.orion.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟创建构造Class
 */
public class WakeUpDateCreator {
    private  static final String OLAY_ONE="仅一次";
    private  static final String WEEKEND="周末";
    private  static final String WEEKINF_DAY="工作日";
    private  static final String EVERYDAY="每天";
    /**
     * Index 0 is 日 and indices 1 to 6 are 一 to 六; the weekend and workday checks in selectWeekText
     * rely on exactly this layout.
     */
    private NormalSheetBean[] weekList = new NormalSheetBean[7];
    private WakeUpTimeData time;
    private static final String[] TEMPTIME = new String[]{"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Repeat label last written by selectWeekText or setResultTime; null until one of them runs.
     */
    private String resultTime;
    /**
     * 0 means no time has been set yet; getShowString then replaces it with the current time.
     */
    private long timeMillis;
    private SimpleDateFormat showDate;
    private String showTime;
    private static final int WEEK_COUNT = 7;
    private static final int WEEK_ONE = 1;
    private static final int WEEK_TWO = 2;
    private static final int WEEK_THREE = 3;
    private static final int WEEK_FOUR = 4;
    private static final int WEEK_FIVE = 5;
    private static final int WEEK_SIX = 6;

    /**
     * Starts with no day selected, which selectWeekText turns into the one-time label.
     */
    public WakeUpDateCreator() {
        for (int i = 0; i < weekList.length; i++) {
            NormalSheetBean normalSheetBean = new NormalSheetBean();
            normalSheetBean.setSelect(false);
            normalSheetBean.setWeek(TEMPTIME[i]);
            weekList[i] = normalSheetBean;

        }
        time = new WakeUpTimeData();
    }

    /**
     * @param weekdayString : 闹钟图标显示的星期字符串
     * @return 星期对应的数值（一至日为 1 至 7），无法识别时为 0
     */
    public static int getValueOfWeekDay(String weekdayString) {
        // Sunday maps to 7 even though it sits at index 0 of weekList; a null argument throws
        // NullPointerException from the string switch.
        switch (weekdayString) {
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

    /**
     * 将星期数值转换为星期字符串
     *
     * @param loopDayValue
     * @return week
     */
    public static String getWeekDayOfValue(int loopDayValue) {
        // Values outside 1 to 7 yield an empty string rather than an exception.
        switch (loopDayValue) {
            case 1:
                return "一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "日";
            default:
                return "";
        }
    }

    public String getResultTime() {
        // The four fixed labels are returned unchanged; a day list such as "一 三 " becomes "每周一 三
        // ".
        if ((OLAY_ONE.equals(resultTime)) || (WEEKEND.equals(resultTime)) || (WEEKINF_DAY.equals(resultTime)) || (EVERYDAY.equals(resultTime))) {
            return resultTime;
        } else {
            return "每周" + resultTime;
        }
    }

    /**
     *
     * @return 返回被选中的天数转化值的数组
     */
    public int[] getSelectedArray(){
        List<Integer> selected=new ArrayList<Integer>();
        NormalSheetBean[] daysAdapte= getWeekList();
        // Walks the slots in index order, so Sunday comes first: with 日 and 一 selected the result
        // is [7, 1].
        for (int i=0; i<daysAdapte.length; i++){
            if (daysAdapte[i].isSelect()){
                selected.add(getValueOfWeekDay(daysAdapte[i].getWeek()));
            }
        }
        int[] selectedArray= new int[selected.size()];
        for (int i=0; i<selected.size(); i++){
            selectedArray[i]= selected.get(i);
        }
        return selectedArray;
    }

    public String getShowString() {
        // The current time is stored back into the field, so later calls keep showing the same
        // instant.
        if (timeMillis == 0) {
            timeMillis = System.currentTimeMillis();
        }
        // This local shadows the field and stays empty when no day is selected, so only the full
        // date and time are shown.
        String resultTime = "";
        if (selectWeekDays() == 0) {
            // SimpleDateFormat uses the default locale and time zone, so the EEE weekday name
            // follows the device locale.
            showDate = new SimpleDateFormat("yyyy/MM/dd/EEE HH:mm");
            showTime = showDate.format(timeMillis);
        }

        if (selectWeekDays() == 7) {
            showDate = new SimpleDateFormat("HH:mm");
            showTime = showDate.format(timeMillis);
            resultTime = "每天";
        }

        // Partial selections reuse the label from the last selectWeekText or setResultTime call;
        // with 一, 三 and 五 labelled by selectWeekText at 07:30 the result is "每周一 三 五 07:30".
        if (selectWeekDays() < WEEK_COUNT && selectWeekDays() > 0) {
            showDate = new SimpleDateFormat("HH:mm");
            showTime = showDate.format(timeMillis);
            if ((OLAY_ONE.equals(this.resultTime)) || (WEEKEND.equals(this.resultTime)) || (WEEKINF_DAY.equals(this.resultTime)) || (EVERYDAY.equals(this.resultTime))) {
                resultTime = this.resultTime;
            } else {
                resultTime = "每周" + this.resultTime;
            }
        }
        return resultTime + showTime;
    }

    public String getShowTime() {
        return showTime;
    }

    public WakeUpTimeData getTime() {
        return time;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public NormalSheetBean[] getWeekList() {
        return weekList;
    }

    /**
     * Recounted on every call; selectWeekText and getShowString call it several times per run.
     */
    public int selectWeekDays() {
        int count = 0;
        for (int i = 0; i < weekList.length; i++) {
            if (weekList[i].isSelect()) {
                count += 1;
            }
        }
        return count;
    }

    public void selectWeekText() {
        String week = "";
        // setWeek is reached only in the one-to-six-day branches below, so with zero or seven days
        // time keeps only what setWeekClear leaves.
        time.setWeekClear();
        if (selectWeekDays() == 1) {
            for (int i = 0; i < weekList.length; i++) {
                if (weekList[i].isSelect()) {
                    week = weekList[i].getWeek();
                    time.setWeek(i);
                }
            }
        }
        if (selectWeekDays() < WEEK_COUNT && selectWeekDays() > 1) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int j = 0; j < weekList.length; j++) {
                if (weekList[j].isSelect()) {
                    // Each day gets a trailing space, giving for example "一 三 ", and time receives
                    // the slot index, where 0 is Sunday.
                    stringBuffer.append(weekList[j].getWeek() + " ");
                    time.setWeek(j);
                }
            }
            week = stringBuffer.toString();
        }
        if (selectWeekDays() == WEEK_COUNT) {
            week = EVERYDAY;
        }
        // These checks run after the generic list and overwrite it, so 日 and 六 alone become 周末
        // instead of "日 六 ".
        if (selectWeekDays() == 2) {
            if (weekList[0].isSelect() && weekList[WEEK_COUNT - 1].isSelect()) {
                week = WEEKEND;
            }
        }
        if (selectWeekDays() == 0) {
            week = OLAY_ONE;
        }
        // WEEK_FIVE serves here both as the day count and as the index of 五; only the exact 一 to 五
        // set becomes 工作日.
        if (selectWeekDays() == WEEK_FIVE) {
            if (weekList[WEEK_ONE].isSelect() && weekList[WEEK_TWO].isSelect() && weekList[WEEK_THREE].isSelect() && weekList[WEEK_FOUR].isSelect() && weekList[WEEK_FIVE].isSelect()) {
                week = WEEKINF_DAY;
            }
        }
        resultTime = week;
    }

    public void setAllDayChoice() {
        for (int i = 0; i < weekList.length; i++) {
            weekList[i].setSelect(true);
        }
    }

    public void setData(NormalSheetBean[] weekList) {
        // Keeps the caller's array itself, so later changes on either side are shared; the index
        // checks in selectWeekText assume the same seven-slot Sunday-first order.
        this.weekList = weekList;
    }

    public void setOneDay(int curWeek) {
        // Maps the 1 to 7 values of getValueOfWeekDay, where 7 is Sunday, onto index 0; 1 to 6
        // already equal their index. The method only selects and never clears a day.
        if (curWeek == 7) {
            curWeek = 0;
        }
        weekList[curWeek].setSelect(true);
    }

    public void setResultTime() {
        // Joins labels without separators, for example "一三五", and never substitutes the fixed
        // labels; unlike selectWeekText it does not call setWeekClear before setWeek.
        StringBuffer stringBuffer = new StringBuffer();
        for (int j = 0; j < weekList.length; j++) {
            if (weekList[j].isSelect()) {
                stringBuffer.append(weekList[j].getWeek());
                time.setWeek(j);
            }
        }
        resultTime = stringBuffer.toString();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }
}
