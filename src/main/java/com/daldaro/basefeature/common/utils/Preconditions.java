/*
 * Static helpers shared by the feature screens: checks that throw on null or empty input and
 * otherwise return their argument, plus small conversions for dates, formatted text, upload file
 * codes, application meta-data, a resource string and the clipboard. The class holds no state and
 * cannot be instantiated, so each member is called statically and in any order.
 */
package com.daldaro.basefeature.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.daldaro.basefeature.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Argument checks and the small conversions shared by the feature screens.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns the argument so the check can be used inline in an assignment.
     */
    public static <T> T checkNotNull(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static String checkNotEmpty(String text, String errorMessage) {
        // TextUtils.isEmpty counts only null and zero length as empty, so a text of spaces passes
        // this check.
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException(errorMessage);
        }
        return text;
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEqual(Object a, Object b) {
        // Two nulls are equal, a null and a non-null never are, and otherwise the first argument's
        // equals decides.
        return a == null ? b == null : a.equals(b);
    }

    public static String format(String format, Object... args) {
        // Formats with the device's default locale, so digits and separators follow the user's
        // settings.
        return String.format(Locale.getDefault(), format, args);
    }

    /**
     * The user map of a login or bind answer, checked the same way as checkNotNull.
     */
    public static Map<String, Object> toInfo(Map<String, Object> maps) {
        return checkNotNull(maps, "userInfo == null");
    }

    public static Date now() {
        return new Date();
    }

    public static Date newDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day rather than
        // keeping the current time; month is zero-based as in Calendar, so 0 is the first month.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    /**
     * @return the parsed date, or null when the text does not match the pattern
     */
    public static Date parseDate(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            // A new formatter is built on each call; SimpleDateFormat is lenient by default, and
            // parse reads from the start of the text without needing to use all of it.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(String pattern, Date date) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Attachment format code sent with an uploaded file: 1 jpg, 2 png, 3 gif, 4 bmp, 0 any other.
     */
    public static int getFileFormat(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return 0;
        }
        // Only the text after the last dot counts, lower-cased with a fixed locale so the device
        // language cannot change it; "photo.JPEG" gives "jpeg" and so 1.
        String suffix = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (suffix) {
            case "jpg":
            case "jpeg":
                return 1;
            case "png":
                return 2;
            case "gif":
                return 3;
            case "bmp":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * @return the int meta-data of the application under this name, or -1 where it has none
     */
    public static int getIntMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.containsKey(name)) {
                // getInt returns -1 too when the stored value under the name is not an int.
                return info.metaData.getInt(name, -1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the app's own package should not fail; if it does, the trace is printed
            // and -1 is returned.
            e.printStackTrace();
        }
        return -1;
    }

    public static String getAbandonMessageSuffix() {
        // Uses the application-wide context, so it works without any screen being passed in.
        return CommonUtil.getString(com.daldaro.commlibrary.AppContext.getAppContext(),
                R.string.abandon_cetificate_msg_suffix);
    }

    public static void copyToClipboard(Context context, String text) {
        // getSystemService may return null; then nothing is copied and no error is raised.
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            // The clip has a null label and replaces whatever clip was there before.
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
