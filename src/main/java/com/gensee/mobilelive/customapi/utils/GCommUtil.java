/*
 * Helpers that read string values from a map and use them to build and submit initialization
 * parameters. getMapString combines isNotEmpty and replaceEscape so callers get an empty string
 * rather than null for a missing map, key or value, and setInitParam relies on that to copy map
 * entries into a GInitParam before handing it to comp.initWithGensee as the final step.
 */
package com.gensee.mobilelive.customapi.utils;

import com.gensee.common.ServiceType;
import com.gensee.mobilelive.customapi.entity.GInitParam;
import com.gensee.net.RtComp;

import java.util.Map;

/**
 * @Description:公用方法
 */

public class GCommUtil {
    /**
     * 获取安全的字符串
     * @param gsInfo
     * @param key
     * @return
     */
    public static String getMapString(Map gsInfo, String key) {
        // An empty key, or the text "null" as key, yields "" without reading the map. Only the
        // newline and carriage-return marks are passed, so a stored backslash followed by n
        // becomes one real line break while other escapes stay as they are.
        return null != gsInfo && isNotEmpty(key) ? replaceEscape(gsInfo.get(key) != null ? gsInfo.get(key).toString() : "", "\n\r") : "";
    }
    public static boolean isNotEmpty(String text) {
        // The text "null" is rejected exactly like a null reference.
        return text != null && text.length() > 0 && !"".equals(text) && !"null".equals(text);
    }
    /**
     * 转义
     * @param text 源字符串
     * @param mark 标记，需要转义的地方填写
     */
    public static String replaceEscape(String text, String mark) {
        // A null text is returned as null; mark must not be null, since contains is called on it.
        if (null != text) {
            if (mark.contains("\n"))
                text = text.replace("\\n", "\n");
            if (mark.contains("\r"))
                text = text.replace("\\r", "\r");
            if (mark.contains("<br>"))
                text = text.replace("<br>", "");
            if (mark.contains("\b"))
                text = text.replace("\\b", "\b");
            if (mark.contains("\t"))
                text = text.replace("\\t", "\t");
            // Runs last, so backslashes consumed by the earlier escape replacements are already
            // gone; any remaining backslash is dropped.
            if (mark.contains("\\"))
                text = text.replace("\\", "");

        }
        return text;
    }

    /**
     * 设置初始化的参数
     * @param comp
     * @param gsInfo
     */
    public static void setInitParam(RtComp comp, Map<String,String> gsInfo) {
        GInitParam param  = new GInitParam();
        param.setDomain(getMapString(gsInfo, "domain"));
        String number = getMapString(gsInfo, "number");
        // A non-empty number wins and liveId is then never read, so only one of the two
        // identifiers is set.
        boolean isNumber = isNotEmpty(number);
        if (isNumber) {
            param.setNumber(number);
        } else {
            param.setLiveId(getMapString(gsInfo, "liveId"));
        }
        param.setNickName(getMapString(gsInfo, "nickName"));
        param.setJoinPwd(getMapString(gsInfo, "joinPwd"));
        String serviceType = getMapString(gsInfo, "serviceType");
        // Only the exact lowercase values webcast and training set a service type; anything else,
        // including "" for a missing key, leaves it unset here.
        switch (serviceType){
            case "webcast":
                param.setServiceType(ServiceType.WEBCAST);
                break;
            case "training":
                param.setServiceType(ServiceType.TRAINING);
                break;

        }

        // Login fields are set even when absent, as empty strings.
        param.setLoginAccount(getMapString(gsInfo, "loginAccount"));
        param.setLoginPwd(getMapString(gsInfo, "loginPwd"));
        //最后
        comp.initWithGensee(param);
    }
}
