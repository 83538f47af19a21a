/*
 * Rewrites outgoing GET requests so the changing fields inside the queryJson parameter do not
 * change the request's identity, and sets caching headers on the responses. intercept strips those
 * fields to form a disk-cache key and records the first currentDate and token seen for that key.
 * It then rebuilds the URL with that stored pair. Online, the response gets Cache-Control with the
 * request's max-age; offline, the request is forced to the cache and allows three days of
 * staleness.
 */
package com.daldaro.common.retrofithttputil.cache;

import com.daldaro.commlibrary.AppContext;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.ClickGuard;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor which add header.
 * 常规网络请求 Cache-Control 配置
 */
public class BaseInterceptor implements Interceptor {
    /**
     * Written by parseRequestUrl and read by the put that follows in intercept, inside the same
     * synchronized block, because the field is shared across calls.
     */
    private String token;
    private String currentDate;
    /**
     * Stays null if creation in the constructor fails; intercept then retries creating it.
     */
    private DiskLruCacheHelper diskLruCacheHelper;
    private static final String TAG = "BaseInterceptor";

 public BaseInterceptor() {
  try {
   diskLruCacheHelper = new DiskLruCacheHelper(AppContext.getAppContext());
  } catch (IOException e) {
   e.printStackTrace();
  }
 }

 /**
  * Puts the "currentDate,token" pair back into the queryJson parameter and URL-encodes it.
  */
 private String encodeUrl(String url, String token) {
  try {
   StringBuilder urlBuilder = new StringBuilder();
   // The URL must contain queryJson=, otherwise urlArray[1] throws; the text after it is taken as
   // URL-encoded JSON.
   String[] urlArray = url.split("queryJson=");
   Gson gson = new GsonBuilder()
     .create();
   HashMap<String, String> map = parseGsonToMap(URLDecoder
     .decode(urlArray[1], "utf-8"));
   // The stored value is a currentDate,token pair: for example, d1,t1 sets currentDate to d1 and
   // token to t1. A value without a comma makes tokenArray[1] throw.
   String[] tokenArray = token.split(",");
   map.put("currentDate", tokenArray[0]);
   map.put("token", tokenArray[1]);
   // Unlike parseRequestUrl, the JSON is URL-encoded here, so the rebuilt URL can be sent.
   String urlEncode = URLEncoder.encode(gson.toJson(map), "utf-8");
   urlBuilder.append(urlArray[0]).append("queryJson=").append(urlEncode);
   url = urlBuilder.toString();
  } catch (UnsupportedEncodingException e) {
   e.printStackTrace();
  }
  return url;
 }


 private static HashMap<String, String> parseGsonToMap(String gsonStr) {
  Gson gson = new GsonBuilder()
    .create();
  return gson.fromJson(gsonStr,
    new TypeToken<HashMap<String, String>>() {
    }.getType());
 }

 /**
  * Strips the volatile parameters from queryJson so the URL can serve as a stable cache key.
  */
 private String parseRequestUrl(String url) {
  try {
   StringBuilder urlBuilder = new StringBuilder();
   Gson gson = new GsonBuilder()
     .create();
   String[] urlArray = url.split("queryJson=");
   HashMap<String, String> map = parseGsonToMap(URLDecoder
     .decode(urlArray[1], "utf-8"));
   // Both values are saved before removal so intercept can store them under the stripped key.
   currentDate = map.get("currentDate");
   token = map.get("token");
   map.remove("sessionId");
   map.remove("currentDate");
   map.remove("netVersion");
   map.remove("token");
   // Left unencoded because the result serves as a cache key and as input to encodeUrl, which
   // decodes it again.
   url = gson.toJson(map);
   urlBuilder.append(urlArray[0]).append("queryJson=").append(url);
   url = urlBuilder.toString();
  } catch (UnsupportedEncodingException e) {
   e.printStackTrace();
  }
  return url;
 }


 /**
  * Returns the original, unstripped parameters, or an empty map if decoding fails.
  */
 private HashMap<String, String> urlToMap(String url) {
  HashMap<String, String> map = new HashMap<String, String>();
  String[] urlArray = url.split("queryJson=");
  try {
   map = parseGsonToMap(URLDecoder.decode(urlArray[1], "utf-8"));
  } catch (UnsupportedEncodingException e) {
   e.printStackTrace();
  }
  return map;
 }

 @Override
 public Response intercept(Chain chain) throws IOException {
  Request request = chain.request();
  String appUrl = request.url().toString();
  Response response;
  // This one address bypasses all URL rewriting and header changes.
  if (!"http://ip.6655.com/ip.aspx".equals(appUrl)) { // 获取ip地址,不需要 cache-control
   if ("GET".equals(request.method())) {
    String requestUrl;
    synchronized (this) {
     if (diskLruCacheHelper == null) {
      diskLruCacheHelper = new DiskLruCacheHelper(AppContext.getAppContext());
     }
     requestUrl = parseRequestUrl(appUrl);
     // Only the first pair seen for a key is kept, so later requests whose other parameters match
     // are sent with the same currentDate and token, and so with an identical URL.
     if (diskLruCacheHelper.get(requestUrl) == null) {
      diskLruCacheHelper.put(requestUrl, currentDate + ","
        + token);
     }
    }
    String dateAndToken = diskLruCacheHelper.getAsString(requestUrl);

    String url = encodeUrl(requestUrl, dateAndToken);
    if (ClickGuard.isNetworkAvailable()) {
     Request.Builder builder = request.newBuilder().url(url);
     Request buildRequest = builder.build();
     response = chain.proceed(buildRequest);
     // 返回 Cache-Control: public, max-age=0 表示 永远和服务器对比新旧。
     CacheControl requestCacheControl = buildRequest.cacheControl();
     String cacheControlStr = requestCacheControl.toString();
     int maxAge = requestCacheControl.maxAgeSeconds();
     Logger.info(TAG, "get cache-control=" + cacheControlStr);
     Logger.info(TAG, "get cache-control.maxAge=" + maxAge);
     HashMap<String, String> requestMap = urlToMap(appUrl);
     // The dataFrom value dataSourceNetwork forces max-age 0, so the response is always checked
     // against the server.
     if ("dataSourceNetwork".equals(requestMap.get("dataFrom"))) {
      maxAge = 0;
     }
     response = response.newBuilder().removeHeader("Pragma")
       .removeHeader("Cache-Control")
       .header("Cache-Control", "public, max-age=" + maxAge)
       .build();
    } else {
     Logger.debug(TAG, " no network load cache");
     Request.Builder builder = request.newBuilder();
     // FORCE_CACHE serves only the stored response, built from the same rewritten URL used when
     // online.
     Request cacheRequest = builder.url(url).cacheControl(CacheControl.FORCE_CACHE)
       .build();
     response = chain.proceed(cacheRequest);
     // 表示3天没有请求，缓存就不能使用了
     int maxStale = 60 * 60 * 24 * 3;
     response = response
       .newBuilder()
       .removeHeader("Pragma")
       .removeHeader("Cache-Control")
       .header("Cache-Control",
         "public, only-if-cached, max-stale=" + maxStale)
       .build();
    }
   } else {
    // Requests other than GET pass through unchanged.
    response = chain.proceed(request);
   }
  } else {
   response = chain.proceed(request);
  }
  return response;

 }

}
