/*
 * Holds static string helpers for the app's UI and data layers: null-tolerant resource and map
 * lookups, count formatting with a "万+" unit, trimming, width and length limits where CJK
 * characters count as two units, and parsing of comma-separated lists. Several helpers treat null,
 * "" and "-1" as zero or empty before they do any work. The counting helpers stepNumberString and
 * formatWanOrZero both go through formatWan and formatNumberWithUnit.
 */
package net.ralrador.social.comm.utils;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.comm.utils.config.AppState;

/**
 * title: 字符串工具类
 */
public class StringUtils {
    private static String alternateAlphabet = "YN8K1JOZVURB3MDETS5GPL27AXW`IHQ94C6F0~qwert!@yuiop#$asdfghj%kl^&*zxc vbn(m)_+|{}" +
            ":\"<>?-=\\[];,./'";
    private static String shuffledAlphabet = "qazwsxcderfvbgtyhnmjuiklop~!@#$%^&*()_+|{ }" +
                                             ":\"<>?-=\\[];,./'ABCDE`FGHIJKLMNOPQRSTUVWXYZ0123456789";


    /**
     * 获取字符串，出现异常时返回 ""
     */
    public static String getString(int id) {
        // Any exception from ResourceUtils, for example an unknown id, leaves the result as "".
        String result = "";
        try {
            result = ResourceUtils.getString(id);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Each control character found in controls turns on one replacement of the two-character text
     * escape, a backslash followed by a letter, into the real character. For example, "a\\nb"
     * becomes "a", newline, "b". controls must not be null. A null resultCode is returned as null.
     */
    public static String unescapeControlChars(String resultCode, String controls) {
        if (resultCode != null) {
            if (controls.contains("\n")) {
                resultCode = resultCode.replace("\\n", "\n");
            }
            if (controls.contains("\r")) {
                resultCode = resultCode.replace("\\r", "\r");
            }
            if (controls.contains("<br>")) {
                resultCode = resultCode.replace("<br>", "");
            }
            if (controls.contains("\b")) {
                resultCode = resultCode.replace("\\b", "\b");
            }
            if (controls.contains("\t")) {
                resultCode = resultCode.replace("\\t", "\t");
            }
            // This runs last, so backslashes already used by the escapes above are gone before
            // every remaining backslash is removed.
            if (controls.contains("\\")) {
                resultCode = resultCode.replace("\\", "");
            }
        }

        return resultCode;
    }

    /**
     * 从Map中取出key对应的字符串，并还原其中的转义控制字符
     */
    public static String getMapString(Map map, String key) {
        // A key of null, "" or the literal "null" gives "". A missing or null value gives "" too.
        // getMapString enables only \b, \n, \r and \t, so "<br>" and backslash removal never run
        // here.
        if (map != null && isValidString(key)) {
            return unescapeControlChars(map.get(key) != null ? map.get(key).toString() : "", "\b\n\r\t");
        }
        return "";
    }

    /**
     * {@link #getMapString(Map, String)}, under the name that most callers use.
     */
    public static String getCleanMapValue(Map map, String key) {
        return getMapString(map, key);
    }

    /**
     * 设置文字及字体，字体为空时使用默认字体
     */
    public static void setTextWithTypeface(TextView view, String text, Typeface typeface) {
        String content = text == null ? "" : text;
        Typeface face = typeface == null ? AppState.defaultTypeface : typeface;
        view.setText(content);
        view.setTypeface(face);
    }

    /**
     * 加一操作或减一操作
     *
     * @param orignString 原字符串
     * @param oper        操作：true 加1，false 减1
     * @return 操作后结果
     */
    public static String stepNumberString(String orignString, boolean oper) {
        String newString = "";

        // null, "" and "-1" all count as 0, so stepping "-1" up gives "1".
        if ("-1".equals(orignString) || ("".equals(orignString)) || orignString == null) {
            orignString = "0";
        }

        int number = AuthorshipIndexUtil.parseInt(orignString, 0);
        if (oper) {
            ++number;
            // For example, "9999" stepped up gives 10000, which formatWan shows as "1万+".
            newString = formatWan(String.valueOf(number));
        } else {
            --number;
            newString = formatWan(String.valueOf(number));
        }

        return newString;
    }

    /**
     * 浏览量转换 >=10000显示为***万+
     *
     * @return ***万+ 或 原数字
     */
    public static String formatWan(String browserNum) {
        return formatNumberWithUnit(browserNum, "万+");
    }

    /**
     * 格式化数字字符串
     */
    public static String formatNumberWithUnit(String browserNum, String unit) {
        String numWan = "0";
        if (browserNum == null || "".equals(browserNum)) {
            numWan = "0";
        } else {
            // The tenths digit is cut off, not rounded. For example, 12345 gives remainder 2345
            // and digit 2, so the result is "1.2万+". 10500 gives digit 0, so the ".0" is dropped
            // and the result is "1万+". 19999 gives "1.9万+".
            int browser = AuthorshipIndexUtil.parseInt(browserNum, 0);
            int weiNum = browser % 10000;
            int webNum = weiNum / 1000;
            String webString = "." + webNum;
            if (".0".equals(webString)) {
                webString = "";
            }
            // Values below 10000, negative ones included, are returned as plain digits without the
            // unit.
            if (browser < 10000) {
                numWan = browser + "";
            } else {
                int number = browser / 10000;
                numWan = number + webString + unit;
            }
        }
        return numWan;
    }

    /**
     * 加1减1，结果不做格式化
     *
     * @param orignString 原字符串
     * @param oper        操作：true 加1，false 减1
     * @return 操作后结果
     */
    public static String stepNumberPlain(String orignString, boolean oper) {
        String newString = "";

        if ("-1".equals(orignString) || ("".equals(orignString)) || orignString == null) {
            orignString = "0";
        }

        // Same null, "" and "-1" handling as stepNumberString, but the result is plain digits,
        // with no "万+" formatting.
        int number = AuthorshipIndexUtil.parseInt(orignString, 0);
        if (oper) {
            ++number;
            newString = String.valueOf(number);
        } else {
            --number;
            newString = String.valueOf(number);
        }

        return newString;
    }

    /**
     * 移除空格
     */
    public static String removeSpaces(String source) {
        // Only the ASCII space ' ' is removed; tabs and other whitespace stay. source must not be
        // null.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            if (c != ' ')
                sb.append(c);
        }
        return sb.toString();
    }


    /**
     * 去除字符串两边的空格
     */
    public static String trimSpaces(String s) {
        String str = "";

        // This returns early only for null or "". Only ' ' is trimmed, and the loops stop when the
        // two indexes meet, so "   " comes back as a single " ".
        if (isBlankOrEmpty(s)) {
            return str;
        }

        int beginIndex = 0;
        int endIndex = s.length() - 1;

        while (beginIndex < endIndex && s.charAt(beginIndex) == ' ') {
            beginIndex++;
        }

        while (beginIndex < endIndex && s.charAt(endIndex) == ' ') {
            endIndex--;
        }

        str = s.substring(beginIndex, endIndex + 1);

        return str;
    }


    /**
     * 校验是否有效
     */
    public static boolean isValidString(String query) {
        // The literal text "null" is treated as invalid, in the same way as a null or empty
        // string.
        if (query == null || query.length() <= 0 || "".equals(query) || "null".equals(query)) {
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否超出长度
     *
     * @param len 已汉字的长度来限制，如输入6个汉字
     * @return true 为超出长度，false 为没有超出长度
     */
    public static boolean isLengthExceeding(String str, int len) {
        // Each char that isCjkChar accepts counts 2, and every other char counts 1; the total is
        // compared with len * 2. For example, len 6 allows 6 CJK characters or 12 ASCII
        // characters, so 13 ASCII characters exceed it. str must not be null.
        char[] temp = str.toCharArray();
        int n = 0;
        // 计算字节数，一个汉字占2个字节
        for (char val : temp) {
            if (isCjkChar(val)) {
                n = n + 2;
            } else {
                n = n + 1;
            }
        }
        if (n > len * 2) {
            return true;
        }
        return false;
    }

    /**
     * 按长度截取字符串
     *
     * @param len 已汉字的长度来限制，如输入6个汉字
     * @return 剪切后的字符串
     */
    public static String truncateToWidth(String str, int len) {
        char[] temp = str.toCharArray();

        int n = 0;
        StringBuilder sb = new StringBuilder();
        // 计算字节数，一个汉字占2个字节
        for (char val : temp) {
            if (isCjkChar(val)) {
                n = n + 2;
            } else {
                n = n + 1;
            }

            // The char that would push the count past the limit is left out, together with
            // everything after it. For example, len 1 with "a中" counts 1 and then 3, so the result
            // is "a".
            if (n > len * 2) {
                break;
            }

            sb.append(val);
        }

        return sb.toString();
    }

    public static boolean isCjkChar(char val) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(val);
        // Besides CJK ideographs, this also accepts general punctuation, CJK symbols and halfwidth
        // or fullwidth forms, so those characters count as double width in the length helpers
        // above.
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS);
    }

    /**
     * 去除字符串开头的空白字符
     *
     * @param str 需要判断的String
     * @return 剪切后的字符串
     */

    public static String trimLeadingWhitespace(String str) {
        if (str != null) {
            char[] temp = str.toCharArray();
            // position tracks the last index of the leading whitespace run. A string made only of
            // whitespace gives substring(length), which is "".
            int position = -1;
            int i = 0;
            for (; i < temp.length; i++) {
                if (Character.isWhitespace(temp[i])) {
                    position = i;
                } else {
                    break;
                }
            }
            if (position != -1) {
                str = str.substring(position + 1);
            }
        }
        return str;
    }


    /**
     * 判断String类型的字符串是否为空
     *
     * @return 为空返回true，不为空返回false
     */
    public static boolean isBlankOrEmpty(String str) {
        // This is true only for null or a zero-length string; a string of spaces gives false,
        // because the first condition needs length 0.
        if ((null == str || 0 == str.length()) && isBlank(str)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断String类型的字符串是否为空白
     *
     * @return 为空白返回true，否则返回false
     */
    public static boolean isBlank(String str) {
        // trim() strips every char up to ' ', so tabs and newlines alone also count as blank.
        return (null == str || 0 == str.trim().length());
    }

    /**
     * 获取字符串的显示宽度(汉字 2 个字符,数字,字母 1 个字符)
     *
     * @return the int
     */
    public static int getDisplayWidth(String realName) {
        int width = 0;
        if (TextUtils.isEmpty(realName)) {
            return width;
        }
        // 将字符串转为字符数组
        char[] cs = realName.toCharArray();
        // 遍历字符数组,判断中英文字符
        for (int i = 0, l = cs.length; i < l; i++) {

            // 中文占2个字符
            if (PhoneUtils.isChinese(String.valueOf(cs[i]))) {
                // String.valueOf(char).length() is always 1, so a char that PhoneUtils classes as
                // Chinese adds 2, an English letter or a symbol adds 1, and any other char adds 0.
                width += String.valueOf(cs[i]).length() * 2;
            } else if (PhoneUtils.isEnglish(String.valueOf(cs[i]))) {
                width += String.valueOf(cs[i]).length();
            } else if (PhoneUtils.isSymbol(String.valueOf(cs[i]))) {
                width += String.valueOf(cs[i]).length();
            }
        }
        return width;
    }

    public static boolean isChineseOrLetterOnly(String name) {
        if (!isValidString(name)) {
            return false;
        }
        //判断是否为中文或英文字符，不包括数字
        String regexName = "^[a-zA-Z\u4e00-\u9fa5]+$";
        return name.matches(regexName);
    }

    // 保留手机号前三位和后四位
    public static String maskPhoneNumber(String phoneNumber) {
        // Only 11-character input is masked. For example, "12345678901" becomes "123****8901". Any
        // other length gives "", and null throws.
        if (phoneNumber.length() == 11) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(phoneNumber.substring(0, 3));
            stringBuffer.append("*").append("*").append("*").append("*");
            stringBuffer.append(phoneNumber.substring(7, 11));
            return stringBuffer.toString();
        }
        return "";
    }
    /**
     * 判断是否等于 0、-1、为空 或 ""
     */
    public static boolean isZeroOrEmpty(String str){
        if ("0".equals(str) || "-1".equals(str) || "".equals(str) || str == null){
            return true;
        }else {
            return false;
        }
    }

    /**
     * 如果数字str为0或-1或""，直接返回 0
     * 如果数字str>=10000则返回xx万+
     */
    public static String formatWanOrZero (String str){
        String result ;
        // "0", "-1", "" and null all give "0"; anything else goes to formatWan.
        if ("0".equals(str) || "-1".equals(str) || "".equals(str) || str == null){
            result = "0";
        }else {
            result = formatWan(str);
        }
        return result;
    }

    /**
     * 将字符串按","分割，然后将key=Value的字符串放入Map中
     */
    public static Map<String, Object> parseQueryMap(String queryString){
        Map<String, Object> params = new HashMap<>();
        // queryString must not be null. For example, "a=1,b,c=2=3" gives {a=1, b="", c=2}, so text
        // after a second '=' is dropped. A later duplicate key overwrites an earlier one.
        String[] queryStrings = queryString.split(",");
        for(int i = 0; i < queryStrings.length; i++){
            String[] p = queryStrings[i].split("=");
            // A segment that is exactly "=" splits into an empty array, because split drops
            // trailing empty strings, so it is skipped.
            if(p.length == 0)
                continue;
            if(p.length >= 2)
                params.put(p[0], p[1]);
            else
                params.put(p[0], "");
        }
        return params;
    }
    /**
     * 该方法是格式化相关标签数据
     */
    public static String formatTagList(String tagList) {
        StringBuilder stringBuilder = new StringBuilder();

        if (StringUtil.isValid(tagList)) {
            String[] tempString = tagList.split(",");
            for (int i = 0; i < tempString.length; i++) {
                // Only the text after the first '_' is kept. For example, "1_music,2_art,film"
                // becomes "music、art、film".
                int a = tempString[i].indexOf("_");
                if (a != -1) {
                    stringBuilder.append(tempString[i].substring(a + 1)).append("、");
                } else {
                    stringBuilder.append(tempString[i]).append("、");
                }
            }
            // Every segment was followed by "、", so cutting off the last char removes only the
            // final separator.
            tagList = stringBuilder.substring(0,stringBuilder.length() - 1);
        }else {
            // When StringUtil.isValid rejects the input, the builder is still empty, so the result
            // is "".
            tagList = stringBuilder.substring(0);
        }

        return tagList;
    }
}
