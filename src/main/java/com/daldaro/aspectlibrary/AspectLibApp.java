/*
 * Holds the library's process-wide settings in static fields: site id, server addresses, network
 * framework choice, SSL parameters, session and device tokens, database name and the current page
 * map. init stores the main values, runs the Util environment lookups and, unless told otherwise,
 * calls DbCore.init. Getters fill in defaults for post count, post type and database name when
 * nothing was set. getPageIndex reads an entry from the page map and, for comma-separated values,
 * picks a position by the current site id.
 */
package com.daldaro.aspectlibrary;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.db.DbCore;
import com.daldaro.aspectlibrary.http.retrofit.RetrofitHelperImpl;
import com.daldaro.aspectlibrary.util.ObjectsCompat;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.common.retrofithttputil.HttpsUtils;

import java.util.HashMap;
import java.util.Map;

public class AspectLibApp {

    private static Context sContext;
    /** 站点ID*/
    private static int mVisitSiteId;
    /** 服务器IP*/
    private static String mOpIp;
    private static String mSessionId;
    /**
     * Expected values for the networkUtil argument of init, read back through getNetworkUtil.
     */
    public static final String NETWORKUTIL_RETROFIT = "retrofit";
    public static final String NETWORKUTIL_OKHTTP = "okhttp";
    /** 网络框架选取*/
    private static String mNetworkUtil;
    /** 远程ip*/
    private static String mUrl;
    private static String sourceLocationURL;
    /** 数据库名字*/
    private static String databaseName;
    /**记录用户当前页面信息*/
    private static Map<String,Object> page = new HashMap<>();

    private static String sourceLocation;
    /** 是否是测试环境*/
    private static  boolean isDebug = true;
    private static  boolean isTest = false;
    private static String DEVICE_TOKEN = "";
    private static HttpsUtils.SSLParams sslParams;

    /**
     * Zero counts as unset and becomes 200 on first read, so an explicit setMaxPostLogCount(0)
     * also yields 200, while negative values are returned unchanged.
     */
    public static int getMaxPostLogCount() {
        if(maxPostLogCount == 0){
            maxPostLogCount = 200;
        }
        return maxPostLogCount;
    }

    public static void setMaxPostLogCount(int maxPostLogCount) {
        AspectLibApp.maxPostLogCount = maxPostLogCount;
    }

    /**
     * Left at the default 0 until set, which getMaxPostLogCount turns into 200.
     */
    private static int maxPostLogCount;

    /**
     * A null value, including one set explicitly, is replaced by "version_0" and stored.
     */
    public static String getLogTrackPostType() {
        if(logTrackPostType == null) {
            logTrackPostType = "version_0";
        }
        return logTrackPostType;
    }

    public static void setLogTrackPostType(String logTrackPostType) {
        AspectLibApp.logTrackPostType = logTrackPostType;
    }

    /** 日志文件部分传输类型*/
    private static String logTrackPostType;

    /**
     * Starts at 60*24 = 1440 and is returned as is, with no fallback for zero, unlike
     * maxPostLogCount.
     */
    public static int getAuthoritySyncPeriod() {
        return authoritySyncPeriod;
    }

    public static void setAuthoritySyncPeriod(int authoritySyncPeriod) {
        AspectLibApp.authoritySyncPeriod = authoritySyncPeriod;
    }

    /**同步权限的时间间隔*/
    private static int authoritySyncPeriod = 60*24;

    /**
     * @param visitSiteId 即站点id
     * @param opIp     登陆的地址
     * @param url    远程地址的ip
     * @param networkUtil     retrofit 或者okhttp
     */
    public static synchronized void init(Context context, int visitSiteId, String opIp, String url,
                                         String networkUtil) {
        // Passes null SSL parameters, which the full overload stores, replacing any set earlier
        // through setSslParams.
        AspectLibApp.init(context,visitSiteId,opIp,url,networkUtil,null);
    }

