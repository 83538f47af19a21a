/*
 * File and media helpers. They create, size, list and delete files, encode bitmaps as PNG or
 * Base64, and unpack zip archives. Two delete methods run on one shared single-thread executor, so
 * queued deletions never overlap and finish in submission order. deleteAsync reports progress
 * through FileOperateCallback. Unzipping resolves each entry's path with createNestedFile and
 * checks it with isInsideDir, and any entry whose canonical path falls outside the target
 * directory is skipped.
 */
package net.ralrador.social.comm.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.daldaro.commlibrary.StringUtil;

/**
 * 工具，返回多媒体（图片、视频）的路径等
 * Android手机存储的相关知识
 */
public class FileUtil {


    public static float toMegabytes(long byteNum) {
        long tmp = byteNum;
        // The bytes are first truncated to whole KB by integer division and then divided as a
        // float. For example, 1572864 gives 1536/1024 = 1.5, while 1500 gives 1/1024.
        return 1.0f * (tmp / 1024) / 1024;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File f) {
        // A missing or unreadable file yields 0; open and read errors are only printed.
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return size;
    }


    /**
     * onStart is called on the caller's thread before the work is queued. onSuccess and onError
     * are called later on the executor thread.
     */
    public interface FileOperateCallback {
        void onStart();

        void onSuccess();

        void onError(String errorMsg);
    }

    /**
     * Ends with "/", so a relative name can be appended directly.
     */
    public static final String ralradorDir = Environment.getExternalStorageDirectory() + File.separator + "Ralrador/";

