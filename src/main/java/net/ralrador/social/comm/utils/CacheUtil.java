/*
 * Manages the app's cached and downloaded files and reports how much space they use. Clearing runs
 * in two stages. The sdcard folders are deleted on the caller's thread, and then a background
 * thread empties the internal files, cache and external cache directories and reports success or
 * failure as a Message to the caller's Handler. Sizing walks directory trees recursively and sums
 * file lengths, then formats the total with B/KB/MB/G units.
 */
package net.ralrador.social.comm.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class CacheUtil {

    // 缓存相关

    //sdcard/Ralrador/Camera
    public final static String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ralrador/Camera";
    //sdcard/Ralrador/pdf
    public final static String pdfDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ralrador/pdf";
    //sdcard/Ralrador/apk
    public final static String apkDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ralrador/apk";
    //sdcard/Ralrador/product 下载商品模块图片
    public final static String productDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Ralrador/product";

    /**
     * 清空/data/data/com.yourapp/cache/下的所有任务缓存
     *
     * @param context
     */
    public static void clearAppCache(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
            // item.delete only removes files and empty directories, so a non-empty subdirectory
            // survives this loop and is handled by the age-based passes below.
            for (File item : cacheDir.listFiles()) {

                item.delete();
            }
            // The cache directory itself can be removed only if everything inside it went in the
            // loop above.
            cacheDir.delete();
        }

        {
            // Using the current time as the cutoff deletes every entry last modified before now,
            // which in practice empties the files directory tree.
            deleteFilesOlderThan(context.getFilesDir(), System.currentTimeMillis());
        }

        {
            deleteFilesOlderThan(context.getCacheDir(), System.currentTimeMillis());
        }
        // The external cache directory is included only on Froyo and later.
        if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
            File ex = getExternalCacheDir(context);
            deleteFilesOlderThan(ex, System.currentTimeMillis());
        }
    }

    public static void clearCacheAsync(final Context context, final Handler handler) {
        new Thread() {
            @Override
            public void run() {
                // The Message reports 1 when clearing finished and -1 when it threw. It is sent
                // through the given handler, so the result is handled on that handler's thread.
                Message message = new Message();
                try {
                    clearAppCache(context);
                    message.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    message.what = -1;
                }
                handler.sendMessage(message);
            }
        }.start();
    }

    /**
     * 清除全部的和缓存
     *
     * @param mContext
     */
    public static void clearAllAndCache(final Context mContext, Handler handler) {
        // The camera, apk and product folders are deleted synchronously on the caller's thread;
        // only the app-cache clearing moves to the background.
        if (fileExists(cameraDir)) {
            deleteRecursively(new File(cameraDir));
        }
        if (fileExists(apkDir)) {
            deleteRecursively(new File(apkDir));
        }
        //清除商品大模块的缓存
        if (fileExists(productDir)) {
            deleteRecursively(new File(productDir));
        }
        clearCacheAsync(mContext, handler);
    }

    /**
     * Depth-first deletion: every child is deleted before its parent, because a directory can only
     * be deleted once it is empty.
     */
    public static void deleteRecursively(File path) {
        if (path.exists()) {
            if (path.isFile()) {
                path.delete();
            } else if (path.isDirectory()) {
                File[] files = path.listFiles();
                if (files == null || files.length == 0) {
                    path.delete();
                    return;
                }
                for (File file : files) {
                    deleteRecursively(file);
                }
                path.delete();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }

    public static boolean isSdkAtLeast(int sdkInt) {
        return Build.VERSION.SDK_INT >= sdkInt;
    }

    /**
     * Returns the number of entries deleted. A null or non-directory argument yields 0, and any
     * exception stops the walk while keeping the count gathered so far.
     */
    private static int deleteFilesOlderThan(File dir, long timestamp) {
        int count = 0;
        if (dir == null || !dir.isDirectory()) {
            return count;
        }

        try {
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursing first empties a subdirectory, so the age check below can then
                    // delete the subdirectory itself.
                    count += deleteFilesOlderThan(file, timestamp);
                }
                if (file.lastModified() < timestamp) {
                    if (file.delete()) {
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }


    /**
     * 判断文件是否存在
     *
     * @param filename
     * @return
     */
    public static boolean fileExists(String filename) {
        // Any exception while checking counts as "does not exist".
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
     * 取得文件夹大小
     *
     * @param f
     * @return
     */
    private static long getDirSize(File f) throws IOException{
        // Sums sizes recursively. Errors from getFileSize are passed up to the caller.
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
            // The size is truncated to whole KB, so 1500 bytes gives 1. Any exception leaves the
            // result at 0.
            sizeKb = (int) (size / 1024);
        } catch (Exception e) {
        }
        return sizeKb;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    private static String formatSize(long size) {
        // Picks the largest unit the size reaches and keeps two decimals. For example, 3 gives
        // "3.00B", 1536 gives "1.50KB" and 1572864 gives "1.50MB".
        DecimalFormat df = new DecimalFormat("#0.00");
        double fileSize = 0;
        if (size < 1024L) {
            fileSize = (double) size;
            return df.format(fileSize) + "B";
        } else if (size < 1048576L) {
            fileSize = (double) size / 1024;
            return df.format(fileSize) + "KB";
        } else if (size < 1073741824L) {
            fileSize = (double) size / 1048576;
            return df.format(fileSize) + "MB";
        } else {
            fileSize = (double) size / 1073741824;
            return df.format(fileSize) + "G";
        }
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File f) throws IOException {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                // The size is the stream's available() count on a freshly opened stream. A missing
                // file yields 0.
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

    /**
     * 获取文件夹的大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        // A null argument or a non-directory yields 0, as does a directory that cannot be listed.
        if (file == null || !file.isDirectory()) {
            return size;
        }

        File[] fileList = file.listFiles();
        //先统计根目录文件大小
        if (fileList == null) {
            return size;
        }
        for (File aFileList : fileList) {
            if (aFileList.isFile()) {
                size = size + aFileList.length();
            } else if (aFileList.isDirectory()) {
                // For a subdirectory, both the directory entry's own length and the total of its
                // contents are added.
                size = size + aFileList.length();
                size = size + getFolderSize(aFileList);
            }
        }
        return size;
    }


    /**
     * 计算内部缓存的大小，返回带单位的字符串（B,KB,M,G...)
     *
     * @param context
     * @return 例如：10B
     * 10KB
     */
    public static String getTotalCacheSize(Context context) {
        long cameraSize = getFolderSize(new File(cameraDir));
        long pdfSize = getFolderSize(new File(pdfDir));
        //app内创建的文件夹大小
        File file = context.getFilesDir();
        long size = getFolderSize(file);

        long cacheDirSize = getFolderSize(context.getCacheDir()); //缓存目录大小

        // The total covers the camera and pdf folders plus the internal files and cache
        // directories, and is formatted by formatSize, for example "12.34MB".
        long resultSize = cameraSize + pdfSize + size + cacheDirSize;
        return formatSize(resultSize);
    }
}
