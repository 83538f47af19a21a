/*
 * Holds process-wide static fields for device, network and location data. All of them start at
 * zero or an empty string, except ADDRESS, which starts as null. Also holds constants for the sync
 * period, log tracking and network class codes.
 */
package com.daldaro.aspectlibrary.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonData {

    public static double LATITUDE = 0; // 纬度
    public static double LONGITUDE = 0; // 经度
    public static int IMSI = 0; // 唯一用户标识
    public static int VERSIONCODE = 0; // app版本
    public static int NETWORK_CLASS = 0; // 当前网络
    public static String SYSTEM_VERSION = ""; // 手机版本
    public static String ADDRESS; // 地址
    public static String ADVICE = "";
    public static String OS_VERSION = "";

    /**
     * 24 * 60 = 1440 minutes, which is one day.
     */
    public static final int DEFAULT_AUTHORITY_SYNC_PERIOD = 24 * 60; // 默认同步数据库间隔(单位：分)
    public static final String DEFAULT_LOG_TRACK_DB_NAME = "BrowseRecordDB";
    public static final int DEFAULT_POST_LOG_MAX_COUNT = 200; // 每次post的最大数量
    //post类型，默认为version_0
    public static final String DEFAULT_POST_LOG_TYPE = "version_0";

    // 网络的类型
    public static final int NETWORK_CLASS_WIFI = 1; // WIFI
    /**
     * NETWORK_CLASS is the field meant to hold one of these codes, 1 to 4.
     */
    public static final int NETWORK_CLASS_2_G = 2; // 2G
    public static final int NETWORK_CLASS_3_G = 3; // 3G
    public static final int NETWORK_CLASS_4_G = 4; // 4G

    public static final String POST_TYPE_VERSION_0 = "version_0";
    public static final String POST_TYPE_VERSION_1 = "version_1";

    /**
     * Kept in source only, so the annotation is discarded at compile time. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogTrackPostType {
    }
}
