package com.daldaro.basefeature.modules.authenticate.baseinfo.util;

import java.util.regex.Pattern;

/**
 * The characters a real name may hold: Chinese characters, Latin letters, spaces and the name
 * separators "·" and ".".
 */
public class NameFilter {

    private static final Pattern NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z·. ]+$");

    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }
}