    /**
     * @param visitSiteId 即站点id
     * @param opIp     登陆的地址
     * @param url    远程地址的ip
     * @param networkUtil     retrofit 或者okhttp
     * @param sslParams SSL证书配置
     */
    public static synchronized void init(Context context, int visitSiteId, String opIp, String url,
                                         String networkUtil, HttpsUtils.SSLParams sslParams) {
        // Always requests database initialization.
        AspectLibApp.init(context,visitSiteId,opIp,url,networkUtil,sslParams,true);
    }

    /**
     * @param visitSiteId 即站点id
     * @param opIp     登陆的地址
     * @param url    远程地址的ip
     * @param networkUtil     retrofit 或者okhttp
     * @param sslParams SSL证书配置
     * @param initDb     是否初始化数据库
     */
    public static synchronized void init(Context context, int visitSiteId, String opIp, String url,
                                         String networkUtil, HttpsUtils.SSLParams sslParams, boolean initDb) {
        // The context is stored before the Util lookups and DbCore.init run, so any getContext
        // call they make finds it set instead of throwing; each call overwrites every value
        // assigned here.
        sContext = context;
        mVisitSiteId = visitSiteId;
        mOpIp = opIp;
        mUrl = url;
        AspectLibApp.sslParams = sslParams;
        mNetworkUtil = networkUtil;
        //获取当前网络情况
        Util.getNetWorkType();
        //获取网络运营商
        Util.getSimOperatorInfo();
        //获取当前操作系统版本
        Util.getSystemVersion();
        //获取当前应用版本
        Util.getVersionCode();
        // Only database setup is optional; the Util lookups above run whatever initDb is, and
        // their results are discarded here.
        if(initDb) {
            DbCore.init();
        }
    }

    public static String getTokenKey() {
        return tokenKey;
    }

    public static void setTokenKey(String tokenKey) {
        AspectLibApp.tokenKey = tokenKey;
    }

    private static String tokenKey;
    public static int getmVisitSiteId() {
        return mVisitSiteId;
    }

    public static void setVisitSiteId(int mVisitSiteId) {
        AspectLibApp.mVisitSiteId = mVisitSiteId;
    }

    public static String getmOpIp() {
        return mOpIp;
    }

    public static void setmOpIp(String mOpIp) {
        AspectLibApp.mOpIp = mOpIp;
    }

    public static String getSessionId() {

        // Never returns null: an unset or null session id reads as "".
        return mSessionId==null?"":mSessionId;
    }

    public static void setSessionId(String mSessionId) {
        AspectLibApp.mSessionId = mSessionId;
    }

    public static String getmUrl() {
        return mUrl;
    }

    public static String getNetworkUtil() {
        return mNetworkUtil;
    }
    public static String getSourceLocationURL() {
        return sourceLocationURL;
    }

    public static void setSourceLocationURL(String sourceLocationURL) {
        AspectLibApp.sourceLocationURL = sourceLocationURL;
    }
    public static String getSourceLocation() {
        return sourceLocation;
    }

    /**
     * Changing the location resets the stored URL to "", so the URL of the previous location is
     * not carried over; the overload below lets callers keep it.
     */
    public static void setSourceLocation(String sourceLocation) {
        AspectLibApp.sourceLocation = sourceLocation;
        sourceLocationURL = "";
    }
    /**
     * With clearUrl false the previous sourceLocationURL stays paired with the new location.
     */
    public static void setSourceLocation(String sourceLocation,boolean clearUrl) {
        AspectLibApp.sourceLocation = sourceLocation;
        if(clearUrl) {
            sourceLocationURL = "";
        }
    }


    public static Context getContext() {
        // Fails fast when neither init nor setContext has run.
        if (sContext==null){
            throw new ExceptionInInitializerError("Please first initialize in Application");
        }
        return sContext;
    }

