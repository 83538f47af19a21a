package com.daldaro.aspectlibrary.http.retrofit;

import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofitBImpl;

/**
 * Request model base of this library: onCreate binds the API service to RetrofitHelperImpl's
 * Retrofit.
 */
public class BaseRetrofitImpl extends BaseRetrofitBImpl {

    protected ApiService mApiService;

    @Override
    public void onCreate() {
        mApiService = RetrofitHelperImpl.getInstance().getAPIService(ApiService.class);
    }
}
