/*
 * Finds the distribution channel name carried inside the installed APK. getChannel looks first in
 * a static in-memory copy, then in the default shared preferences, and only then scans the APK's
 * zip entries. A value found in the APK is saved together with the current version code. A stored
 * value is used only when its saved version code equals the installed one, so after an update the
 * APK is read again. When every source comes up empty, the caller's default is returned.
 */
package net.ralrador.social.comm.utils.channel;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Description : apk打包的时候获取渠道号
 */
public class ChannelUtil {

    /**
     * Shared by all calls in the process. If a lookup fails it holds an empty value, so the next
     * call searches again.
     */
    private static String cachedChannel = null;

    private static String readCachedChannel(Context context){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        String channel = "";
        // Three cases give an empty result: the version code is unknown (-1), no version was
        // saved, or the saved version differs from the installed one, for example saved 12 against
        // installed 13.
        if (versionCode == -1){
            channel = "";
        }else if (sp.getInt("cztchannel_version",-1)==-1){
            channel = "";
        }else if (versionCode!=sp.getInt("cztchannel_version",-1)){
            channel = "";
        }else {
            channel = sp.getString("cztchannel","");
        }
        return channel;
    }

    public static String getChannel(Context context,String defaultChannel){
        String channel = defaultChannel;
        if (!TextUtils.isEmpty(cachedChannel)){
            channel = cachedChannel;
        }else {
            cachedChannel = readCachedChannel(context);
            if (!TextUtils.isEmpty(cachedChannel)){
                channel = cachedChannel;
            }else {
                // Reached only when neither cached copy holds a channel, so the zip scan runs only
                // when both caches miss.
                cachedChannel = readChannelFromApk(context,"cztchannel");
                if (!TextUtils.isEmpty(cachedChannel)){
                    channel = cachedChannel;
                    // Only a non-empty channel is saved, so the default is never stored.
                    saveChannel(context, cachedChannel);
                }
            }
        }
        return channel;
    }


    private static int getVersionCode(Context context){
        int result = -1;
        try {
            // This is the value saveChannel stores and readCachedChannel compares; -1 on lookup
            // failure makes the stored copy unusable.
            result = context.getPackageManager().getPackageInfo(context.getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取Apk Channel
     */
    private static String readChannelFromApk(Context context,String key){
        // 获取源apk
        String source = context.getApplicationInfo().sourceDir;
        String channelFilePath = "META-INF/" + key;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(source);

            Enumeration<?> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = (ZipEntry) enumeration.nextElement();
                String entryName = zipEntry.getName();
                // The first entry whose name starts with META-INF/ plus the key wins. The return
                // inside the try still runs the finally block, so the zip file is closed.
                if (entryName.startsWith(channelFilePath)) {
                    // The channel is everything after the first underscore.
                    // META-INF/cztchannel_store_a splits into three parts, and substring skips the
                    // first part plus one underscore, giving store_a. An entry with no underscore
                    // gives an empty string.
                    String[] arr = entryName.split("_");
                    if (arr == null || arr.length < 2) {
                        return "";
                    }
                    // 根据名字截取渠道ID
                    return entryName.substring(arr[0].length() + 1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when the APK cannot be read or no entry matches.
        return "";
    }

    private static void saveChannel(Context context,String channel){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("cztchannel",channel);
        editor.putInt("cztchannel_version", getVersionCode(context));
        // commit writes synchronously, so both values are on disk before getChannel returns.
        editor.commit();
    }
}
