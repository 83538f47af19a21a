/*
 * Provides one Retrofit instance rooted at the AllinBaseUrl address and creates service proxies
 * from it. An interceptor lets a request pick another API type through its baseUrl header: that
 * type's address from BaseUrlConfig replaces the AllinBaseUrl prefix before the call proceeds.
 * Loading this class triggers BaseUrlConfig's static setup.
 */
package com.daldaro.basefeature.common.c.c;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.basefeature.common.c.BaseUrlConfig;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

/**
 * description: 接口请求封装
 */
public class ApiClient extends RetrofitHelper{

    private static final String BASE_URL = BaseUrlConfig.BASE_URLS.get("AllinBaseUrl");

    private Retrofit retrofit;

    private ApiClient() {
        this.retrofit = this.builder(BASE_URL)
            .client(builder.build())
            .build();
    }

    public static ApiClient getInstance() {
        return ApiClient.SingletonHolder.INSTANCE;
    }

    public <T> T createService(Class<T> serviceCls) {
        return retrofit.create(serviceCls);
    }

    @Override
    protected void setSSLParams() {
        sslParams = AspectLibApp.getSslParams();
    }

    @Override
    protected void setCache() {

    }

    @Override
    protected void setInterceptors() {
        // 拦截器 按请求头 baseUrl 动态替换为其指定的 base url
        addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String expectedBaseUrl = request.header("baseUrl");
                if (!TextUtils.isEmpty(expectedBaseUrl)) {
                    String oldUrl = request.url().toString();
                    // The header holds a type name such as AuthBaseUrl, not a URL; an unregistered
                    // name yields null, which is passed to checkNotNull.
                    String newBaseUrl = BaseUrlConfig.BASE_URLS.get(expectedBaseUrl);
                    Preconditions.checkNotNull(newBaseUrl);
                    // This is plain string replacement: BASE_URL plus user/get becomes the chosen
                    // type's URL plus user/get, and a URL that does not contain BASE_URL is left
                    // unchanged.
                    String newUrl = oldUrl.replace(BASE_URL, newBaseUrl);
                    request = request
                            .newBuilder()
                            .url(newUrl)
                            .build();
                }
                Logger.info("RetrofitHelperImpl", "-----------url:" + request.url());
                return chain.proceed(request);
            }
        });
        // 额外添加的一些拦截器，如果有需求
        if (com.daldaro.basefeature.BaseUrlConfig.getInterceptor() != null) {
            addInterceptor(com.daldaro.basefeature.BaseUrlConfig.getInterceptor());
        }
    }

    /**
     * 静态内部类单例模式
     */
    private static class SingletonHolder {
        private static final ApiClient INSTANCE = new ApiClient();
    }
}
