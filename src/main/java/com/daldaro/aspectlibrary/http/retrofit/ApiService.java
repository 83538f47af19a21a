package com.daldaro.aspectlibrary.http.retrofit;

import com.daldaro.aspectlibrary.http.BaseResponse;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * Requests of this library: the address is given per call, absolute or relative to the services
 * root of AspectLibApp.getmUrl().
 */
public interface ApiService {

    @GET
    Observable<BaseResponse<Object>> get(@Url String url, @Query(encoded = true, value = "queryJson") String queryJson);

    @POST
    Observable<BaseResponse<Object>> post(@Url String url, @Body RequestBody body);
}
