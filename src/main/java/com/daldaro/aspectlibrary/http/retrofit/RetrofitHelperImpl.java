/*
 * Keeps one process-wide Retrofit built for the library's address and creates API service proxies
 * from it. getInstance creates the single instance lazily, using double-checked locking on the
 * volatile mInstance. resetRetrofit reinitialises HTTPS and replaces mRetrofit, so proxies created
 * earlier stay bound to the old instance.
 */
package com.daldaro.aspectlibrary.http.retrofit;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitHelper;

import retrofit2.Retrofit;

public class RetrofitHelperImpl extends RetrofitHelper {
  private static final String TAG = "RetrofitHelperImpl";
  public static volatile RetrofitHelperImpl mInstance;
  public static final String BASE_URL = AspectLibApp.getmUrl() + "/";
  public Retrofit mRetrofit;

  {
    // Cuts BASE_URL just after the first "services/". For example, a configured URL ending in
    // .../services gets a slash appended, so the whole string, .../services/, is kept as the base.
    mRetrofit = builder(BASE_URL.substring(0, BASE_URL.indexOf("services/") + 9))
            .client(builder.build())
            .build();
  }

  private RetrofitHelperImpl() {
  }

  public static RetrofitHelperImpl getInstance() {
    if (mInstance == null) {
      synchronized (RetrofitHelperImpl.class) {
        if (mInstance == null) {
          mInstance = new RetrofitHelperImpl();
        }
      }
    }
    return mInstance;
  }

  @Override
  protected void setSSLParams() {
    sslParams = AspectLibApp.getSslParams();
  }

  @Override
  protected void setInterceptors() {
  }

  @Override
  protected void setCache() {

  }

  public <T> T getAPIService(Class<T> apiService) {
    return mRetrofit.create(apiService);
  }

  /**
   * 重新初始化 https 并重建 Retrofit
   */
  public void resetRetrofit() {
    Logger.debug(TAG, "aspectlibrary " +
        " --  resetRetrofit");
    initHttps();
    mRetrofit = builder(BASE_URL.substring(0, BASE_URL.indexOf("services/") + 9))
            .client(builder.build())
            .build();
  }
}
