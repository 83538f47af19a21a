/*
 * Writes messages to Android's log, tagging each with "BaseFeature." followed by the simple name
 * of the class or object passed in. Messages below WARN priority, such as those from info, are
 * dropped unless the static forceLog switch is on, while error messages always pass the gate. Text
 * is built by Preconditions.format from the message and its arguments.
 */
package com.daldaro.basefeature.common.utils;

import android.util.Log;

public class BaseFeatureLog {

    /**
     * Public and mutable, so any code can enable info output at run time; it is read on every
     * call.
     */
    public static boolean forceLog = false;

    private static String getLogTag(Object objClassOrInst) {
        // A Class argument gives its own name, any other object its runtime class name, so passing
        // FocusTouchHelper.class or an instance both yield "BaseFeature.FocusTouchHelper"; the
        // argument must not be null, since getClass would then throw.
        final String ret = new StringBuilder().append("BaseFeature.").
                append(objClassOrInst instanceof Class
                        ? ((Class) objClassOrInst).getSimpleName()
                        : objClassOrInst.getClass().getSimpleName()).toString();
        return ret;
    }

    private static void log(int priority, Object objClassOrInst,
                            String message, Object... args) {
        logWithLevel(priority, objClassOrInst, null, message, args);
    }

    private static void logWithLevel(int priority, Object objClassOrInst, Throwable e,
                                     String message, Object... args) {

        // Android's INFO is 4, WARN 5 and ERROR 6, so INFO fails this test and ERROR passes.
        final boolean switcher = priority >= Log.WARN;
        if (switcher || forceLog) {
            Log.println(priority, getLogTag(objClassOrInst), Preconditions.format(message, args));
            // The stack trace goes to standard error through printStackTrace, not into the tagged
            // line, and only when the gate above passed.
            if (e != null)
                e.printStackTrace();
        }
    }

    public static void info(Object objClassOrInst, String message, Object... args) {
        log(Log.INFO, objClassOrInst, message, args);
    }

    /**
     * print error message
     */
    public static void error(Object objClassOrInst, Throwable e, String message, Object... args) {
        logWithLevel(Log.ERROR, objClassOrInst, e, message, args);
    }

}
