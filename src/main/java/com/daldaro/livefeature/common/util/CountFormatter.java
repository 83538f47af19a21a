/*
 * Shortens a numeric count string, using ten-thousands once it reaches 10000.
 */
package com.daldaro.livefeature.common.util;

public class CountFormatter {
    public static String formatCount(String count, String separator) {
        int countInt;
        if (count == null || "".equals(count)) {
            return "0";
        }
        String countStr;
        // Non-numeric text makes parseInt throw NumberFormatException.
        countInt = Integer.parseInt(count);
        if (countInt < 10000) {
            countStr = countInt + "";
        } else {
            // Example: 12345 gives wan 1 and qian 2, so "1.2" followed by separator; the digits
            // below 1000 are dropped.
            int wan = countInt / 10000;
            int qian = countInt % 10000 / 1000;
            countStr = wan + "." + qian + separator;
        }
        return countStr;
    }
}
