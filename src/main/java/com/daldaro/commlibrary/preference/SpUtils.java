/*
 * Reads and writes the app's default SharedPreferences. put picks the typed setter from the
 * value's runtime class; the generic getters read through getAll with an unchecked cast, and the
 * typed getters call SharedPreferences with fixed defaults.
 */
package com.daldaro.commlibrary.preference;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.daldaro.commlibrary.AppContext;

import java.util.Set;

/**
 * 描 述：SharedPreferences 存取，使用应用默认的 SharedPreferences 文件
 */
public class SpUtils {

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getAppContext());
    }

    /**
     * 按值的类型保存：Boolean、Integer、Long、Float、String、Set，其余保存 toString()
     */
    @SuppressWarnings("unchecked")
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences().edit();
        // A null value removes the key, so get then returns null.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply changes the in-memory values at once and writes to disk in the background, without
        // reporting a result.
        editor.apply();
    }

    public static void putString(String key, String value) {
        put(key, value);
    }

    public static void putBoolean(String key, boolean value) {
        put(key, value);
    }

    /**
     * @return 保存的值，未保存时为 null
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key) {
        // The cast is unchecked: asking for a different T than the stored type fails only where
        // the value is used, with a ClassCastException.
        return (T) preferences().getAll().get(key);
    }

    /**
     * @return 保存的值，未保存时为 defaultValue
     */
    public static <T> T get(String key, T defaultValue) {
        T value = get(key);
        // The default is used only when the key is absent; a stored value of another type is still
        // returned.
        return value == null ? defaultValue : value;
    }

    public static String getString(String key) {
        // A key stored with another type throws ClassCastException here, as the typed
        // SharedPreferences getters do.
        return preferences().getString(key, "");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static int getInt(String key) {
        return preferences().getInt(key, 0);
    }

    public static void remove(String key) {
        preferences().edit().remove(key).apply();
    }
}
