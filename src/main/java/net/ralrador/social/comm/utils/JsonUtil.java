package net.ralrador.social.comm.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import net.ralrador.social.comm.entity.BaseResponseObject;

import java.util.HashMap;

/**
 * JSON to and from the maps and objects that the app passes around.
 */
public class JsonUtil {

    private static final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * A JSON object as a map; throws on text that is no JSON object.
     */
    public static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        return map != null ? map : new HashMap<String, Object>();
    }

    /**
     * For a JSON object that came escaped inside another text: unescapes it first, and drops the
     * quotes around it.
     */
    public static HashMap<String, Object> jsonToMapFallback(String json) {
        String text = unescape(json).trim();
        if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) {
            text = text.substring(1, text.length() - 1);
        }
        return jsonToMap(text);
    }

    /**
     * The data of a push message, a JSON object.
     */
    public static HashMap<String, Object> parseMessageMap(String msgData) {
        return jsonToMap(msgData);
    }

    /**
     * Drops the backslashes that escape quotes, slashes and backslashes.
     */
    public static String unescape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\\"", "\"").replace("\\/", "/").replace("\\\\", "\\");
    }

    public static BaseResponseObject parseBaseResponse(String response) {
        return gson.fromJson(response, BaseResponseObject.class);
    }
}
