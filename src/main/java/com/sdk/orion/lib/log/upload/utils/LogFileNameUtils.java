/*
 * Builds the daily log file name from the upload manager's prefix, the current date in yyyy-MM-dd
 * and a .log suffix. The name is cached so that calls on the same calendar day return the same
 * string. The cache is two static fields that generateFileName reads and rewrites, together with
 * one shared static DateFormat.
 */
package com.sdk.orion.lib.log.upload.utils;

import android.text.TextUtils;

import com.sdk.orion.lib.log.upload.LogUploadManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 创建日志文件名称
 */

public class LogFileNameUtils {

    private static DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static String mLastFileName;
    private static long mLastFileNameTimeStamp;

    public static String generateFileName() {
        long current = System.currentTimeMillis();
        // On the first call the timestamp is 0 and the name is null, so the empty check forces a
        // build. After that, the name is rebuilt only when the day changes, so the first call
        // after midnight gets the new date.
        if (isSameDay(mLastFileNameTimeStamp, current) && !TextUtils.isEmpty(mLastFileName)) {
            return mLastFileName;
        }
        String fileName = LogUploadManager.getInstance().getLogProfix() + mDateFormat.format(new Date(current)) + ".log";
        mLastFileName = fileName;
        mLastFileNameTimeStamp = current;
        return mLastFileName;
    }

    /**
     * Compares year and day-of-year. Equal day-of-year in different years therefore still counts
     * as a different day.
     */
    private static boolean isSameDay(long t1, long t2) {
        Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
        calendar1.setTimeInMillis(t1);
        Calendar calendar2 = Calendar.getInstance(Locale.CHINA);
        calendar2.setTimeInMillis(t2);
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);
        return year1 == year2 && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }
}
