package com.daldaro.basefeature.common.utils;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson conversions of the service answers. JSON objects become HashMaps (the screens cast them to
 * HashMap) and lists ArrayLists; a whole number stays an Integer or Long, so it reads back as "3",
 * not "3.0".
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * Reads the common answer shape: responseStatus, responseCode, responseMessage, responsePk and
     * the map under responseData. A missing status counts as failed and a missing data map as empty.
     */
    public static BaseResponseObject fromJson(String json) {
        Map<String, Object> map = parseMap(json);
        if (map.isEmpty()) {
            return new BaseResponseObject(false, "", "");
        }
        BaseResponseObject response = new BaseResponseObject();
        Object status = map.get("responseStatus");
        response.setResponseStatus(status instanceof Boolean ? (Boolean) status : "true".equals(String.valueOf(status)));
        response.setResponseCode(map.get("responseCode") == null ? null : String.valueOf(map.get("responseCode")));
        response.setResponseMessage(map.get("responseMessage") == null ? null : String.valueOf(map.get("responseMessage")));
        Object pk = map.get("responsePk");
        if (pk != null) {
            try {
                response.setResponsePk(Long.parseLong(String.valueOf(pk)));
            } catch (NumberFormatException ignored) {
                // an id that is not a number keeps the default
            }
        }
        Object data = map.get("responseData");
        response.setResponseData(data instanceof Map ? (Map) data : new HashMap());
        return response;
    }

    /**
     * @return the JSON object as a map, or an empty map for empty text or text that is no object
     */
    public static Map<String, Object> parseMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<String, Object>();
        }
        JsonElement element;
        try {
            element = JsonParser.parseString(json);
        } catch (JsonParseException notJson) {
            return new HashMap<String, Object>();
        }
        Object value = toJava(element);
        if (value instanceof Map) {
            return (Map<String, Object>) value;
        }
        return new HashMap<String, Object>();
    }

    private static Object toJava(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            HashMap<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), toJava(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(toJava(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            if (number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0) {
                try {
                    long whole = number.longValueExact();
                    if (whole >= Integer.MIN_VALUE && whole <= Integer.MAX_VALUE) {
                        return (int) whole;
                    }
                    return whole;
                } catch (ArithmeticException tooLarge) {
                    return number.doubleValue();
                }
            }
            return number.doubleValue();
        }
        return primitive.getAsString();
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
