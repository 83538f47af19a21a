/*
 * Base for Retrofit setups. The constructor builds an OkHttpClient.Builder with 30-second
 * timeouts, then applies the subclass's SSL parameters, cache, cache interceptor and custom
 * interceptors in that order. Subclasses create Retrofit from builder(baseUrl) and the configured
 * client builder. getFielDownloadBuilder offers a separate builder that shares only the SSL
 * parameters.
 */
package com.daldaro.common.retrofithttputil.retrofit;

import com.daldaro.common.retrofithttputil.HttpsUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 描 述：Retrofit 构建基类。构造时按子类的 setSSLParams、setCache、setInterceptors 配置 OkHttpClient.Builder
 * （字段 builder），子类再以 builder(baseUrl).client(builder.build()).build() 在调用方给出的地址上建 Retrofit。
 */
public abstract class RetrofitHelper {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private static final long TIMEOUT_SECONDS = 30;
    private static final long DOWNLOAD_TIMEOUT_SECONDS = 60;

    /** 请求用的 OkHttpClient 配置 */
    protected OkHttpClient.Builder builder;
    /** setSSLParams 设置，为 null 时使用系统默认的证书校验 */
    protected HttpsUtils.SSLParams sslParams;
    /** setCache 设置，为 null 时不缓存 */
    protected Cache mCache;
    /** setCache 设置的缓存拦截器，同时作为应用拦截器和网络拦截器 */
    protected Interceptor mInterceptorForCache;

    public RetrofitHelper() {
        // initHttps calls the abstract hooks from the constructor, before subclass field
        // initializers have run, so overrides must not rely on the subclass's own fields.
        initHttps();
    }

    /**
     * 重新配置 builder：证书、缓存、拦截器
     */
    protected void initHttps() {
        builder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        setSSLParams();
        // sslParams is read right after setSSLParams, so that hook must assign it for custom
        // certificates to apply.
        applySSLParams(builder);
        setCache();
        if (mCache != null) {
            builder.cache(mCache);
        }
        if (mInterceptorForCache != null) {
            builder.addInterceptor(mInterceptorForCache);
            // Registered at both levels, the same interceptor sees each call before the cache as
            // an application interceptor and sees network responses before they are stored.
            builder.addNetworkInterceptor(mInterceptorForCache);
        }
        // Hook interceptors are added after the cache interceptor, so they run after it in the
        // application chain.
        setInterceptors();
    }

    private void applySSLParams(OkHttpClient.Builder clientBuilder) {
        // Only a complete pair is applied; otherwise the builder keeps the platform's default
        // certificate checks.
        if (sslParams != null && sslParams.sslSocketFactory != null && sslParams.x509TrustManager != null) {
            clientBuilder.sslSocketFactory(sslParams.sslSocketFactory, sslParams.x509TrustManager);
        }
    }

    protected void addInterceptor(Interceptor interceptor) {
        builder.addInterceptor(interceptor);
    }

    /**
     * @param baseUrl 以 / 结尾的服务地址
     */
    protected Retrofit.Builder builder(String baseUrl) {
        // Retrofit uses the first converter that accepts a type, so the scalars converter handles
        // String and primitive bodies as plain text before Gson sees them.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create());
    }

    /**
     * 文件下载用的 OkHttpClient 配置：同样的证书，不缓存，超时更长
     */
    public OkHttpClient.Builder getFielDownloadBuilder() {
        OkHttpClient.Builder downloadBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(DOWNLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        // Download clients reuse the SSL pair but get no cache and none of the hook interceptors.
        applySSLParams(downloadBuilder);
        return downloadBuilder;
    }

    protected abstract void setSSLParams();

    protected abstract void setCache();

    protected abstract void setInterceptors();
}
