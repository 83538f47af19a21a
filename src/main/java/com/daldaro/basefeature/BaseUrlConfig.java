/*
 * Static helpers that point the shared ApiUrlRegistry at a given environment, either for one URL
 * type or, through switchEnvironment, for six types at once.
 */
package com.daldaro.basefeature;

import com.daldaro.basefeature.common.c.ApiUrlRegistry;

import okhttp3.Interceptor;

public class BaseUrlConfig {


    private static Interceptor interceptor;

    public static Interceptor getInterceptor() {
        return interceptor;
    }

    /**
     * 配置切换环境
     */
    public static void switchEnvironment(int env) {

        // Each type is set to the same env value, so all six switch together.
        setBaseUrl("AllinBaseUrl", env);

        setBaseUrl("AllinCustomerApiBaseUrl", env);

        setBaseUrl("AllinPictureApiBaseUrl", env);

        setBaseUrl("AppBaseUrl", env);

        setBaseUrl("AuthBaseUrl", env);

        setBaseUrl("Medplus01BaseUrl", env);


    }


    public static void setBaseUrl(String type, int env) {
        ApiUrlRegistry.getInstance().setEnv(type, env);
    }

    public static void setBaseUrlWithValue(String type, int env, String url) {
        ApiUrlRegistry.getInstance().setBaseUrl(type, env, url);
    }

}
