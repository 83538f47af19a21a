/*
 * Keeps one shared set of five Retrofit instances, each bound to a base URL from ApiUrls, and
 * creates API service proxies from them. The single instance is built lazily with double-checked
 * locking on a volatile field. The class overrides the RetrofitHelper hooks for the cache, the
 * interceptors and the SSL parameters. Each of the five Retrofit instances gets a client from its
 * own call to the inherited builder. Download services are built apart from these, against the
 * base URL, with the helper's file download builder.
 */
package net.ralrador.social.comm.download.retrofit;

import com.daldaro.common.retrofithttputil.cache.BaseInterceptor;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitHelper;

import java.io.File;
import java.io.IOException;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.download.SslParamsBuilder;
import net.ralrador.social.comm.utils.config.ApiUrls;

import com.daldaro.commlibrary.log.Logger;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;

public class RetrofitManager extends RetrofitHelper {
    /**
     * volatile lets a thread that skips the lock in getInstance see a fully constructed instance.
     */
    private static volatile RetrofitManager instance = null;


    /**
     * These URLs are read once, when the class is initialized. Later changes in ApiUrls do not
     * reach them.
     */
    private static final String baseUrl = ApiUrls.getApiBaseUrl();
    private static final String secondUrl = ApiUrls.getCustomerApiUrl();
    private static final String fourthUrl = ApiUrls.getHfixUrl();
    private static final String thirdUrl = ApiUrls.getCommApiUrl();
    private static final String fifthUrl = ApiUrls.getImageUrl();

    private Retrofit commonRetrofit =null;
    private Retrofit secondRetrofit = null;
    private Retrofit thirdRetrofit = null;
    private Retrofit fourthRetrofit = null;
    private Retrofit fifthRetrofit = null;



    private RetrofitManager() {
        // builder.build() is called separately for each Retrofit, so all five clients come from
        // the same inherited builder settings.
        commonRetrofit = builder(baseUrl).client(builder.build()).build();
        secondRetrofit = builder(secondUrl).client(builder.build()).build();
        thirdRetrofit = builder(thirdUrl).client(builder.build()).build();
        fourthRetrofit = builder(fourthUrl).client(builder.build()).build();
        fifthRetrofit = builder(fifthUrl).client(builder.build()).build();
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check,
     * inside the lock, stops two threads that both saw null from each creating an instance.
     */
    public static RetrofitManager getInstance() {
        if (instance == null) {
            synchronized (RetrofitManager.class) {
                if (instance == null) {
                    instance = new RetrofitManager();
                }
            }
        }
        return instance;
    }

    public <T> T createCommonService(Class<T> apiServiceClass) {
        return commonRetrofit.create(apiServiceClass);
    }

    public <T> T createSecondService(Class<T> apiServiceClass) {
        return secondRetrofit.create(apiServiceClass);
    }

    public <T> T createThirdService(Class<T> apiServiceClass) {
        return thirdRetrofit.create(apiServiceClass);
    }

    public <T> T createFourthService(Class<T> apiServiceClass) {
        return fourthRetrofit.create(apiServiceClass);
    }

    public <T> T createFifthService(Class<T> apiServiceClass) {
        return fifthRetrofit.create(apiServiceClass);
    }

    @Override
    protected void setCache() {
        // The HTTP cache lives in a cache folder under the app's external cache directory and is
        // capped at 10 * 1024 * 1024 = 10,485,760 bytes.
        File file = new File(AppContextHolder.appContext.getExternalCacheDir(),
                "cache");
        mCache =
                new Cache(file, 10 * 1024 * 1024);
        mInterceptorForCache = new BaseInterceptor();
    }

    @Override
    protected void setInterceptors() {
        //添加请求的拦截器
        addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Logs the URL of each request, and its body object when there is one, then passes
                // the request on unchanged.
                Request request = chain.request();
                Logger.log("RetrofitHelperImpl", "-----------url:" + request.url());
                if (request.body() != null)
                    Logger.log("RetrofitHelperImpl", "-----------body:" +request.body().toString());
                return chain.proceed(chain.request());
            }
        });
    }

    /**
     * The SSL parameters come from an SslParamsBuilder created with the application context.
     */
    @Override
    protected void setSSLParams() {
        //设置证书
        sslParams = new SslParamsBuilder(AppContextHolder.appContext)
                .build();
    }

    public <T> T createDownloadService(Class<T> serviceClass) {
        // Builds a new Retrofit and client against baseUrl on every call, using
        // getFielDownloadBuilder instead of the builder shared by the five Retrofit instances.
        return builder(baseUrl).client(getFielDownloadBuilder().build()).build().create(serviceClass);
    }
}
