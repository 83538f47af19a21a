/*
 * Every method takes its path per call through @Url and returns the raw ResponseBody as an rx
 * Observable, so callers parse the response themselves.
 */
package com.daldaro.basefeature.common.http;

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

/**
 * The feature services. Queries send the parameters as encoded JSON under queryJson; the other
 * requests send them as a JSON body. The "baseUrl" header names the BaseUrlConfig type whose url
 * ApiClient puts in place of the default one.
 */
public interface ApiService {

    /**
     * With encoded = true, Retrofit places queryJson in the URL as given, so the caller must
     * percent-encode the JSON. request, requestQuery and the two-argument requestWithParams build
     * the same request.
     */
    @GET
    Observable<ResponseBody> request(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson);

    /**
     * This overload, requestWithBaseUrl and the three-argument requestWithParams differ from the
     * two-argument ones only by the baseUrl header.
     */
    @GET
    Observable<ResponseBody> request(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson, @Header("baseUrl") String baseUrl);

    @GET
    Observable<ResponseBody> requestQuery(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson);

    @GET
    Observable<ResponseBody> requestWithBaseUrl(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson, @Header("baseUrl") String baseUrl);

    @GET
    Observable<ResponseBody> requestWithParams(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson, @Header("baseUrl") String baseUrl);

    @GET
    Observable<ResponseBody> requestWithParams(@Url String url, @Query(value = "queryJson", encoded = true) String queryJson);

    /**
     * requestSubmit and requestUpdate send no baseUrl header, so they use the default url.
     */
    @POST
    Observable<ResponseBody> requestSubmit(@Url String url, @Body RequestBody body);

    @PUT
    Observable<ResponseBody> requestUpdate(@Url String url, @Body RequestBody body);

    /**
     * post, postBody and requestWithBody build the same POST request; put is its PUT counterpart.
     */
    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body, @Header("baseUrl") String baseUrl);

    @POST
    Observable<ResponseBody> postBody(@Url String url, @Body RequestBody body, @Header("baseUrl") String baseUrl);

    @POST
    Observable<ResponseBody> requestWithBody(@Url String url, @Body RequestBody body, @Header("baseUrl") String baseUrl);

    @PUT
    Observable<ResponseBody> put(@Url String url, @Body RequestBody body, @Header("baseUrl") String baseUrl);
}
