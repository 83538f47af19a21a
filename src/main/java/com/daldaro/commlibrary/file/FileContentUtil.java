/*
 * Reads a whole file into memory and returns its bytes as one Base64 string.
 */
package com.daldaro.commlibrary.file;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 描 述：读取文件内容，转为 Base64 字符串（上传图片时作为 fileContent 参数）
 */
public class FileContentUtil {

    /**
     * @return 文件内容的 Base64（不换行），读取出错时为 ""
     * @throws FileNotFoundException 文件不存在
     */
    public static String readFileContent(String path) throws FileNotFoundException {
        // Opened outside the try so a missing file throws FileNotFoundException out of the method
        // instead of being turned into an empty result.
        InputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            // NO_WRAP keeps the result on one line; with the default flags Android's Base64
            // inserts line breaks.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            // A read error is logged and reported as an empty result rather than thrown.
            return "";
        } finally {
            // Closed on both the success and the error path.
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
