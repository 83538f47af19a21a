package net.ralrador.social.comm.utils.config;

import com.daldaro.basefeature.common.c.BaseUrlConfig;

/**
 * The base URLs of the app's hosts, as the URL registry holds them for the chosen environment
 * (BaseUrlConfig.switchEnvironment / setBaseUrlWithValue set them at start).
 */
public class ApiUrls {

    /** The app's own API. */
    public static String getApiBaseUrl() {
        return BaseUrlConfig.BASE_URLS.get("Medplus01BaseUrl");
    }

    /** The customer (account) API. */
    public static String getCustomerApiUrl() {
        return BaseUrlConfig.BASE_URLS.get("AllinCustomerApiBaseUrl");
    }

    /** The common data API (regions, hospitals, certificates). */
    public static String getCommApiUrl() {
        return BaseUrlConfig.BASE_URLS.get("AuthBaseUrl");
    }

    /** The app host of the hot fix and share pages. */
    public static String getHfixUrl() {
        return BaseUrlConfig.BASE_URLS.get("AppBaseUrl");
    }

    /** The picture host. */
    public static String getImageUrl() {
        return BaseUrlConfig.BASE_URLS.get("AllinPictureApiBaseUrl");
    }
}
