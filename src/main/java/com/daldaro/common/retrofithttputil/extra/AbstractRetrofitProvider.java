/*
 * Builds one Retrofit on a fixed base URL and adds an interceptor that can send single requests to
 * another registered base URL. A request carrying the Key_baseUrl header always has that header
 * removed. If BaseUrlsRepository knows the named address and the URL starts with this base, the
 * base prefix is also swapped.
 */
package com.daldaro.common.retrofithttputil.extra;

import com.daldaro.common.retrofithttputil.retrofit.RetrofitHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * 描 述：在一个服务地址上建 Retrofit 的提供者。请求头 Key_baseUrl 给出 BaseUrlsRepository 中的名称时，
 * 请求改发到该名称当前的地址（去掉该请求头）。
 */
public abstract class AbstractRetrofitProvider extends RetrofitHelper {

    public static final String HEADER_BASE_URL = "Key_baseUrl";

    /** Retrofit 规范化后的服务地址 */
    private final String baseUrl;
    private final Retrofit retrofit;

    protected AbstractRetrofitProvider(String baseUrl) {
        // The interceptor is added during the superclass constructor, before baseUrl is assigned.
        // It reads baseUrl only when a request runs, after construction has finished.
        this.retrofit = builder(baseUrl).client(builder.build()).build();
        // Taking the URL back from Retrofit keeps the prefix in the same normalized form as the
        // request URLs it is compared with.
        this.baseUrl = retrofit.baseUrl().toString();
    }

    public <T> T getApiService(Class<T> service) {
        return retrofit.create(service);
    }

    @Override
    protected void setInterceptors() {
        addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String name = request.header(HEADER_BASE_URL);
                if (name == null) {
                    return chain.proceed(request);
                }
                Request.Builder newRequest = request.newBuilder().removeHeader(HEADER_BASE_URL);
                String targetBaseUrl = BaseUrlsRepository.instance().getBaseUrl(name);
                String url = request.url().toString();
                if (targetBaseUrl != null && url.startsWith(baseUrl)) {
                    // With base A/ and the name mapped to B/, A/user/1 becomes B/user/1. An
                    // unknown name or a URL outside this base still loses the header but keeps its
                    // URL.
                    newRequest.url(targetBaseUrl + url.substring(baseUrl.length()));
                }
                return chain.proceed(newRequest.build());
            }
        });
    }
}