    private static final char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Parent folders are created as needed. If the file already exists it is left as is, and the
     * File is returned even when creation failed.
     */
    public static File createFile(String folderPath, String fileName) {
        File destDir = new File(folderPath);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        String newPath = folderPath + File.separator + fileName;
        File file = new File(newPath);

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String formatSize(int size) {
        // Treats the input as KB and rounds down. 500 gives "500KB", 1536 gives 1536/1024 = 1 and
        // so "1MB", and 0 gives "0KB".
        DecimalFormat df = new DecimalFormat("#"); //向下取整
        double fileSize = 0;
        String fileSizeString = "";
        if(size == 0){
            fileSizeString ="0"+"KB";
        }else{
            if (size < 1024) {
                fileSize = (double) size; //  1kb
                fileSizeString = df.format(fileSize) + "KB";
            } else if (size < 1048576) {                    //1024*1024 1m
                // Integer division happens before the value becomes a double, which is what drops
                // the fraction.
                fileSize = size / 1024;
                fileSizeString = df.format(fileSize) + "MB";
            } else if (size < 1073741824) {            //1024^3   1G
                fileSize = size / 1048576;
                fileSizeString = df.format(fileSize) + "GB";
            }
        }
        // Values of 1073741824 or more match no branch and come back as "".
        return fileSizeString;
    }

    /**
     * bitmap转base64
     *
     * @param bitmap
     * @return
     */
    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        try {
            byte[] bitmapByte = bitmapToPng(bitmap);
            byte[] pngByte = bitmapByte;

            // Base64.DEFAULT inserts line breaks in the output. Any failure, including a null PNG
            // array, leaves the result null.
            result = Base64.encodeToString(pngByte, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 转png格式的byte
     *
     * @param bitmap
     */
    public static byte[] bitmapToPng(Bitmap bitmap) {
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 is ignored by the encoder. Any
            // exception yields null.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Recursive sum of file sizes; a file that cannot be read counts as 0.
     */
    private static long getDirSize(File f) {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSize(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 文件文件夹获得文件的大小为KB
     *
     * @return
     */
    public static long getSizeKb(String filePath) {
        int sizeKb = 0;
        File fileGet = new File(filePath);
        try {
            // 是否是文件夹
            long size = 0;
            if (fileGet.isDirectory()) {
                size = getDirSize(fileGet);
            } else {
                size = getFileSize(fileGet);
            }
            // Truncated to whole KB, so 2047 bytes gives 1. Any exception returns 0.
            sizeKb = (int) (size / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeKb;
    }

    /**
     * Returns true when the path already exists; otherwise returns whether mkdirs created it.
     */
    static boolean ensureDir(String dirPath) {
        File file = new File(dirPath);
        if (file.exists()) {
            return true;
        } else {
            return file.mkdirs();
        }
    }

    /**
     * Returns the text after the last "/". "a/b/c.mp4" gives "c.mp4", and "a/b/" gives "b" because
     * split drops trailing empty parts. Null or "" gives "".
     */
    public static String getFileName(String path) {
        String result = "";

        if (path == null || path.equals("")) {

        } else {
            String[] tmp = path.split("/");
            result = tmp[tmp.length - 1];
        }
        return result;

    }

    /**
     * 获取文件扩展名，从小数点开始，获取到后面的名称
     *
     * @param name
     * @return String 后缀名
     */
    public static String getFileExtension(String name) {
        if (StringUtils.isBlankOrEmpty(name)) {
            return "";
        } else {
            // Takes the text after the last dot. "photo.jpg" gives "jpg". A name with no dot makes
            // the index -1+1 = 0, so the whole name is returned.
            return name.substring(name.lastIndexOf('.') + 1);
        }
    }

    /**
     * 删除文件
     */
    public static void deleteAsync(final File path, final FileOperateCallback callback) {
        // onStart runs synchronously before queueing. The outcome is reported from the executor
        // thread: onError receives a fixed message when the top-level delete returns false, or the
        // exception message if one was thrown.
        callback.onStart();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (deleteRecursive(path))
                        callback.onSuccess();
                    else
                        callback.onError("删除失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e.getMessage());
                }
            }
        });
    }

    /**
     * 判断文件是否存在
     *
     * @param filename
     * @return
     */
    public static boolean fileExists(String filename) {
        try {
            File f = new File(filename);
            if (f.exists()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A single worker thread serializes every queued deletion in submission order.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(1);


    /**
     * Deletes children first. The result reflects only whether the top path itself was deleted;
     * child results are ignored, but a failed child leaves the parent non-empty, so the final
     * delete then returns false.
     */
    private static boolean deleteRecursive(File path) {
        boolean ret = false;
        if (path.exists()) {
            if (path.isFile()) {
                ret = path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files == null || files.length == 0) {
                    ret = path.delete();
                    return ret;
                }
                for (File file : files) {
                    deleteRecursive(file);
                }
                ret = path.delete();
            }
        }
        return ret;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 关于mp4等多媒体操作
    ///////////////////////////////////////////////////////////////////////////

    public static Vector<String> listMp4Files(String base) {
        Vector<String> ret = new Vector<>();
        // The base folder is created if it is missing. The scan covers only its direct children,
        // not subfolders, and the ".mp4" match on the absolute path ignores case.
        if (StringUtil.isValid(base) && ensureDir(base)) {
            File f = new File(base);
            File[] files = f.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    File single = files[i];
                    if (single.isDirectory()) {

                    } else {
                        String tmp = single.getAbsolutePath();
                        if (tmp.trim().toLowerCase().endsWith(".mp4")) {
                            ret.add(tmp);
                        }
                    }
                }
            }
        }

        return ret;
    }

    // ///////////////////////////////////////////////////////////////////////////
    // zip压缩文件解压功能
    // ///////////////////////////////////////////////////////////////////////////
    @SuppressWarnings("resource")
    public static void unzip(File zipFileString, String targetDir) {
        // Missing target directories are created first. Any IOException stops extraction and
        // returns quietly, leaving whatever was already written. The archive is closed in the
        // finally block either way.
        int BUFFER = 1024;
        ZipFile zf = null;
        try {
            File desFileDir = new File(targetDir);
            if (!desFileDir.exists()) {
                desFileDir.mkdirs();
            }

            Charset gbk = Charset.forName("GBK");

            // From Android N onward, entry names are decoded as GBK; earlier versions use the
            // ZipFile default charset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                zf = new ZipFile(zipFileString, gbk);
            } else {
                zf = new ZipFile(zipFileString);
            }
            Enumeration<? extends ZipEntry> e = zf.entries();
            byte[] buf = new byte[BUFFER];

            ZipEntry zipEntry = null;
            while (e.hasMoreElements()) {

                zipEntry = e.nextElement();
                if (zipEntry.isDirectory()) {
                    Log.d("upZipFile", "ze.getName() = " + zipEntry.getName());
                    // The entry name is appended to targetDir as a string, so targetDir must end
                    // with a separator for the folder to land inside it.
                    String name = targetDir + zipEntry.getName();
                    String str = name;
                    Log.d("upZipFile", "str = " + str);
                    File f = new File(str);
                    // Directory entries whose canonical path leaves the target directory are
                    // skipped rather than created.
                    if (!isInsideDir(desFileDir, f)) {
                        Log.d("upZipFile", "skip entry = " + zipEntry.getName());
                        continue;
                    }
                    f.mkdir();
                    continue;
                } else {
                    int count;
                    Log.d("upZipFile", "ze.getName() = " + zipEntry.getName());

                    // The entry path is checked before createNestedFile makes any parent folders,
                    // so an escaping name creates no directories.
                    if (!isInsideDir(desFileDir, new File(desFileDir, zipEntry.getName()))) {
                        Log.d("upZipFile", "skip entry = " + zipEntry.getName());
                        continue;
                    }
                    File zipFile = createNestedFile(targetDir, zipEntry.getName());
                    // The resolved file is checked again, because createNestedFile builds the path
                    // from targetDir by string concatenation rather than from desFileDir.
                    if (!isInsideDir(desFileDir, zipFile)) {
                        Log.d("upZipFile", "skip entry = " + zipEntry.getName());
                        continue;
                    }
                    OutputStream out = new BufferedOutputStream(new FileOutputStream(zipFile));
                    InputStream input = null;
                    try {
                        input = new BufferedInputStream(zf.getInputStream(zipEntry));

                        while ((count = input.read(buf, 0, BUFFER)) != -1) {
                            out.write(buf, 0, count);
                        }
                    } finally {
                        // The nested finally closes the output even if closing the input throws.
                        try {
                            if (input != null) {
                                input.close();
                            }
                        } finally {
                            out.close();
                        }
                    }
                }
            }
            Log.d("upZipFile", "finishssssssssssssssssssss");
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return;
        } finally {
            if (zf != null) {
                try {
                    zf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Both paths are canonicalized first, so ".." segments and symlinks are resolved before
        // comparing.
        String base = dir.getCanonicalPath();
        String target = file.getCanonicalPath();
        // Appending the separator stops a sibling such as "/data/out2" from matching base
        // "/data/out". Only the base itself or paths beneath it pass.
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    public static File createNestedFile(String basePath, String path) {
        File ret = null;
        // Each folder segment is appended to basePath and created. For example, base "/t/" with
        // "a/b/c.txt" creates "/t/a/" and "/t/a/b/", then returns "/t/a/b/c.txt". A name with no
        // "/" resolves directly under basePath.
        String[] dirs = path.split("/");
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                basePath += (dirs[i] + "/");
                File dir = new File(basePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                    Log.d("getRealFileName", "create dir = " + basePath + "/" + dirs[i]);
                }
            }
            ret = new File(basePath, dirs[dirs.length - 1]);
            Log.d("upZipFile", "2ret = " + ret);
        } else {
            ret = new File(basePath, path);
        }

        return ret;
    }

    /**
     * 递归删除 能删除单个文件 ，也可以删除目录
     * @param file
     */
    public static void deleteRecursiveAsync(final File file){
        // Queued on the shared executor with no callback. It behaves like deleteRecursive but
        // discards the result.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (file.exists()) {
                    if (file.isFile()) {
                        file.delete();
                    } else if (file.isDirectory()) {
                        File[] files = file.listFiles();
                        if (files == null || files.length == 0) {
                            file.delete();
                            return;
                        }
                        for (File file : files) {
                            // Each child is deleted inline so the directory is empty before its
                            // own delete.
                            deleteRecursive(file);
                        }
                        file.delete();
                    }
                }
            }
        });
    }
}
