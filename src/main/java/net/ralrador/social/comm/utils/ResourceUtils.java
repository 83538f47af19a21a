package net.ralrador.social.comm.utils;

import net.ralrador.social.comm.app.AppContextHolder;

/**
 * Resources of the app read through the application context.
 */
public class ResourceUtils {

    public static String getString(int id) {
        return AppContextHolder.appContext.getString(id);
    }
}
