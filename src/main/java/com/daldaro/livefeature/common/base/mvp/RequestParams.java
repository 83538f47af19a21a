/*
 * Builds the common parameter map sent with requests and turns raw response text into a
 * BaseResponseObject. The parameters come from app-wide values in AspectLibApp and CommonData plus
 * a fresh timestamp and a token derived from it; a fixed mock set is used instead while
 * useMockData is true.
 */
package com.daldaro.livefeature.common.base.mvp;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.aspectlibrary.util.DesUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.livefeature.common.util.DateUtils;
import com.daldaro.livefeature.common.util.JsonParser;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.modules.live.entity.BaseResponseObject;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    private static boolean useMockData = false;

    /**
     * 得到返回的数据
     */
    public static BaseResponseObject parseResponse(String result) {
        // Default result, so blank or unparsable text yields a failed response instead of an
        // exception.
        BaseResponseObject jsonData = new BaseResponseObject(false, "", "");
        try {
            if (TextHelper.isMeaningful(result)) {
                jsonData = JsonParser.parseBaseResponse(result);
            }
        } catch (Exception e) {
            Logger.d("---->execute exception:", e.getMessage());
            e.printStackTrace();
        }

        return jsonData;
    }

    public static Map<String, Object> getCommonParams() {
        Map<String, Object> params;
        if (useMockData) {
            params = getMockParams();
        } else {
            params = new HashMap<>();
            if (!params.containsKey("visitSiteId")) {
                params.put("visitSiteId", AspectLibApp.getmVisitSiteId());
            }
            params.put("opIp", AspectLibApp.getmOpIp());
            int appVersion = CommonData.VERSIONCODE;
            // The device description joins CommonData.ADVICE and the OS version; when either is
            // empty the system version alone is used.
            String opAdvice = "无" + "," + CommonData.ADVICE + "_" + "android" + CommonData.OS_VERSION;
            if (TextUtils.isEmpty(CommonData.ADVICE) || TextUtils.isEmpty(CommonData.OS_VERSION)) {
                opAdvice = "无" + "," + CommonData.SYSTEM_VERSION;
            }
            params.put("opAdvice", opAdvice);
            params.put("appVersion", appVersion);
            params.put("sessionId", AspectLibApp.getSessionId());
            // Read once and used for both currentDate and the token input, so the two always come
            // from the same instant.
            String currentDateTime = DateUtils.currentDateTime();
            params.put("currentDate", currentDateTime);
            params.put("token", DesUtil.md5(currentDateTime, AspectLibApp.getTokenKey()));
        }

        return params;
    }

    private static Map<String, Object> getMockParams() {
        Map<String, Object> params = new HashMap<>();
        String currentDateTime = DateUtils.currentDateTime();
        params.put("visitSiteId", "6");
        params.put("opIp", "203.0.113.2");
        params.put("opAdvice", "无" + "," + "Le X620_android6.0");
        params.put("appVersion", "224");
        params.put("sessionId", "1499678424043");
        params.put("currentDate", currentDateTime);
        // The mock set still computes a real token from the current time and the app's token key.
        params.put("token", DesUtil.md5(currentDateTime, AspectLibApp.getTokenKey()));
        return params;
    }
}
