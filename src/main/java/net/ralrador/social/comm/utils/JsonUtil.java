package net.ralrador.social.comm.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import net.ralrador.social.comm.entity.BaseResponseObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        BaseResponseObject baseResponse = gson.fromJson(response, BaseResponseObject.class);
        // the callers take the objects in the data as HashMap, which Gson's own map is not
        if (baseResponse != null && baseResponse.getResponseData() != null) {
            baseResponse.setResponseData((Map) hashMaps(baseResponse.getResponseData()));
        }
        return baseResponse;
    }

    /**
     * The same value with every object in it a HashMap (keeping the order) and every array an ArrayList.
     */
    private static Object hashMaps(Object value) {
        if (value instanceof Map) {
            HashMap<Object, Object> map = new LinkedHashMap<Object, Object>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                map.put(entry.getKey(), hashMaps(entry.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<Object>();
            for (Object item : (List<?>) value) {
                list.add(hashMaps(item));
            }
            return list;
        }
        return value;
    }
}
