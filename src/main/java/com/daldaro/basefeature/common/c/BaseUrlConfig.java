/*
 * Resolves the current base URL of six API types once, when the class is first loaded, and
 * publishes them in a shared map keyed by type name.
 */
package com.daldaro.basefeature.common.c;

import com.daldaro.basefeature.common.utils.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * 存放各接口类型对应的baseUrl
 */
public class BaseUrlConfig {

    public static Map<String, String> BASE_URLS = new HashMap<>();

    static {
        BASE_URLS.put("AllinBaseUrl", resolveUrl("AllinBaseUrl"));
        BASE_URLS.put("AllinCustomerApiBaseUrl", resolveUrl("AllinCustomerApiBaseUrl"));
        BASE_URLS.put("AllinPictureApiBaseUrl", resolveUrl("AllinPictureApiBaseUrl"));
        BASE_URLS.put("AppBaseUrl", resolveUrl("AppBaseUrl"));
        BASE_URLS.put("Medplus01BaseUrl", resolveUrl("Medplus01BaseUrl"));
        BASE_URLS.put("AuthBaseUrl", resolveUrl("AuthBaseUrl"));
    }

    /**
     * Each value comes from ApiUrlRegistry.getUrl, so every listed type needs its environment set,
     * and a URL registered for it, before this class loads.
     */
    private static String resolveUrl(String type) {
        return Preconditions.checkNotEmpty(
                ApiUrlRegistry.getInstance().getUrl(type),
                Preconditions.format("接口类型%s对应的BaseUrl为空", new Object[]{type})
        );
    }
}
