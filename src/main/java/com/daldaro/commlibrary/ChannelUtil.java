/*
 * Resolves the app's distribution channel and caches it in a static field and in
 * SharedPreferences. getChannel looks in the static cache first, then in the saved preference, and
 * finally in a META-INF entry name inside the installed APK. A value found in the APK is saved
 * together with the current version code. The saved value counts only while that version code
 * still matches, so after an update the channel is read from the APK again. If nothing is found,
 * defaultChannel is returned.
 */
package com.daldaro.commlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.daldaro.commlibrary.utils.VersionUtil;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 描 述：渠道获取
 */
public class ChannelUtil {


    /**
     * 缓存最近一次获得的channel渠道
     */
    private static String channelCache;

    /**
     * 从SharedPreferences获取渠道
     */
    private static String readChannelFromPrefs(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = VersionUtil.getVersionCode();

        // A version code of -1 means the version could not be determined, so the saved value is
        // ignored.
        if (versionCode == -1) {
            return "";
        }


        int dbCode = sp.getInt("cztchannel_version", -1);

        if (dbCode == -1) {
            return "";
        }

        // A saved channel from another app version is treated as absent, which forces a new read
        // from the APK.
        if (versionCode != dbCode) {
            return "";
        }

        return sp.getString("cztchannel", "");
    }

    /**
     * 获取渠道
     */
    public static String getChannel(Context context, String defaultChannel) {
        String channel = defaultChannel;
        // An empty string counts as not cached. A failed lookup therefore repeats the preference
        // read and the APK scan on the next call.
        if (!TextUtils.isEmpty(channelCache)) {
            channel = channelCache;
        } else {
            channelCache = readChannelFromPrefs(context);
            if (!TextUtils.isEmpty(channelCache)) {
                channel = channelCache;
            } else {
                // Only a channel read from the APK is persisted. A value that came from
                // preferences is already stored.
                channelCache = readChannelFromApk(context, "cztchannel");
                if (!TextUtils.isEmpty(channelCache)) {
                    saveChannel(context, channelCache);
                    channel = channelCache;
                }
            }
        }
        // defaultChannel is returned but never cached, so it does not hide a channel found later.
        return channel;
    }


    /**
     * 从apk中获取渠道
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String apkSource = context.getApplicationInfo().sourceDir;
        String channelNumber = "";
        String prefix = "META-INF/" + channelKey;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkSource);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String name = entry.getName();
                // Only the first entry whose name starts with the prefix is used. Later matching
                // entries are ignored.
                if (name.startsWith(prefix)) {
                    channelNumber = name;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
        }

        // The channel is everything after the first underscore. For example,
        // "META-INF/cztchannel_abc_1" splits into 3 parts and gives "abc_1". With no matching
        // entry, no underscore, or only a trailing underscore, split returns fewer than 2 parts
        // and the result is "".
        String[] split = channelNumber.split("_");
        return (split != null && split.length >= 2) ? channelNumber.substring(split[0].length() + 1) : "";
    }

    /**
     * 将渠道存储
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("cztchannel", channel);
        // Stores the version code next to the channel so readChannelFromPrefs can reject the value
        // after an app update. apply() writes asynchronously.
        edit.putInt("cztchannel_version", VersionUtil.getVersionCode());
        edit.apply();
    }
}
