/*
 * Holds one alarm as nested read-only parts: top-level ids and kinds, the text, a TimeBean for
 * hour and minute, a DateBean for the calendar day, a list of week entries, and an ExtraInfoBean
 * with ring and scene data. There are no setters or constructors, so every value is set outside
 * the shown methods. Numbers left unset read 0 and objects read null.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * One alarm with its ring or scene and its holiday rule.
 */
public class MyAlarmDetailBean {
    private int alarm_id;
    private int type;
    private int sub_type;
    private int alarm_type;
    private String text;
    private TimeBean time;
    private DateBean date;
    /**
     * Boxed Integers, so unboxing a null element into an int would throw.
     */
    private List<Integer> week;
    private ExtraInfoBean extra_info;
    /**
     * Read through getLegalType, whose name is camel case, unlike the field.
     */
    private String legal_type;

    public int getAlarm_id() {
        return alarm_id;
    }

    public int getType() {
        return type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public int getAlarm_type() {
        return alarm_type;
    }

    public String getText() {
        return text;
    }

    public TimeBean getTime() {
        return time;
    }

    public DateBean getDate() {
        return date;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public ExtraInfoBean getExtra_info() {
        return extra_info;
    }

    public String getLegalType() {
        return legal_type;
    }

    public static class TimeBean {
        private int hour;
        private int minute;

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }
    }

    public static class DateBean {
        private int year;
        private int month;
        private int day;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }

    public static class ExtraInfoBean {
        private String ring_text;
        private String ring_type;
        private int scene_id;

        public String getRing_text() {
            return ring_text;
        }

        public String getRing_type() {
            return ring_type;
        }

        public int getScene_id() {
            return scene_id;
        }
    }
}
