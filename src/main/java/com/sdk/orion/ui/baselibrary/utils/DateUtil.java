/*
 * Date and time helpers built on SimpleDateFormat in the default locale. They format the current
 * moment or a timestamp into fixed patterns, and parse or reformat date strings. They also count
 * days between two dates and give a relative "time ago" text. Other helpers turn seconds into a
 * clock-style duration, format decimals and build a date phrase from unit strings. Each call
 * creates its own formatter, so no formatter is shared between calls.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.annotation.SuppressLint;

import com.sdk.orion.ui.baselibrary.BaseApp;
import com.sdk.orion.ui.baselibrary.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

  /**
   * 3,600,000 ms; a day is 86,400,000 ms and a minute is 60,000 ms.
   */
  public static final long HOUR_DURATION = 1000 * 60 * 60;
  public static final long DAY_DURATION = HOUR_DURATION * 24;
  public static final long MINITE_DURATION = 1000 * 60;

  /**
   * 获取yyyy.MM.dd格式日期
   *
   * @return
   */
  public static String getDate() {
    return new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date());
  }

  public static String getMillTime() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
  }

  public static String getDateTime() {
    return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
  }

  public static String getYMD() {
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
  }

  public static String getShortDateTime() {
    return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date());
  }

  public static String getYearMonthWeekTime() {
    return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date());
  }

  public static String getHourMinute() {
    return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
  }

  /**
   * Returns null when the string does not parse with the given pattern.
   */
  public static Date str2Date(String dateStr, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
    try {
      return sdf.parse(dateStr);
    } catch (ParseException e) {
    }
    return null;
  }

  public static String formatDateStr(String dateStr, String srcFormatStr, String dstFormatStr) {
    SimpleDateFormat sdf = new SimpleDateFormat(dstFormatStr, Locale.getDefault());
    // dateStr must match srcFormatStr. Otherwise str2Date returns null and so does this.
    Date date = str2Date(dateStr, srcFormatStr);
    return date == null ? null : sdf.format(date);
  }

  /**
   * 格式化
   */
  public static String formatDate(long milliseconds, String format) {
    SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
    return sdf.format(new Date(milliseconds));
  }

  /**
   * get dif between two dates
   */
  @SuppressLint("SimpleDateFormat")
  public static int daysBetween(String planDate, String newDate) throws ParseException {
    // Both dates must be in yyyy-MM-dd form; otherwise parse throws ParseException to the caller.
    SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd");
    Calendar cal = Calendar.getInstance();

    cal.setTime(d.parse(planDate));
    long time1 = cal.getTimeInMillis();

    cal.setTime(d.parse(newDate));
    long time2 = cal.getTimeInMillis();

    // Whole days rounded to the nearest day. The result is negative when newDate is earlier, e.g. one
    // day earlier gives -1.
    long between_days = Math.round((time2 - time1) / (double) (1000 * 3600 * 24));

    // Converts the long to int through its decimal text; a count outside int range throws
    // NumberFormatException.
    return Integer.parseInt(String.valueOf(between_days));
  }

  /**
   * 友好的时间显示
   *
   * @param milliSeconds 时间戳(毫秒)
   * @return 友好的String，例如 1小时前
   */
  public static String getFriendlyTime(long milliSeconds) {
    // A timestamp in the future gives a negative diff, which falls into the "just now" case.
    long diff = System.currentTimeMillis() - milliSeconds;
    if (diff < MINITE_DURATION) {
      return BaseApp.getAppContext().getString(R.string.orion_sdk_date_just_now);
    }

    if (diff < HOUR_DURATION) {
      // Integer division floors, e.g. 125,000 ms gives 2 followed by the minute suffix.
      return diff / MINITE_DURATION + BaseApp.getAppContext().getString(R.string.orion_sdk_date_pre_minute);
    }

    if (diff < DAY_DURATION) {
      // For example, 7,300,000 ms is 2 whole hours.
      return diff / HOUR_DURATION + BaseApp.getAppContext().getString(R.string.orion_sdk_date_pre_hour);
    }

    // Anything a day old or older shows only the timestamp's year and month.
    return getYearMonth(milliSeconds);
  }

  public static String getYearMonth(long milliSeconds) {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    return sdf.format(new Date(milliSeconds));
  }

  /**
   * transform second to some minutes or hours string type :00:00
   *
   * @param seconds：second
   */
  public static String getTimeDuration(int seconds) {
    StringBuilder sb = new StringBuilder();
    int hour = 0;
    int minute = 0;
    // Splits into h:mm:ss when there is at least an hour, e.g. 3725 gives hour 1, minute 2,
    // seconds 5, so "1:02:05". Otherwise the result is m:ss with minutes unpadded, e.g. 125 gives
    // "2:05" and 59 gives "0:59".
    if (seconds >= 60 * 60) {
      hour = seconds / 3600;
      seconds = seconds % 3600;
      if (seconds >= 60) {
        minute = seconds / 60;
        seconds = seconds % 60;
      }
    } else if (seconds >= 60) {
      minute = seconds / 60;
      seconds = seconds % 60;
    }
    if (hour > 0) {
      sb.append(hour);
      sb.append(":");

      if (minute >= 0 && minute < 10) {
        sb.append(0);
        sb.append(minute);
        sb.append(":");
      } else {
        sb.append(minute);
        sb.append(":");
      }
      if (seconds >= 0 && seconds < 10) {
        sb.append(0);
        sb.append(seconds);
      } else {
        sb.append(seconds);
      }
    } else {
      sb.append(minute);
      sb.append(":");

      if (seconds >= 0 && seconds < 10) {
        sb.append(0);
        sb.append(seconds);
      } else {
        sb.append(seconds);
      }
    }
    return sb.toString();
  }

  /**
   * get string of float number
   *
   * @param number    : float number
   * @param pattern:  format ,such as : #.# means on digits, #.00% means percent with 2 digits
   * @return txt
   */
  public static String getDecimalValue(float number, String pattern) {
    // For example, pattern "#.#" turns 3.14f into "3.1", and "#.00%" multiplies by 100 and keeps
    // two decimals.
    DecimalFormat format = new DecimalFormat(pattern);
    return format.format(number);
  }

  /**
   * make date to some time
   *
   * @param year:
   * @param month:
   * @param day:
   * @param hour:
   * @param minute:
   * @return string of date
   */
  public static String makeTime(int year, int month, int day, int hour, int minute) {
    // The numbers are appended without padding, each followed by its localized unit string from
    // resources.
    return String.valueOf(year) + BaseApp.getAppContext().getString(R.string.orion_sdk_date_year) +
            String.valueOf(month) + BaseApp.getAppContext().getString(R.string.orion_sdk_date_month) +
            String.valueOf(day) + BaseApp.getAppContext().getString(R.string.orion_sdk_date_day) + String.valueOf(hour) +
            BaseApp.getAppContext().getString(R.string.orion_sdk_date_hour) + String.valueOf(minute) + BaseApp.getAppContext().getString(R.string.orion_sdk_date_minutes);
  }
}
