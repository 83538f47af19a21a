/*
 * Wraps a pair of DES ciphers built from one string key and exposes encryption and decryption on
 * bytes and on hex strings. It also adds two static MD5 helpers that return lowercase hex. Strings
 * leave encrypt as hex and must come back as hex to decrypt.
 */
package com.daldaro.aspectlibrary.util;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {

    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;
    private static String defaultKey = "PLACEHOLDER_DES_KEY";

    public DesUtil() {
        this(defaultKey);
    }

    /**
     * Key text is turned into bytes with the platform default charset. If cipher setup throws, the
     * error is printed and both ciphers stay null, so later encrypt or decrypt calls fail with
     * NullPointerException.
     */
    public DesUtil(String keyStr) {
        try {

            Key key = getKey(keyStr.getBytes());
            encryptCipher = Cipher.getInstance("DES");
            encryptCipher.init(Cipher.ENCRYPT_MODE, key);
            decryptCipher = Cipher.getInstance("DES");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * DES needs exactly 8 key bytes: longer input is cut after 8, and shorter input is padded with
     * zero bytes, so a 3-byte key becomes those 3 bytes followed by five zeros.
     */
    private Key getKey(byte[] arrBTmp) {
        byte[] arrB = new byte[8];
        for (int i = 0; i < arrBTmp.length && i < arrB.length; i++) {
            arrB[i] = arrBTmp[i];
        }
        return new SecretKeySpec(arrB, "DES");
    }

    /**
     * Prints the salted MD5 of a fixed sample string.
     */
    public static void main(String[] args) {

        String result = md5("2016-11-22 18:22:30", "PLACEHOLDER_SALT");

        System.out.println("------>" + result);
    }
    /**
     * 计算 MD5(源串 + key)，返回小写十六进制字符串；源串为空时返回空串
     *
     * @param source 源串
     * @param key    附加在源串后的 key
     * @return 十六进制 MD5 字符串
     */
    public static String md5(String source, String key) {
        // A null or empty source returns the empty string, as does a missing MD5 algorithm; a null
        // key is appended as the text null by string concatenation.
        if (source != null && !source.isEmpty()) {
            try {
                MessageDigest md = MessageDigest.getInstance("MD5");
                byte[] bytes = md.digest((source + key).getBytes());
                String result = "";
                for (byte b : bytes) {

                    String temp = Integer.toHexString(b & 0xff);// 过滤 10进制的前面的 负号
                    // Pads single digits so every byte gives two characters: byte 10 gives a,
                    // padded to 0a, and byte -1 masks to 255, giving ff.
                    if (temp.length() == 1) {
                        temp = "0" + temp;
                    }
                    result += temp;
                }
                return result;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Unsalted MD5 over the UTF-8 bytes of inStr, returned as lowercase hex; a null inStr throws
     * NullPointerException.
     */
    public static String md5Encode(String inStr) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        }

        byte[] byteArray = null;
        try {
            byteArray = inStr.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        byte[] md5Bytes = md5.digest(byteArray);

        StringBuilder hexValue = new StringBuilder(md5Bytes.length * 2);

        for (byte md5Byte : md5Bytes) {
            int val = ((int) md5Byte) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }

        return hexValue.toString();
    }

    public String byteArr2HexStr(byte[] arrB) {
        int iLen = arrB.length;
        StringBuffer sb = new StringBuffer(iLen * 2);

        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            // Adding 256 maps a negative byte onto 0..255: -1 becomes 255, written as ff.
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    public String decrypt(String data) throws BadPaddingException,
            IllegalBlockSizeException {
        return new String(decrypt(hexStr2ByteArr(data)));
    }

    public byte[] decrypt(byte[] src) throws BadPaddingException,
            IllegalBlockSizeException {
        return decryptCipher.doFinal(src);
    }

    public String encrypt(String data) throws BadPaddingException,
            IllegalBlockSizeException {
        return byteArr2HexStr(encrypt(data.getBytes()));
    }

    public byte[] encrypt(byte[] src) throws BadPaddingException,
            IllegalBlockSizeException {
        return encryptCipher.doFinal(src);
    }

    /**
     * Reads the hex two characters at a time, so the input must have even length: "0aff" gives 10,
     * then 255 cast to byte -1.
     */
    public byte[] hexStr2ByteArr(String strIn) {
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }
}
