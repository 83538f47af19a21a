/*
 * String helpers for display text: shortening counts with 千 and 万 suffixes, turning escaped
 * sequences into real characters, reading map values as unescaped strings, and empty or blank
 * checks. getStringFromMap depends on unescapeText, calling it with "\n\r" so only escaped
 * newlines and carriage returns are converted.
 */
package com.daldaro.livefeature.common.util;

import android.text.TextUtils;

import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.util.Map;

public class TextHelper {

    public static String separator = "$*";

    public static String abbreviateCount(String count) {
        if (TextUtils.isEmpty(count)) {
            count = "";
        } else {
            // Text that does not parse becomes 0 and falls through every branch, so it is returned
            // unchanged.
            int countInt = AuthorshipIndexUtil.parseInt(count, 0);
            if (countInt >= 1000 && countInt < 10000) {
                // Keeps only the first digit of the original text: "2345" gives "2千+", and "56789"
                // gives "5万+".
                count = count.substring(0, 1) + "千+";
            } else if (countInt >= 10000 && countInt < 100000) {
                count = count.substring(0, 1) + "万+";
            } else if (countInt >= 100000) {
                // At 100000 and above the whole ten-thousands are shown: 123456 gives "12万+".
                count = (countInt / 10000) + "万+";
            }
        }
        return count;
    }

    public static String unescapeText(String unescapeText, String type) {
        if (unescapeText != null) {
            // type chooses which conversions run; each is applied only when type contains that
            // real character or tag.
            if (type.contains("\n")) {
                unescapeText = unescapeText.replace("\\n", "\n");
            }
            if (type.contains("\r")) {
                unescapeText = unescapeText.replace("\\r", "\r");
            }
            if (type.contains("<br>")) {
                unescapeText = unescapeText.replace("<br>", "");
            }
            if (type.contains("\b")) {
                unescapeText = unescapeText.replace("\\b", "\b");
            }
            if (type.contains("\t")) {
                unescapeText = unescapeText.replace("\\t", "\t");
            }
            // Runs last, so the earlier steps have already turned sequences such as \n into real
            // characters before every remaining backslash is removed.
            if (type.contains("\\")) {
                unescapeText = unescapeText.replace("\\", "");
            }
        }
        return unescapeText;
    }

    public static String getStringFromMap(Map keyValue, String key) {
        if (keyValue == null || !StringUtil.isValid(key)) {
            return "";
        }
        // A value is turned into text with toString, and a missing key or null value gives "".
        String s = keyValue.get(key) != null ? keyValue.get(key).toString() : "";
        s = unescapeText(s, "\n\r");
        return s;
    }

    public static boolean isNullOrEmpty(String str) {
        // True only for null or "", since isBlank holds in both cases; whitespace-only text
        // returns false.
        return (str == null || str.length() == 0) && isBlank(str);
    }

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isMeaningful(String str) {
        // The literal text "null" counts as not meaningful.
        return str != null && str.length() > 0 && !"".equals(str) && !"null".equals(str);
    }
}
