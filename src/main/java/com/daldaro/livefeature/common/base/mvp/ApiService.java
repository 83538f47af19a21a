/*
 * Retrofit service returning RxJava Observables of raw ResponseBody; each call passes its path
 * through @Url and a "Key_baseUrl" header chosen by the caller. The query JSON is marked encoded,
 * so Retrofit adds it as given without percent-encoding.
 */
package com.daldaro.livefeature.common.base.mvp;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {
    @GET
    Observable<ResponseBody> getJson(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson, @Header("Key_baseUrl") String header);

    @PUT
    Observable<ResponseBody> putBody(@Url String url, @Body RequestBody requestBody, @Header("Key_baseUrl") String header);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody requestBody, @Header("Key_baseUrl") String header);
}
