/*
 * Builds the shared parameter map sent with API requests and turns a JSON response string into a
 * BaseResponseObject. buildCommonParams fills in site, client, version, session and a time-based
 * token, and uses fixed mock values instead when useMockParams is true. addPaging converts a page
 * number and page size into an offset and a count.
 */
package com.daldaro.basefeature.common.c;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.aspectlibrary.util.DesUtil;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.JsonUtil;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    // 数据 -Mock
    private static boolean useMockParams = false;

    /**
     * 解析Response
     */
    public static BaseResponseObject parseResponse(String jsonResponseStr) {
        //返回基类
        BaseResponseObject baseResponseObject = new BaseResponseObject(false, "", "");
        // An empty string skips parsing, and any exception from JsonUtil.fromJson is logged and
        // dropped, so callers get the failure object built above instead of an exception.
        try {
            // 如果json不为空
            if (MapUtil.isNotEmpty(jsonResponseStr)) {
                //解析结果过程中发生异常，则笼统的返回失败
                baseResponseObject = JsonUtil.fromJson(jsonResponseStr);
            }
        } catch (Exception ex) {
            Logger.d("---->execute exception:", ex.getMessage());
            ex.printStackTrace();
        }
        return baseResponseObject;
    }

    /**
     * 创建APP公共参数
     *
     * @return params
     */
    public static Map<String, Object> buildCommonParams() {
        Map<String, Object> params;
        //加入公共参数
        if (useMockParams) {//使用mock参数
            params = mockParams();
        } else {//正常参数
            params = new HashMap<>();
            if (!params.containsKey("visitSiteId")) {
                params.put("visitSiteId", SiteUtil.currentSiteId());
            }
            params.put("opIp", AspectLibApp.getmOpIp());
            // If either the device model or the OS version is empty, only the system version
            // follows the prefix; otherwise both are joined, e.g. model M1 with OS 6.0 gives
            // 无,M1_android6.0.
            params.put("opAdvice", TextUtils.isEmpty(CommonData.ADVICE)
                    || TextUtils.isEmpty(CommonData.OS_VERSION) ?
                    "无," + CommonData.SYSTEM_VERSION
                    : "无," + CommonData.ADVICE + "_android" + CommonData.OS_VERSION);
            params.put("appVersion", CommonData.VERSIONCODE);
            params.put("sessionId", AspectLibApp.getSessionId());

            // The date is read once into a local variable so the value sent as currentDate is
            // exactly the one hashed into the token.
            String currentDate = DateUtil.getCurrentTime();
            params.put("currentDate", currentDate);
            params.put("token", DesUtil.md5(currentDate, AspectLibApp.getTokenKey()));
        }
        return params;
    }

    /**
     * 分页处理
     */
    @Deprecated
    public static void addPaging(Map<String, Object> params) {
        String pageIndex, pageSize;
        if (params.get("pageIndex") != null) {
            pageIndex = params.get("pageIndex").toString();
        } else {
            pageIndex = "1";
        }
        if (params.get("pageSize") != null) {
            pageSize = params.get("pageSize").toString();
        } else {
            pageSize = "10";
        }
        int intPageIndex = 1;
        int intPageSize = 10;
        if (pageIndex.length() > 0) {
            intPageIndex = Integer.valueOf(pageIndex).intValue();
        }
        if (pageSize.length() > 0) {
            intPageSize = Integer.valueOf(pageSize).intValue();
        }
        // pageIndex is 1-based: index 3 with size 20 gives firstResult 40 and maxResult 20.
        // Missing or empty values fall back to 1 and 10, and a non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        intPageIndex--;
        params.put("firstResult", intPageIndex * intPageSize);
        params.put("maxResult", intPageSize);
    }

    /**
     * 创建 模拟参数
     *
     * @return params
     */
    private static Map<String, Object> mockParams() {
        // Fixed sample values; only currentDate and the token derived from it change between
        // calls.
        Map<String, Object> params = new HashMap<>();
        // 拼接 请求参数
        String currentDate = DateUtil.getCurrentTime();
        params.put("visitSiteId", "6");
        params.put("opIp", "203.0.113.2");
        params.put("opAdvice", "无,Le X620_android6.0");
        params.put("appVersion", "224");
        params.put("sessionId", "1499678424043");
        params.put("currentDate", currentDate);
        params.put("token", DesUtil.md5(currentDate, AspectLibApp.getTokenKey()));
        return params;
    }

}
