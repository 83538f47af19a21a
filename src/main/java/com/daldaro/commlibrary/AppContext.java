/*
 * Holds one static application Context. setAppContext must store it before any getAppContext call,
 * otherwise the getter throws ExceptionInInitializerError.
 */
package com.daldaro.commlibrary;

import android.content.Context;

/**
 * 描 述：获取全局上下文
 */
public class AppContext {

    private static Context appContext;

    /**
     * 获取全局上下文
     */
    public static Context getAppContext() {
        if (appContext == null) {
            throw new ExceptionInInitializerError("Please first initialize in Application");
        }
        return appContext;
    }

    public static synchronized void setAppContext(Context mAppContext) {
        appContext = mAppContext;
    }
}
