/*
 * Serializable data holder for one alarm list entry: string and int fields with matching getters
 * and setters, plus a nested IntentTimeBean that itself holds a list of LoopDatesBean entries.
 * Every method only reads or assigns its own field. Nothing checks ranges, nulls or consistency
 * between fields, and callers get back exactly what was last set. Field names keep snake_case and
 * leading underscores, and the accessor names follow them, so any reflection- or name-based
 * mapping sees those exact names.
 */
package com.sdk.orion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape;
 * adding, removing or retyping a field makes previously serialized forms fail to deserialize.
 */
public class WakeUpListBean implements Serializable {
    private String text;
    private String desc;
    /**
     * int fields start at 0 when never set, so a stored 0 cannot be told apart from an absent
     * value; String fields start as null.
     */
    private int id;
    private String time_sort;
    private String time;
    private String date;
    /**
     * Declared as an int rather than a boolean, so any int value can be stored here, not only 0 or
     * 1.
     */
    private int is_set;
    private int alarm_id;
    private String anchor_name;
    private String track_content;
    private String track_url;
    private String track_cover;
    private String track_title;
    /**
     * Null until setIntent_time is called.
     */
    private IntentTimeBean intent_time;

    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the held object itself, so edits made through it change this bean.
     */
    public IntentTimeBean getIntent_time() {
        return intent_time;
    }

    /**
     * Stores the reference as given, without copying.
     */
    public void setIntent_time(IntentTimeBean intent_time) {
        this.intent_time = intent_time;
    }

    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime_sort() {
        return time_sort;
    }

    public void setTime_sort(String time_sort) {
        this.time_sort = time_sort;
    }

    public String getTrack_content() {
        return track_content;
    }

    public void setTrack_content(String track_content) {
        this.track_content = track_content;
    }

    public String getTrack_cover() {
        return track_cover;
    }

    public void setTrack_cover(String track_cover) {
        this.track_cover = track_cover;
    }

    public String getTrack_title() {
        return track_title;
    }

    public void setTrack_title(String track_title) {
        this.track_title = track_title;
    }

    public String getTrack_url() {
        return track_url;
    }

    public void setTrack_url(String track_url) {
        this.track_url = track_url;
    }

    /**
     * Static nested class, so instances can be built or serialized without an enclosing
     * WakeUpListBean.
     */
    public static class IntentTimeBean implements Serializable {
        /**
         * Date and end-date parts are kept as separate ints next to String forms such as dateTime
         * and endDateTime; nothing here keeps the two forms in agreement.
         */
        private int dateDay;
        private int dateHour;
        private int dateSecond;
        private int dateMonth;
        private String endDate;
        private int dateYear;
        private String dateTime;
        private String endTime;
        private String date;
        private int dateMinute;
        private String type;
        /**
         * Declared only as List, so the concrete list type put here decides whether serialization
         * of the enclosing bean succeeds; an ArrayList works.
         */
        private List<LoopDatesBean> loopDates;
        private String endDateTime;
        private int endDateHour;
        private int endDateYear;
        private int endDateMonth;
        private int endDateDay;
        private int endDateMinute;
        /**
         * Starts as false, so an unset flag reads the same as an explicit false.
         */
        private boolean isAll;
        private int superType;
        private int subType;
        private String originText;
        private String repeatType;
        private String repeatInfo;
        /**
         * Leading-underscore names are kept verbatim in the accessors as well, as in get_curDt and
         * set_intent.
         */
        private int _curDt;
        private int endDateSecond;
        private String _intent;
        private String _operation;
        private String text;
        private int beginDayPeriod;
        private String time;
        private String _domain;
        private int endDayPeriod;
        private String metadate;

        public int getBeginDayPeriod() {
            return beginDayPeriod;
        }

