/*
 * Builds the common parameter map sent with API requests, parses base responses and derives paging
 * fields. fillCommonParams is the centre: it merges user identity from AuthorityUserControl,
 * network state, cached AppState values, the device token and a time-based token into a map that
 * callers then extend. AppState.publicIp and AppState.carrierType are only filled by
 * NetUtil2.fetchOuterIp and NetUtil2.getCarrierType, so whatever AppState holds at call time is
 * what gets sent.
 */
package net.ralrador.social.comm.utils.net;

import com.daldaro.commlibrary.utils.VersionUtil;
import com.daldaro.commlibrary.log.Logger;

import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.entity.BaseResponseObject;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.JsonUtil;
import net.ralrador.social.comm.utils.Md5Util;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.api.HealthModel;

public class RequestParams {

    public static Map<String, Object> buildParams() {
        return fillCommonParams(null);
    }

    /**
     * Mutates and returns the passed map, or a new HashMap when it is null. visitSiteId keeps any
     * value the caller set, while the other common keys are overwritten. opUsr is only written
     * when the user id is valid, and an opUsr already in a passed map is not removed otherwise.
     */
    public static Map<String, Object> fillCommonParams(Map<String, Object> paramMap) {
        if (paramMap == null) {
            paramMap = new HashMap<String, Object>();
        }
        if (!paramMap.containsKey("visitSiteId")) {
            paramMap.put("visitSiteId", 9);
        }
        String userId = AuthorityUserControl.getInstance().getUserId();
        if (StringUtils.isValidString(userId)) {
            paramMap.put("sessionCustomerId", userId);
            paramMap.put("opUsr", userId);
        } else {
            paramMap.put("sessionCustomerId", "");
        }
        paramMap.put("opIp", AppState.publicIp);
        paramMap.put("opSource", "android");
        // Passing null works because getNetworkType reads the application context.
        paramMap.put("netVersion", NetUtil2.getNetworkType(null));
        paramMap.put("telecom", AppState.carrierType);
        String mylat = AppUtil.getModelAndVersion();
        if (StringUtils.isValidString(mylat)) {
            // For example, a value "Pixel_android13" becomes "无,Pixel,android13".
            paramMap.put("opAdvice", "无" + "," + mylat.replace("_android", ",android"));
        }
        paramMap.put("appVersion", VersionUtil.getAppVersion());
        paramMap.put("sessionId", getLaunchTime());
        // currentDate and token come from the same timestamp, so they are sent as a matching pair.
        String now = DateUtils.getCurrentDateTime();
        paramMap.put("currentDate", now);
        paramMap.put("token", Md5Util.md5WithSalt(now, "TOKEN_SALT_PLACEHOLDER"));
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        // User type 1 maps to role "5". Every other type, and the case of no current user, maps to
        // "3".
        if (user != null && user.getUserType() == 1) {
            paramMap.put("platformRole", "5");
        } else {
            paramMap.put("platformRole", "3");//普通用户使用
        }
        paramMap.put("deviceToken", PrefUtil.getString("device_token"));
        // Only the keys are logged so that tokens do not end up in the log
        Logger.debug("WebFrontUtil", "paramMap keys = " + paramMap.keySet().toString());
        return paramMap;
    }

    /**
     * Starts from BaseResponseObject(false, "", "") and keeps it for a null or invalid string or
     * when parsing throws, so callers get a non-success object instead of an exception.
     */
    public static BaseResponseObject parseResponse(String response) {
        BaseResponseObject baseResp = new BaseResponseObject(false, "", "");
        try {
            if (StringUtils.isValidString(response)) {
                baseResp = JsonUtil.parseBaseResponse(response);
            }
        } catch (Exception e) {
            Logger.error("---->execute exception:", e.getMessage());
            e.printStackTrace();
        }
        return baseResp;
    }

    /**
     * Set on the first call and then reused for the rest of the process, so every request from one
     * run sends the same sessionId.
     */
    public static long getLaunchTime() {
        try {
            if (AppState.launchTime == 0L) AppState.launchTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppState.launchTime;
    }

    /**
     * Reads pageIndex and pageSize, using 1 and 20 when a key is missing or its value converts to
     * an empty string, and adds firstResult and maxResult. For pageIndex 3 and pageSize 20,
     * firstResult is (3-1)*20 = 40 and maxResult is 20. A non-numeric value makes parseInt or
     * valueOf throw NumberFormatException.
     */
    public static void applyPaging(Map param) {
        String pageIndexS = "1";
        String pageSizeS = "20";
        if (param.get("pageIndex") != null) {
            pageIndexS = param.get("pageIndex").toString();
        }
        if (param.get("pageSize") != null) {
            pageSizeS = param.get("pageSize").toString();
        }
        int pageindexInt = pageIndexS.length() > 0 ? Integer.parseInt(pageIndexS) : 1;
        int pageSizeInt = pageSizeS.length() > 0 ? Integer.valueOf(pageSizeS).intValue() : 20;
        int firstResult = (pageindexInt - 1) * pageSizeInt;
        param.put("firstResult", firstResult);
        param.put("maxResult", pageSizeInt);
    }

    /**
     * Sends the common map through HealthModel.fetchHealthInfo with a null second argument. That
     * map already carries deviceToken, and the put below writes the same preference value again.
     */
    public static void registerDeviceToken() {
        Map<String, Object> paramMapRegisterDt = fillCommonParams(null);
        paramMapRegisterDt.put("deviceToken", PrefUtil.getString("device_token"));
        new HealthModel().fetchHealthInfo(paramMapRegisterDt, null);
    }

    /**
     * Follows the same steps as registerDeviceToken, but builds the map with buildParams and sends
     * it through HealthModel.fetchHealthRecords.
     */
    public static void unregisterDeviceToken() {
        Map<String, Object> paramMapUnregisterDt = buildParams();
        paramMapUnregisterDt.put("deviceToken", PrefUtil.getString("device_token"));
        new HealthModel().fetchHealthRecords(paramMapUnregisterDt, null);
    }
}
