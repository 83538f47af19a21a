package net.ralrador.social.comm.utils;

import android.text.TextUtils;

import com.daldaro.commlibrary.PhoneValidator;

import java.util.regex.Pattern;

/**
 * The input checks of {@link PhoneValidator} (mobile numbers, mail addresses), under the name that
 * the app's screens use, with the checks they add: telephone numbers, login and account names, and
 * the kind of a single character.
 */
public class PhoneUtils extends PhoneValidator {

    private static final Pattern TELEPHONE = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$");
    private static final Pattern LOGIN_NAME = Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$");
    private static final Pattern CHINESE = Pattern.compile("^[\u4e00-\u9fa5]+$");
    private static final Pattern ENGLISH = Pattern.compile("^[A-Za-z]+$");
    private static final Pattern SYMBOL = Pattern.compile("^[\\p{Punct}\\d\\s\u3000-\u303f\uff00-\uffef]+$");

    private static boolean matches(Pattern pattern, String text) {
        return !TextUtils.isEmpty(text) && pattern.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobile(text);
    }

    /** A mobile number or a telephone number with or without its area code. */
    public static boolean isValidPhone(String text) {
        return isMobile(text) || matches(TELEPHONE, text);
    }

    public static boolean isEmailValid(String text) {
        return isEmail(text);
    }

    /** A login name: a letter, then 3 to 19 letters, digits or underscores. */
    public static boolean isLoginName(String text) {
        return matches(LOGIN_NAME, text);
    }

    /** An account is signed in with its mobile number or its mail address. */
    public static boolean isValidAccountName(String text) {
        return isMobile(text) || isEmail(text);
    }

    public static boolean isChinese(String text) {
        return matches(CHINESE, text);
    }

    public static boolean isEnglish(String text) {
        return matches(ENGLISH, text);
    }

    /** Digits, spaces and punctuation, Chinese full-width punctuation included. */
    public static boolean isSymbol(String text) {
        return !TextUtils.isEmpty(text) && SYMBOL.matcher(text).matches();
    }
}
