/*
 * Argument checks that return their input, so a caller can check and assign in one expression.
 */
package com.daldaro.downloader;

import android.text.TextUtils;

final class Utils {

    private Utils() {
    }

    static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    static String requiredNonEmpty(String value, String message) {
        // Both a null value and a zero-length value throw here.
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}
