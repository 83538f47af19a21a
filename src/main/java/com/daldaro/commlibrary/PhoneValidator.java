/*
 * Checks strings against fixed formats for mobile numbers, mail addresses and passwords; every
 * check returns false for null, and the several mobile and mail methods are other names for
 * isMobile and isEmail.
 */
package com.daldaro.commlibrary;

import java.util.regex.Pattern;

/**
 * 描 述：手机号、邮箱、密码格式校验
 */
public class PhoneValidator {

    /** 大陆手机号：1 开头的 11 位数字，第二位 3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    /** 密码：6-20 位可见 ASCII 字符（字母、数字、符号），不含空格和汉字 */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7E]{6,20}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * Surrounding spaces are trimmed before matching, so a number with spaces around it still
     * counts.
     */
    private static boolean matches(Pattern pattern, String text) {
        return text != null && pattern.matcher(text.trim()).matches();
    }

    public static boolean isMobile(String text) {
        return matches(MOBILE, text);
    }

    public static boolean isMobileNumber(String text) {
        return isMobile(text);
    }

    public static boolean isPhone(String text) {
        return isMobile(text);
    }

    public static boolean isValidMobile(String text) {
        return isMobile(text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    public static boolean isMailAddress(String text) {
        return isEmail(text);
    }

    public static boolean isValidMail(String text) {
        return isEmail(text);
    }

    /**
     * Unlike the mobile and mail checks the text is not trimmed, so a leading or trailing space
     * makes the password invalid.
     */
    public static boolean isValidPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }

    /**
     * One matching character anywhere is enough.
     */
    public static boolean containsChinese(String text) {
        return text != null && CHINESE.matcher(text).find();
    }
}
