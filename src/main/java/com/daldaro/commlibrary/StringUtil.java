/*
 * Holds two string helpers: a validity check, and an MD5 digest rendered as lowercase hex.
 */
package com.daldaro.commlibrary;

import java.security.MessageDigest;

/**
 * 字符串
 */
public class StringUtil {
    /**
     * Returns false for null, for the empty string, and for the literal text "null".
     */
    public static boolean isValid(String str) {
        return (str != null && str.length() > 0
                && !"".equals(str) && !"null".equals(str));
    }

    /**
     * md5加密
     */
    public static String md5(String str) {
        String md5Buffer = null;
        try {
            byte[] raw = new byte[str.toCharArray().length];
            char[] c = str.toCharArray();
            // raw gets one byte per char, with each char cast to byte, and the bytes are then
            // hashed.
            for (int i = 0, j = 0; i < c.length; i++, j++) {
                raw[j] = (byte) c[i];
            }
            StringBuilder hash = new StringBuilder();
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hashed = md.digest(raw);
            for (byte b : hashed) {
                int i = (b & 0xFF);
                // Pads each byte to two hex digits. For example, byte 0x0A gives i = 10, which is
                // below 16, so "0a" is appended. The result is always 32 characters.
                if (i < 0x10)
                    hash.append('0');
                hash.append(Integer.toHexString(i));
            }
            md5Buffer = hash.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Buffer;
    }
}
