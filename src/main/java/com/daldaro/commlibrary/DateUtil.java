/*
 * Parses and formats date strings with SimpleDateFormat in the default locale. Each method creates
 * its own formatter instances, so no formatter is shared between calls or threads. Parse failures
 * give -1 or "" instead of throwing. parseDate builds on parseToMillis.
 */
package com.daldaro.commlibrary;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转换
 */
public class DateUtil {
    /**
     * 将输入的字符串转成相应的时间戳，如果失败返回-1
     */
    public static long parseToMillis(String inputDateStr, String inputPattern) {
        long timeStamp = -1;
        try {
            // An invalid pattern makes the constructor throw IllegalArgumentException, which the
            // ParseException catch does not handle.
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            // parse reads from the start of the string and does not reject text after the matched
            // part.
            Date parseDate = inputFormat.parse(inputDateStr);
            timeStamp = parseDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * 获取当前时间
     */
    public static String getCurrentTime() {
        // Gives year-month-day and 24-hour time to the second, in the device's default time zone.
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 格式化当前时间
     */
    public static String formatNow(String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        return formatter.format(new Date());
    }


    /**
     * 将输入的字符串时间转成规定的时间格式，如果失败返回""
     */
    public static String convertFormat(String inputDateStr, String inputPattern, String outputPattern) {
        String formatDate = "";
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
            Date parseDate = inputFormat.parse(inputDateStr);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
            // Output names such as month or weekday words follow the default locale, the same as
            // the input.
            formatDate = outputFormat.format(new Date(parseDate.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatDate;
    }

    /**
     * 按照规定的时间格式将输入的字符串时间转成Date对象
     */
    public static Date parseDate(String date, String pattern) {
        // When parsing fails, parseToMillis returns -1, so the result is a Date one millisecond
        // before the epoch rather than null.
        return new Date(parseToMillis(date, pattern));
    }

}
