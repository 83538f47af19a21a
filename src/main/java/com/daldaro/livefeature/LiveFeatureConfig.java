package com.daldaro.livefeature;

import com.daldaro.common.retrofithttputil.HttpsUtils;
import com.daldaro.common.retrofithttputil.extra.BaseUrlsRepository;

import okhttp3.Interceptor;

/**
 * The fixed repository key "LiveFeatureBaseUrl" is used here, so addConfig entries meant for this
 * module must be added under that same name.
 */
public class LiveFeatureConfig {

    private static Interceptor interceptor;

    public static HttpsUtils.SSLParams getSSLParams() {
        return sslParams;
    }

    private static HttpsUtils.SSLParams sslParams;

    public static void setLiveFeatureEnv(int env) {
        setEnv("LiveFeatureBaseUrl", env);
    }

    public static void setEnv(String name, int env) {
        BaseUrlsRepository.instance().setEnv(name, env);
    }

    public static void addConfig(String name, int env, String config) {
        BaseUrlsRepository.instance().addConfig(name, env, config);
    }

    public static Interceptor getInterceptor() {
        return interceptor;
    }

}
