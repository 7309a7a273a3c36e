/*
 * Turns a SpeakerHistory.FormatTime into two display strings: formatTime gives a 12-hour clock
 * time, and formatLoop gives the date or repeat rule. Both branch on getType() and getSubType(),
 * comparing them with the constants below. Localised text comes from BaseApp.getAppContext()
 * string resources, so the application context must be available before either method runs.
 * getBigWrite supplies the week-day words that formatLoop both shows and compares, and
 * getTimeCardFormat does the clock arithmetic for formatTime.
 */
package com.sdk.orion.ui.baselibrary.utils;

import com.sdk.orion.bean.SpeakerHistory;
import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;

import java.util.List;

public class FormatTimeUtils {
    /**
     * Values matched against getType(); SUPER_TYPE_DURATION has no branch in either method, so
     * such input yields "".
     */
    public static final int SUPER_TYPE_DATE = 1;
    public static final int SUPER_TYPE_DURATION = 2;
    public static final int SUPER_TYPE_LOOP = 3;

    /**
     * Values matched against getSubType() when the type is SUPER_TYPE_LOOP.
     */
    public static final int LOOP_YEAR = 1;
    public static final int LOOP_MONTH = 2;
    public static final int LOOP_DAY = 3;
    public static final int LOOP_WEEK = 4;

    /**
     * Sub-type whose times come from the begin and end of getLoopDurationDate() rather than from
     * the getLoopDate() list.
     */
    public static final int LOOP_WEEKDAY = 15;

    /**
     * Returns "N/A" for null input and "" for any type or sub-type not listed. Date entries use
     * their own hour and minute, single loops use the first getLoopDate() entry, and LOOP_WEEKDAY
     * uses the range's begin time. Unlike formatLoop there is no try/catch, so an exception such
     * as one from an empty loop list reaches the caller.
     */
    public static String formatTime(SpeakerHistory.FormatTime formatTime) {
        if (formatTime == null) {
            return "N/A";
        }
        String formatS = "";
        if (formatTime.getType() == SUPER_TYPE_DATE) {
            formatS = getTimeCardFormat(formatTime.getHour(), formatTime.getMinute());
        }
        if (formatTime.getType() == SUPER_TYPE_LOOP) {
            if (formatTime.getSubType() == LOOP_DAY || formatTime.getSubType() == LOOP_MONTH || formatTime.getSubType() == LOOP_YEAR || formatTime.getSubType() == LOOP_WEEK) {
                formatS = getTimeCardFormat(formatTime.getLoopDate().get(0).getLoopHour(), formatTime.getLoopDate().get(0).getLoopMinute());
            }
            if (formatTime.getSubType() == LOOP_WEEKDAY) {
                formatS = getTimeCardFormat(formatTime.getLoopDurationDate().getBegin().getLoopHour(), formatTime.getLoopDurationDate().getBegin().getLoopMinute());
            }
        }

        return formatS;
    }

