/*
 * Keeps, for each API type name, a table of base URLs keyed by integer environment, plus the
 * environment chosen for that type. getUrl combines the two to give the type's current URL. The
 * singleton's constructor seeds env 0 and env 1 defaults from DefaultUrls for five types, and
 * setBaseUrl can later override them or add entries. No environment is chosen by default, so
 * setEnv must run for a type before getUrl asks for it.
 */
package com.daldaro.basefeature.common.c;

import android.text.TextUtils;
import android.util.SparseArray;

import com.daldaro.basefeature.common.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class ApiUrlRegistry {

    // type-env映射
    private final Map<String, Integer> envByType;
    /**
     * Per type, a SparseArray from environment number to base URL; a type has an entry only after
     * setBaseUrl has run for it.
     */
    private final Map<String, SparseArray<String>> baseUrlsByType;

    private ApiUrlRegistry() {
        envByType = new HashMap<>();
        baseUrlsByType = new HashMap<>();
        registerType("AllinBaseUrl");
        registerType("AllinCustomerApiBaseUrl");
        registerType("AllinPictureApiBaseUrl");
        registerType("AuthBaseUrl");
        registerType("Medplus01BaseUrl");
    }

    /**
     * Returns null when the type has no URL table or its table has no entry for env.
     */
    private String lookupUrl(String type, int env) {
        SparseArray<String> urls = getUrlsForType(type);
        return urls != null ? urls.get(env) : null;
    }

    public static ApiUrlRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // 注册type的base url 为默认
    private void registerType(String type) {
        setBaseUrl(type, 0, DefaultUrls.defaultUrl(type, 0));
        setBaseUrl(type, 1, DefaultUrls.defaultUrl(type, 1));
    }

    private SparseArray<String> getUrlsForType(String type) {
        return !TextUtils.isEmpty(type) && baseUrlsByType.containsKey(type)
                ? baseUrlsByType.get(type) : null;
    }

    private int getEnvForType(String type) {
        if (!envByType.containsKey(type)) {
            throw new IllegalArgumentException("Illegal api type - " + type);
        }
        return envByType.get(type);
    }

    /**
     * Throws IllegalArgumentException for a type whose environment was never set, even when URLs
     * are registered for it.
     */
    String getUrl(String type) {
        return lookupUrl(type, getEnvForType(type));
    }

    public void setEnv(String type, int env) {
        envByType.put(type, env);
    }

    /**
     * 通过代码设置的url，会覆盖默认设置的值
     *
     * @param type 接口的type
     * @param env  对应的环境
     * @param url  baseUrl
     */
    public void setBaseUrl(String type, int env, String url) {
        Preconditions.checkNotNull(type, "api type is null");
        Preconditions.checkNotEmpty(url, "baseUrl is null or empty");
        SparseArray<String> urls = getUrlsForType(type);
        if (urls == null) {
            urls = new SparseArray<String>();
        }
        // Reuses the existing table when there is one, so the type's other environments are kept;
        // the put into the map only matters for a new table.
        urls.put(env, url);
        baseUrlsByType.put(type, urls);
    }

    private static final class SingletonHolder {
        private static final ApiUrlRegistry INSTANCE = new ApiUrlRegistry();
    }
}