    public static void setContext(Context sContext) {
        // Null is rejected before assignment, so a later getContext cannot hand back null.
        ObjectsCompat.requireNonNull(sContext);
        AspectLibApp.sContext = sContext;
    }

    public static String getDatabaseName() {
        // Setting null through setDatabaseName restores "BrowseRecordDB" on the next read.
        if(databaseName == null){
            databaseName = DATABASE_NAME;
        }
        return databaseName;
    }
    public static void setDatabaseName(String mDatabaseName) {
        databaseName = mDatabaseName;
    }

   public static String getDeviceToken() {
        return DEVICE_TOKEN;
    }

    public static final String DATABASE_NAME = "BrowseRecordDB";

    public static void setIsDebug(boolean isDebug) {
        AspectLibApp.isDebug = isDebug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setIsTest(boolean isTest) {
        AspectLibApp.isTest = isTest;
    }

    public static boolean isTest() {
        return isTest;
    }


    public static void setDeviceToken(String deviceToken) {
        AspectLibApp.DEVICE_TOKEN = deviceToken;
    }

    public static String getmCustomerId() {
        // Builds a new AbstractUserControl on every call and returns its user id.
        AbstractUserControl userControl = new AbstractUserControl();
        return userControl.getUserId();
    }

    public static void resetAspectLibRetrofit(){
        RetrofitHelperImpl.getInstance().resetRetrofit();
    }

    /**
     * Keeps the caller's map itself rather than a copy, so later addPage calls write into that
     * map.
     */
    public static  void setPage(Map page) {
        AspectLibApp.page = page;
    }

    public static  Map<String, Object> getPage() {
        return page;
    }

    public static HttpsUtils.SSLParams getSslParams() {
        return sslParams;
    }

    public static void setSslParams(HttpsUtils.SSLParams sslParams) {
        AspectLibApp.sslParams = sslParams;
    }
    /**
     * Merges into the current map; keys already present are overwritten by the new values.
     */
    public static void addPage(Map page) {
          AspectLibApp.page.putAll(page);
    }

    /** 页面值可为逗号分隔的多站点索引，按当前站点取对应位置 */
    public static Integer getPageIndex(String key){
        // The result stays 0 when the key is missing, when the site id has no case below, or when
        // the value has too few parts for the site's position.
        int index =0;
        int siteId = AspectLibApp.getmVisitSiteId();
        Object object = AspectLibApp.getPage().get(key);
        // Example with "3,5,7,9": site 6 gives 3, site 9 gives 5, site 15 gives 7, site 19 gives
        // 9, any other site gives 0. With "3,5", site 19 needs four parts, finds two and stays 0.
        // A part that is not a number makes Integer.valueOf throw NumberFormatException.
        if(object!=null&&object.toString().contains(",")){
            String[] temp = object.toString().split(",");
            String tempPage = "";
            if( temp!= null) {
                switch (siteId) {
                    case 6:
                        if(temp.length >= 1){
                            tempPage = temp[0];
                            index = Integer.valueOf(tempPage);
                        }
                        break;
                    case 19:
                            if(temp.length >= 4){
                                tempPage = temp[3];
                                index = Integer.valueOf(tempPage);
                            }
                        break;
                    case 9:
                        if(temp.length >= 2){
                            tempPage = temp[1];
                            index = Integer.valueOf(tempPage);
                        }
                        break;
                    case 15:
                        if(temp.length >= 3){
                            tempPage = temp[2];
                            index = Integer.valueOf(tempPage);
                        }
                        break;
                    default:
                        break;
                }
            }
        }else if(object!=null) {
            // A value without a comma is parsed whole, so "4" gives 4 for every site.
            index = Integer.valueOf(object.toString());
        }
        return index;
    }

    public static String getBrowseType() {
        return browseType;
    }

    public static void setBrowseType(String browseType) {
        AspectLibApp.browseType = browseType;
    }

    private static String browseType;
}
