/*
 * Static logging helpers that prefix Android log tags with a fixed string plus the caller's simple
 * class name. Warnings and errors are always printed, while debug, info and verbose lines appear
 * only when PRINT_LOG is true.
 */
package com.daldaro.downloader;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Locale;

@SuppressLint("DefaultLocale")
@SuppressWarnings("all")
public final class DownloadLog {

    /**
     * Global switch read on every call; it has no effect on w and e.
     */
    public static boolean PRINT_LOG = false;

    private static final String TAG = "AllinDownloader.";

    public static void d(Object obj, String format, Object... args) {
        log(Log.DEBUG, obj, format, args);
    }

    public static void e(Object obj, String format, Object... args) {
        log(Log.ERROR, obj, format, args);
    }

    public static void e(Object obj, Throwable throwable, String format, Object... args) {
        println(Log.ERROR, obj, throwable, format, args);
    }

    private static String getTag(Object obj) {
        // Passing a Class uses that class's name, so static code can log with Foo.class; a null
        // obj fails here with NullPointerException.
        String name = obj instanceof Class ? ((Class) obj).getSimpleName() : obj.getClass().getSimpleName();
        return TAG + name;
    }

    public static void i(Object obj, String format, Object... args) {
        log(Log.INFO, obj, format, args);
    }

    private static void log(int level, Object obj, String format, Object... args) {
        println(level, obj, null, format, args);
    }

    private static void println(int level, Object obj, Throwable t, String format, Object... args) {
        // Android's levels rise from VERBOSE to ERROR, so this one comparison lets WARN and ERROR
        // through whatever PRINT_LOG is; formatting happens only after the check.
        if (level >= Log.WARN || PRINT_LOG) {
            final String tag = getTag(obj);
            final String msg = String.format(Locale.ENGLISH, format, args);
            Log.println(level, tag, msg);
            if (t != null) {
                // The stack trace goes out separately through printStackTrace, not as part of the
                // log line.
                t.printStackTrace();
            }
        }
    }

    public static void v(Object obj, String format, Object... args) {
        log(Log.VERBOSE, obj, format, args);
    }

    public static void w(Object obj, String format, Object... args) {
        log(Log.WARN, obj, format, args);
    }
}