        public void setBeginDayPeriod(int beginDayPeriod) {
            this.beginDayPeriod = beginDayPeriod;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getDateDay() {
            return dateDay;
        }

        public void setDateDay(int dateDay) {
            this.dateDay = dateDay;
        }

        public int getDateHour() {
            return dateHour;
        }

        public void setDateHour(int dateHour) {
            this.dateHour = dateHour;
        }

        public int getDateMinute() {
            return dateMinute;
        }

        public void setDateMinute(int dateMinute) {
            this.dateMinute = dateMinute;
        }

        public int getDateMonth() {
            return dateMonth;
        }

        public void setDateMonth(int dateMonth) {
            this.dateMonth = dateMonth;
        }

        public int getDateSecond() {
            return dateSecond;
        }

        public void setDateSecond(int dateSecond) {
            this.dateSecond = dateSecond;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getDateYear() {
            return dateYear;
        }

        public void setDateYear(int dateYear) {
            this.dateYear = dateYear;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getEndDateDay() {
            return endDateDay;
        }

        public void setEndDateDay(int endDateDay) {
            this.endDateDay = endDateDay;
        }

        public int getEndDateHour() {
            return endDateHour;
        }

        public void setEndDateHour(int endDateHour) {
            this.endDateHour = endDateHour;
        }

        public int getEndDateMinute() {
            return endDateMinute;
        }

        public void setEndDateMinute(int endDateMinute) {
            this.endDateMinute = endDateMinute;
        }

        public int getEndDateMonth() {
            return endDateMonth;
        }

        public void setEndDateMonth(int endDateMonth) {
            this.endDateMonth = endDateMonth;
        }

        public int getEndDateSecond() {
            return endDateSecond;
        }

        public void setEndDateSecond(int endDateSecond) {
            this.endDateSecond = endDateSecond;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public void setEndDateTime(String endDateTime) {
            this.endDateTime = endDateTime;
        }

        public int getEndDateYear() {
            return endDateYear;
        }

        public void setEndDateYear(int endDateYear) {
            this.endDateYear = endDateYear;
        }

        public int getEndDayPeriod() {
            return endDayPeriod;
        }

        public void setEndDayPeriod(int endDayPeriod) {
            this.endDayPeriod = endDayPeriod;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * The boolean field isAll gets the accessors isIsAll and setIsAll, so JavaBeans-style
         * introspection reports a property named isAll.
         */
        public boolean isIsAll() {
            return isAll;
        }

        public void setIsAll(boolean isAll) {
            this.isAll = isAll;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean; the result is null until setLoopDates runs.
         */
        public List<LoopDatesBean> getLoopDates() {
            return loopDates;
        }

        /**
         * Keeps the caller's list without copying, so later changes made by the caller show up
         * here.
         */
        public void setLoopDates(List<LoopDatesBean> loopDates) {
            this.loopDates = loopDates;
        }

        public String getMetadate() {
            return metadate;
        }

        public void setMetadate(String metadate) {
            this.metadate = metadate;
        }

        public String getOriginText() {
            return originText;
        }

        public void setOriginText(String originText) {
            this.originText = originText;
        }

        public String getRepeatInfo() {
            return repeatInfo;
        }

        public void setRepeatInfo(String repeatInfo) {
            this.repeatInfo = repeatInfo;
        }

        public String getRepeatType() {
            return repeatType;
        }

        public void setRepeatType(String repeatType) {
            this.repeatType = repeatType;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public int getSuperType() {
            return superType;
        }

        public void setSuperType(int superType) {
            this.superType = superType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Like the other int getters, returns 0 when the value was never set.
         */
        public int get_curDt() {
            return _curDt;
        }

        public void set_curDt(int _curDt) {
            this._curDt = _curDt;
        }

        public String get_domain() {
            return _domain;
        }

        public void set_domain(String _domain) {
            this._domain = _domain;
        }

        public String get_intent() {
            return _intent;
        }

        public void set_intent(String _intent) {
            this._intent = _intent;
        }

        public String get_operation() {
            return _operation;
        }

        public void set_operation(String _operation) {
            this._operation = _operation;
        }

        /**
         * Static nested type for one entry of loopDates; every field except loopWeek is an int, so
         * loopWeek is the only one that starts as null.
         */
        public static class LoopDatesBean implements Serializable {
            private int loopDay;
            private int loopHour;
            private int loopMinute;
            private String loopWeek;
            private int loopYear;
            private int loopSecond;
            private int loopMonth;

            public int getLoopDay() {
                return loopDay;
            }

            /**
             * Accepts any int, including negative or out-of-calendar values, and stores it
             * unchanged.
             */
            public void setLoopDay(int loopDay) {
                this.loopDay = loopDay;
            }

            public int getLoopHour() {
                return loopHour;
            }

            public void setLoopHour(int loopHour) {
                this.loopHour = loopHour;
            }

            public int getLoopMinute() {
                return loopMinute;
            }

            public void setLoopMinute(int loopMinute) {
                this.loopMinute = loopMinute;
            }

            public String getLoopWeek() {
                return loopWeek;
            }

            public void setLoopWeek(String loopWeek) {
                this.loopWeek = loopWeek;
            }

            public int getLoopYear() {
                return loopYear;
            }

            public void setLoopYear(int loopYear) {
                this.loopYear = loopYear;
            }

            public int getLoopSecond() {
                return loopSecond;
            }

            public void setLoopSecond(int loopSecond) {
                this.loopSecond = loopSecond;
            }

            public int getLoopMonth() {
                return loopMonth;
            }

            /**
             * As with the other setters, no check relates loopMonth to loopDay or loopYear.
             */
            public void setLoopMonth(int loopMonth) {
                this.loopMonth = loopMonth;
            }
        }
    }
}
