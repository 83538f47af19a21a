package net.ralrador.social.comm.app;

import android.content.Context;

/**
 * The application context, set by the Application class when the process starts and read by the
 * helpers that have no context of their own.
 */
public class AppContextHolder {

    public static Context appContext;

    public static Context context;
}
