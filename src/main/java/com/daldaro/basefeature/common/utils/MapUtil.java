package com.daldaro.basefeature.common.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Reading values out of the maps that the services answer with, and the text checks that go
 * with them.
 */
public class MapUtil {

    /**
     * @return the value under key as text: "" for a missing map, key or value; a whole number
     * that Gson read as a double loses its ".0"
     */
    public static String getString(Map map, String key) {
        if (map == null || key == null) {
            return "";
        }
        Object value = map.get(key);
        if (value == null) {
            return "";
        }
        if (value instanceof Double) {
            double d = (Double) value;
            if (d == Math.rint(d) && !Double.isInfinite(d)) {
                return String.valueOf((long) d);
            }
        }
        return String.valueOf(value);
    }

    public static String getStringValue(Map map, String key) {
        return getString(map, key);
    }

    public static String getValue(Map map, String key) {
        return getString(map, key);
    }

    public static String getMapValue(Map map, String key) {
        return getString(map, key);
    }

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isValidText(String text) {
        return isNotEmpty(text) && text.trim().length() > 0;
    }

    /**
     * Joins the texts that are not empty with the separator.
     */
    public static String join(String first, String second, String separator) {
        StringBuilder builder = new StringBuilder();
        if (isNotEmpty(first)) {
            builder.append(first);
        }
        if (isNotEmpty(second)) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(second);
        }
        return builder.toString();
    }

    /**
     * A medical title is kept as "code_name" entries joined by commas ("1_主任医师,7_教授"); it is
     * shown as the names joined by commas ("主任医师,教授"). Entries without a code are shown as
     * they are.
     */
    public static String formatMedicalTitle(String medicalTitle) {
        if (isEmpty(medicalTitle)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String entry : medicalTitle.split(",")) {
            if (TextUtils.isEmpty(entry)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(entry.contains("_") ? entry.substring(entry.indexOf('_') + 1) : entry);
        }
        return builder.toString();
    }

    public static String mapMedicalTitle(String medicalTitle) {
        return formatMedicalTitle(medicalTitle);
    }

    public static String formatTitle(String medicalTitle) {
        return formatMedicalTitle(medicalTitle);
    }

    public static String getMedicalTitleName(String medicalTitle) {
        return formatMedicalTitle(medicalTitle);
    }

    /**
     * The specialist code of an areas-of-expertise value ("code_name" entries): the code of the
     * first entry, or the value itself where it holds no code.
     */
    public static String mapSpecialistCode(String areasExpertise) {
        if (isEmpty(areasExpertise)) {
            return "";
        }
        String first = areasExpertise.split(",")[0];
        return first.contains("_") ? first.substring(0, first.indexOf('_')) : first;
    }

    /**
     * Measures how many lines text (with before and after around it) takes in the text view.
     *
     * @return a map with "lastPercent", the line count as a Float, or null when there is no text
     */
    public static Map getLineInfo(TextView textView, String text, String suffix, String after, String before, int maxLines) {
        if (textView == null || isEmpty(text)) {
            return null;
        }
        String content = (before == null ? "" : before) + text + (suffix == null ? "" : suffix)
                + (after == null ? "" : after);
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            width = textView.getResources().getDisplayMetrics().widthPixels
                    - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        StaticLayout layout = new StaticLayout(content, textView.getPaint(), Math.max(width, 1),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0f, false);
        int lines = layout.getLineCount();
        float last = lines == 0 ? 0f : layout.getLineWidth(lines - 1) / Math.max(width, 1);
        Map<String, Object> info = new HashMap<>();
        info.put("lastPercent", lines - 1 + last);
        info.put("lineCount", lines);
        info.put("maxLines", maxLines);
        return info;
    }
}
