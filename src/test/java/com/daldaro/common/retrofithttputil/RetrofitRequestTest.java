/*
 * Drives two service methods through an AbstractRetrofitProvider subclass whose last interceptor
 * records each request and answers 200 with an empty JSON object, so no socket is opened. The GET
 * test registers two base URLs under one name in BaseUrlsRepository and selects the second. It
 * then checks that the Key_baseUrl header moves the request to that URL and is dropped, and that
 * the query parameter is percent-encoded JSON. The POST test checks that the parameter map is sent
 * as a JSON body equal to toJSONStr of the same map.
 */
package com.daldaro.common.retrofithttputil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.daldaro.common.retrofithttputil.extra.AbstractRetrofitProvider;
import com.daldaro.common.retrofithttputil.extra.BaseUrlsRepository;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Requests as the service interfaces send them: parameters as URL-encoded JSON in queryJson, bodies as JSON, and
 * the Key_baseUrl header choosing the registered base URL. Requests are answered in the client, nothing is sent.
 */
public class RetrofitRequestTest {

    interface Api {
        /**
         * encoded = true makes Retrofit put the queryJson value into the URL as given, so the
         * percent-encoding done by encodeParam is not applied twice.
         */
        @GET("med/list")
        Observable<ResponseBody> list(@Query(value = "queryJson", encoded = true) String queryJson,
                                      @Header("Key_baseUrl") String baseUrlName);

        @POST("med/create")
        Observable<ResponseBody> create(@Body RequestBody body);
    }

    static class Provider extends AbstractRetrofitProvider {
        final List<Request> sent = new ArrayList<>();

        Provider(String baseUrl) {
            super(baseUrl);
        }

        /**
         * Left empty, so the test client is built with no SSL parameters.
         */
        @Override
        protected void setSSLParams() {
        }

        /**
         * Left empty, so the test client has no cache.
         */
        @Override
        protected void setCache() {
        }

        @Override
        protected void setInterceptors() {
            // Calling super first keeps the provider's own interceptors ahead of the recorder, so
            // the recorder sees the request as they leave it.
            super.setInterceptors();
            addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) {
                    // The request is recorded and answered here without chain.proceed, which ends
                    // the chain before any network call.
                    sent.add(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("application/json"), "{}")).build();
                }
            });
        }
    }

    private static Map<String, Object> params() {
        // LinkedHashMap keeps keyword before firstResult, which the expected JSON strings depend
        // on. The keyword holds a space, & and = to show that they end up escaped.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("keyword", "a b&c=d");
        params.put("firstResult", 0);
        return params;
    }

    @Test
    public void getSendsEncodedJsonToTheBaseUrlNamedInTheHeader() throws IOException {
        // Env 0 and env 1 of TestLiveUrl point at different hosts. setEnv picks 1, so the request
        // should reach localhost:2/b/ although the provider was built with localhost:1/a/.
        BaseUrlsRepository.instance().addConfig("TestLiveUrl", 0, "http://localhost:1/a/");
        BaseUrlsRepository.instance().addConfig("TestLiveUrl", 1, "http://localhost:2/b/");
        BaseUrlsRepository.instance().setEnv("TestLiveUrl", 1);
        Provider provider = new Provider("http://localhost:1/a/");

        // Blocking on the single response makes the request happen before the recorded list is
        // read.
        provider.getApiService(Api.class).list(RetrofitUtil.encodeParam(params()), "TestLiveUrl")
                .toBlocking().single();

        Request request = provider.sent.get(0);
        // query(null) strips the query, so only scheme, host and path are compared.
        assertEquals("http://localhost:2/b/med/list", request.url().newBuilder().query(null).build().toString());
        assertNull(request.header("Key_baseUrl"));
        String rawQuery = request.url().encodedQuery();
        // The raw query must hold no literal brace, space or &c, so each was percent-encoded and
        // none can split the query into extra parameters.
        assertFalse(rawQuery.contains("{") || rawQuery.contains(" ") || rawQuery.contains("&c"));
        assertEquals("queryJson={\"keyword\":\"a b\\u0026c\\u003dd\",\"firstResult\":0}",
                URLDecoder.decode(rawQuery, "utf-8"));
    }

    @Test
    public void postSendsTheParamsAsAJsonBody() throws IOException {
        Provider provider = new Provider("http://localhost:1/a/");

        provider.getApiService(Api.class).create(RetrofitUtil.requestBody(params())).toBlocking().single();

        Request request = provider.sent.get(0);
        // Without the header, the base URL given to the provider is used unchanged.
        assertEquals("http://localhost:1/a/med/create", request.url().toString());
        assertEquals("application/json; charset=utf-8", request.body().contentType().toString());
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        // The body bytes must equal toJSONStr of the same map, so the POST body and the GET query
        // share one serialisation.
        assertEquals(RetrofitUtil.toJSONStr(params()), buffer.readUtf8());
    }
}
