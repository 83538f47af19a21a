/*
 * Turns loosely typed values from parsed responses into int, double, String and HashMap forms.
 * Instead of throwing, it falls back to a default, 0, an empty string or an empty map. The int
 * aliases all call toInt and the string aliases all call safeString, so a change to either of
 * those two changes every alias. toMap uses one shared Gson and a captured map type, and toMapList
 * applies toMap to each element.
 */
package com.daldaro.commlibrary.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描 述：接口数据的类型转换：数字、字符串、Map
 */
public class AuthorshipIndexUtil {

    private static final Gson GSON = new Gson();
    /**
     * The anonymous TypeToken subclass keeps the generic type, so Gson builds a HashMap with
     * String keys rather than an erased raw map.
     */
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, Object>>() {
    }.getType();

    /**
     * 转为 int：整数文本按整数，小数文本（如 Gson 读出的 "1.0"）取整数部分；null、空或非数字时为 defaultValue
     */
    public static int toInt(Object value, int defaultValue) {
        // Numbers are truncated, not rounded: a Double 3.7 gives 3, and the 1.0 that Gson reads
        // for a JSON 1 gives 1.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value == null ? "" : value.toString().trim();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                // Fallback for decimal text: "2.9" fails parseInt, parses as 2.9 and casts to 2,
                // and "-2.9" gives -2 because the cast truncates toward zero.
                return (int) Double.parseDouble(text);
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    public static int parseInt(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int parseIntOrDefault(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int safeInt(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int indexOf(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    public static int calculateIndex(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    /**
     * The int from toInt is boxed, so this never returns null.
     */
    public static Integer parseLevel(Object value, int defaultValue) {
        return toInt(value, defaultValue);
    }

    /**
     * @return 数值，null 或非数字时为 0
     */
    public static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        try {
            // A null value becomes text that cannot parse, so it yields 0; " 3.5 " is trimmed
            // first and gives 3.5.
            return Double.parseDouble(value == null ? "" : value.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * @return 只含数字时为 true
     */
    public static boolean isNumeric(Object value) {
        String text = value == null ? "" : value.toString();
        // The text is not trimmed and only ASCII digits count, so " 12", "-1" and "1.0" all give
        // false.
        return text.length() > 0 && text.matches("[0-9]+");
    }

    /**
     * @return toString()，null 时为 ""
     */
    public static String safeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static String toSafeString(Object value) {
        return safeString(value);
    }

    public static String normalizeCustomerId(Object value) {
        return safeString(value);
    }

    public static String formatImageUrl(Object value) {
        return safeString(value);
    }

    public static String buildImageUrl(Object value) {
        return safeString(value);
    }

    /**
     * 转为 HashMap：Map 复制一份，字符串按 JSON 解析，其他对象按其 JSON 字段；null 或无法解析时为空 Map
     */
    public static HashMap<String, Object> toMap(Object value) {
        HashMap<String, Object> map = null;
        try {
            if (value instanceof Map) {
                map = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    // Keys are stringified, so an Integer key 1 becomes "1", and two keys with the
                    // same text keep only the later value. Values are put as they are, not
                    // converted.
                    map.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            } else if (value instanceof String) {
                map = GSON.fromJson((String) value, MAP_TYPE);
            } else if (value != null) {
                map = GSON.fromJson(GSON.toJsonTree(value), MAP_TYPE);
            }
        } catch (JsonParseException | IllegalStateException e) {
            e.printStackTrace();
        }
        return map == null ? new HashMap<String, Object>() : map;
    }

    /**
     * 每个元素转为 HashMap，见 toMap
     */
    public static List<HashMap> toMapList(List<?> values) {
        List<HashMap> maps = new ArrayList<>();
        if (values != null) {
            for (Object value : values) {
                // A null element becomes an empty map, so the result always has the same size as
                // the input.
                maps.add(toMap(value));
            }
        }
        return maps;
    }
}