    /**
     * Handles null and unmatched input the same way as formatTime. Dates become year.month.day
     * with no zero padding, so 2023, 4, 9 gives "2023.4.9".
     */
    public static String formatLoop(SpeakerHistory.FormatTime formatTime) {
        if (formatTime == null) {
            return "N/A";
        }
        String formatS = "";
        // Any exception thrown in here, such as from an empty list, is swallowed. The method then
        // returns whatever formatS held at that point, which is "" if nothing had been assigned
        // yet.
        try {
            if (formatTime.getType() == SUPER_TYPE_DATE) {
                formatS = formatTime.getYear() + "." + formatTime.getMonth() + "." + formatTime.getDay();
            }

            if (formatTime.getType() == SUPER_TYPE_LOOP) {
                if (formatTime.getSubType() == LOOP_WEEK) {
                    // Days 1 to 7 map to orion_sdk_date_monday through orion_sdk_date_sunday; any
                    // other value takes the monday string here.
                    switch (formatTime.getLoopDate().get(0).getLoopDay()) {
                        case 1:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_monday);
                            break;
                        case 2:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_tuesday);
                            break;
                        case 3:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_wednesday);
                            break;
                        case 4:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_thursday);
                            break;
                        case 5:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_friday);
                            break;
                        case 6:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_saturday);
                            break;
                        case 7:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_sunday);
                            break;
                        default:
                            formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_monday);
                            break;
                    }
                    // A day of -1 first gets the default string from the switch and is then
                    // replaced by the entry's getLoopWeekString(), so this check must stay after
                    // the switch.
                    if (formatTime.getLoopDate().get(0).getLoopDay() == -1) {
                        List<SpeakerHistory.FormatTime.LoopDate> loopDateList = formatTime.getLoopDate();
                        if (loopDateList != null && loopDateList.size() > 0) {
                            formatS = loopDateList.get(0).getLoopWeekString();
                        }
                    }
                } else if (formatTime.getSubType() == LOOP_DAY) {
                    formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_everyday);
                } else if (formatTime.getSubType() == LOOP_WEEKDAY) {
                    // getBigWrite returns the same resource strings that the checks below compare
                    // against, so those comparisons depend on its mapping, in which 7 gives
                    // orion_sdk_date_day.
                    String start = getBigWrite(formatTime.getLoopDurationDate().getBegin().getLoopWeek());
                    String end = getBigWrite(formatTime.getLoopDurationDate().getEnd().getLoopWeek());

                    formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_week) + start + BaseApp.getAppContext().getString(R.string.orion_sdk_date_to_week) + end;
                    boolean workMonToFri = false;
                    boolean weekdaySatAndSun = false;
                    // A range of 1 to 5 is replaced by orion_sdk_date_work_day, and 6 to 7 or 7 to
                    // 6 by orion_sdk_date_weekday. Any other range, such as 2 to 4, keeps the week
                    // + start + to_week + end text built above.
                    if ((BaseApp.getAppContext().getString(R.string.orion_sdk_date_one)).equals(start) && BaseApp.getAppContext().getString(R.string.orion_sdk_date_five).equals(end)) {
                        workMonToFri = true;
                    } else if ((BaseApp.getAppContext().getString(R.string.orion_sdk_date_six).equals(start) && BaseApp.getAppContext().getString(R.string.orion_sdk_date_day).equals(end))
                            || (BaseApp.getAppContext().getString(R.string.orion_sdk_date_day).equals(start) && BaseApp.getAppContext().getString(R.string.orion_sdk_date_six).equals(end))
                    ) {
                        weekdaySatAndSun = true;
                    }
                    if (workMonToFri) {
                        formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_work_day);
                    } else if (weekdaySatAndSun) {
                        formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_weekday);
                    }
                } else if (formatTime.getSubType() == LOOP_MONTH) {
                    // The day number is appended as a plain integer between the every_month and
                    // hao strings.
                    formatS = BaseApp.getAppContext().getString(R.string.orion_sdk_date_every_month) + formatTime.getLoopDate().get(0).getLoopDay() + BaseApp.getAppContext().getString(R.string.orion_sdk_date_hao);
                }
            }
        } catch (Exception e) {
        }
        return formatS;
    }

    /**
     * Hour 12 counts as PM but is not reduced, so 12:30 gives "12 : 30 PM", while 13:05 gives "1 :
     * 05 PM". Hour 0 stays 0 and is marked AM.
     */
    private static String getTimeCardFormat(int hourOfDay, int minute) {
        final boolean isPm = hourOfDay >= 12;
        hourOfDay = hourOfDay > 12 ? hourOfDay - 12 : hourOfDay;
        StringBuilder builder = new StringBuilder();
        builder.append(String.valueOf(hourOfDay));
        builder.append(" : ");
        // Pads single-digit minutes with one zero, so 5 becomes "05".
        builder.append(minute < 10 ? "0" : "").append(minute);
        builder.append(isPm ? " PM" : " AM");
        return builder.toString();
    }


    /**
     * Maps 1 to 10 to the numbered resources, except that 7 uses orion_sdk_date_day; any other
     * value returns "".
     */
    public static String getBigWrite(int index) {
        String bigWrite = "";
        switch (index) {
            case 1:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_one);
                break;
            case 2:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_two);
                break;
            case 3:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_three);
                break;
            case 4:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_four);
                break;
            case 5:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_five);
                break;
            case 6:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_six);
                break;
            case 7:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_day);
                break;
            case 8:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_eight);
                break;
            case 9:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_nine);
                break;
            case 10:
                bigWrite = BaseApp.getAppContext().getString(R.string.orion_sdk_date_ten);
                break;
        }

        return bigWrite;
    }
}
