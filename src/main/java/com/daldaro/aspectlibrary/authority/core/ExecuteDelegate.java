/*
 * Holds one process-wide ExecuteAuthority.Callback in a static field. setCallback replaces it,
 * getCallback reads it, and the package-private reset clears it.
 */
package com.daldaro.aspectlibrary.authority.core;

public class ExecuteDelegate {
    private static ExecuteAuthority.Callback callback;

    public static ExecuteAuthority.Callback getCallback() {
        return callback;
    }

    static void reset() {
        if (callback != null) {
            callback = null;
        }
    }

    public static void setCallback(ExecuteAuthority.Callback callback) {
        ExecuteDelegate.callback = callback;
    }
}
