package net.ralrador.social.comm.utils;

import android.util.Base64;

import com.daldaro.commlibrary.preference.SpUtils;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * The app's preferences: those of {@link SpUtils} (the default preferences, shared with it),
 * under the name that the app's screens use, with the forms they call and the serialized objects
 * that earlier versions kept as Base64 text.
 */
public class PrefUtil extends SpUtils {

    public static void putValue(String key, Object value) {
        put(key, value);
    }

    public static void save(String key, Object value) {
        put(key, value);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * The serialized object stored under key as Base64 text, or null when there is none or it
     * can't be read.
     */
    public static Object readObject(String key) {
        String text = getString(key);
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
