/*
 * Date helpers built on SimpleDateFormat: formatNow and currentDateTime format the current time,
 * and the two to* methods parse a date text and reformat it for display. Parsing and output go
 * through the static formatter fields, so every caller shares the same formatter objects. Failed
 * parses are printed and turned into an empty string rather than thrown.
 */
package com.daldaro.livefeature.common.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String defaultDateTimePattern = "yyyy-MM-dd HH:mm:ss";
    public static String defaultDatePattern = "yyyy-MM-dd";
    /**
     * Only the formats used below are read: dateTimeFormat and dateFormat for parsing,
     * hourMinuteFormat and chineseMonthDayFormat for output.
     */
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年M月d日", Locale.getDefault());
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat(defaultDateTimePattern);
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
    private static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月dd日");
    private static SimpleDateFormat dotMonthDayFormat = new SimpleDateFormat("MM.dd");
    private static SimpleDateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat dotDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(defaultDatePattern);

    /**
     * 当前时间
     */
    public static String currentDateTime() {
        // The pattern matches defaultDateTimePattern, but formatNow builds a new formatter each
        // call.
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * @param formatStr 日期格式
     * @return 具体时间
     */
    public static String formatNow(String formatStr) {
        Date now = new Date();
        // A fresh formatter per call, using the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
        return sdf.format(now);
    }

    /**
     * 小时分钟
     *
     * @param text date
     * @return string
     */
    public static String toHourMinute(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date date = null;
        try {
            // The text must begin with the full "yyyy-MM-dd HH:mm:ss" form; a text such as "09:05"
            // alone fails to parse and the method returns "".
            date = dateTimeFormat.parse(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When parsing succeeds, a time part of 09:05:00 comes out as "09:05".
        return date == null ? "" : hourMinuteFormat.format(date);
    }

    /**
     * 月日
     *
     * @param text date
     * @return string
     */
    public static String toMonthDay(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Date date = null;
        try {
            // DateFormat.parse(String) reads from the start and may stop early, so both a bare
            // "yyyy-MM-dd" text and a full date-time text are accepted.
            date = dateFormat.parse(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outputs two-digit month and day with the 月 and 日 markers, keeping leading zeros.
        return date == null ? "" : chineseMonthDayFormat.format(date);
    }

}
