/*
 * Defines the repeat options an alarm can have. Each option bundles the weekday beans it
 * preselects, a legal-calendar tag, and string resources for its label and its result text. Those
 * strings are looked up through the app context only when read. The constants are shared
 * singletons, so every setter changes that option for all callers. CUSTOM has no preset days, and
 * its result text is a string set at run time rather than a resource.
 */
package com.sdk.orion.lib.myalarm.utils;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.sdk.orion.lib.myalarm.R;
import com.sdk.orion.lib.myalarm.bean.OrionSayBedSheetBean;
import com.sdk.orion.ui.baselibrary.BaseApp;

public enum AlarmPeriodType {
    EVERYDAY(OrionSayBedDetailCreateDate.getEveryDayList(),
            "",
            R.string.orion_sdk_alarm_type_everyday_desc,
            R.string.orion_sdk_alarm_type_everyday_result_time),
    ONCE(OrionSayBedDetailCreateDate.getUnSelectList(),
            "",
            R.string.orion_sdk_alarm_type_just_once_desc,
            R.string.orion_sdk_alarm_type_just_once_result_time),
    WORKDAY(OrionSayBedDetailCreateDate.getWorkDayList(),
            "",
            R.string.R_string_orion_sdk_alarm_type_work_day_desc,
            R.string.orion_sdk_alarm_type_work_day_result_time),
    LEGAL_WORKDAY(OrionSayBedDetailCreateDate.getWorkDayList(),
            "workday",
            R.string.R_string_orion_sdk_alarm_type_legal_work_day_desc,
            R.string.orion_sdk_alarm_type_legal_work_day_result_time),
    LEGAL_HOLIDAY(OrionSayBedDetailCreateDate.getWeekDayList(),
            "holiday",
            R.string.R_string_orion_sdk_alarm_type_legal_holiday_desc,
            R.string.orion_sdk_alarm_type_legal_holiday_result_time),
    CUSTOM(new OrionSayBedSheetBean[]{},
            "",
            R.string.R_string_orion_sdk_alarm_type_custom_desc,
            R.string.orion_sdk_alarm_type_empty_result_time);

    /**
     * These are the weekday beans the option preselects. WORKDAY and LEGAL_WORKDAY are built from
     * the same getWorkDayList() source, and CUSTOM starts with an empty array.
     */
    private OrionSayBedSheetBean[] list;
    private int mDesc;
    private int mResultTime;
    /**
     * 自定义重复周期时所显示的文字信息
     */
    private String mCustomResultTime;
    /**
     * 法定时间
     */
    private String mLegalType;

    AlarmPeriodType(OrionSayBedSheetBean[] list, String legalType, @StringRes int desc, @StringRes int resultTime) {
        mLegalType = legalType;
        this.list = list;
        mDesc = desc;
        mResultTime = resultTime;
    }

    public String getDesc() {
        String string = BaseApp.getAppContext().getString(mDesc);
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public void setDesc(@StringRes int desc) {
        mDesc = desc;
    }

    public OrionSayBedSheetBean[] getData() {
        return list;
    }

    /**
     * For CUSTOM this returns mCustomResultTime as stored, and that stays null until
     * setResultTime(String) has been called. Every other option looks up its resource and turns an
     * empty result into "".
     */
    public String getResultTime() {
        if (CUSTOM == this) {
            return mCustomResultTime;
        }
        String string = BaseApp.getAppContext().getString(mResultTime);
        return TextUtils.isEmpty(string) ? "" : string;
    }

    public void setResultTime(@StringRes int resultTime) {
        mResultTime = resultTime;
    }

    public void setResultTime(@NonNull String resultTime) {
        mCustomResultTime = resultTime;
    }

    public void setList(OrionSayBedSheetBean[] list) {
        this.list = list;
    }

    /**
     * Only LEGAL_WORKDAY ("workday") and LEGAL_HOLIDAY ("holiday") start with a non-empty tag; the
     * rest hold "". A null set later through setLegalType is also read back as "".
     */
    public String getLegalType() {
        return mLegalType == null ? "" : mLegalType;
    }

    public void setLegalType(String legalType) {
        mLegalType = legalType;
    }
}
