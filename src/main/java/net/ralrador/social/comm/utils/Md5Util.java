/*
 * Produces lowercase hexadecimal MD5 digests of strings. One method hashes the UTF-8 bytes and
 * turns a missing algorithm or charset into a RuntimeException. The other appends a salt, hashes
 * with the platform default charset, and returns "" when the input string fails the validity
 * check.
 */
package net.ralrador.social.comm.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /**
     * 字符串转小写md5
     *
     * @param data
     * @return
     */
    public static String md5(String data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The UTF-8 bytes are hashed, and the 16-byte digest becomes 32 hex characters.
            byte[] bytes = messageDigest.digest(data.getBytes("UTF-8"));
            StringBuilder stringBuilder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Bytes below 0x10 get a leading "0", so 0x0a becomes "0a" rather than "a" and
                // every byte takes exactly two characters.
                if ((b & 0xFF) < 0x10) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(b & 0xFF));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new RuntimeException("Huh, MD5 should be supported?", exception);
        } catch (UnsupportedEncodingException exception) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", exception);
        }
    }

    /**
     * md5 加盐
     *
     * @param data String 待加密的字符串
     * @param salt String 盐值
     * @return String
     * 加盐后加密的字符串
     */
    public static String md5WithSalt(String data, String salt) {
        String resultString = "";
        // Input that fails isValidString yields "" without hashing.
        if (!StringUtils.isValidString(data))
            return resultString;
        try {
            // The salt is appended after the data, so "abc" with salt "x" hashes "abcx".
            data = data + salt;
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Unlike md5, this uses the platform default charset. If MD5 is unavailable the error
            // is only printed and the hex built so far, normally "", is returned.
            byte[] bytes = md.digest(data.getBytes());
            for (byte aByte : bytes) {
                String s = Integer.toHexString(0xFF & aByte);
                if (s.length() == 1) {
                    resultString += "0" + s;
                } else {
                    resultString += s;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

}
