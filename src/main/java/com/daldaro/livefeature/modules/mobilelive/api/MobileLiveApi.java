/*
 * Sends the mobile live-room requests (join, leave, content report, ban and unban, live info and
 * status lookups, and an isFirst update) and relays each reply to a RequestCallback. Each public
 * overload passes getApiService() to a worker method. The worker merges call-specific keys into
 * RequestParams.getCommonParams() and sends the map against the "LiveFeatureBaseUrl" base, as a
 * POST or PUT body or as encoded params through getJson. Network work runs on the RxJava io
 * scheduler and results are observed on the Android main thread. There an AbstractObserver reads
 * the ResponseBody and, in every method but reportContent, parses it with
 * RequestParams.parseResponse to choose between onDataLoaded and a second onSuccess.
 */
package com.daldaro.livefeature.modules.mobilelive.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.daldaro.livefeature.common.base.mvp.ApiService;
import com.daldaro.livefeature.common.base.mvp.BaseModel;
import com.daldaro.livefeature.common.base.mvp.RequestParams;
import com.daldaro.livefeature.modules.live.entity.BaseResponseObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Declares no fields of its own: every request reuses the ApiService and composite subscription
 * that BaseModel supplies, and nothing stops several calls from being in flight at once, each with
 * its own callback.
 */
public class MobileLiveApi extends BaseModel {

    /**
     * The public overloads only pass getApiService() on to the worker method of the same name.
     */
    public void joinLive(String url,
                           String customerId,
                           String liveId,
                           int userRole,
                           RequestCallback callback) {
        joinLive(getApiService(), url, customerId, liveId, userRole, callback);
    }

    public void leaveLive(String url,
                          String customerId,
                          String liveId,
                          RequestCallback callback) {
        leaveLive(getApiService(), url, customerId, liveId, callback);
    }

    public void reportContent(String url,
                              String sessionCusId,
                              String liveId,
                              String reportCusId,
                              int reportObject,
                              int reportType,
                              RequestCallback callback) {
        reportContent(getApiService(), url, sessionCusId, liveId, reportCusId, reportObject, reportType, callback);
    }

    public void banUser(String url,
                        String sessionCusId,
                        String banCusId,
                        String refLiveId,
                        long userId,
                        RequestCallback callback) {
        banUser(getApiService(), url, sessionCusId, banCusId, refLiveId, userId, callback);
    }

    public void fetchLiveInfo(String url,
                              String cusId,
                              String refCusId,
                              String liveId,
                              RequestCallback callback) {
        fetchLiveInfo(getApiService(), url, cusId, refCusId, liveId, callback);
    }

    public void markFirst(String url,
                          String cusId,
                          String liveId,
                          int markFirst,
                          RequestCallback callback) {
        markFirst(getApiService(), url, cusId, liveId, markFirst, callback);
    }

    public void fetchLiveStatus(String url,
                                String cusId,
                                String liveId,
                                RequestCallback callback) {
        fetchLiveStatus(getApiService(), url, cusId, liveId, callback);
    }

    public void unbanUser(String url,
                          String sessionCusId,
                          String unbanCusId,
                          String refLiveId,
                          long userId,
                          RequestCallback callback) {
        unbanUser(getApiService(), url, sessionCusId, unbanCusId, refLiveId, userId, callback);
    }

    /**
     * Every callback use in this method checks for null, so passing null still sends the report
     * but delivers no notifications. The reply is never parsed: the callback gets the trimmed body
     * through onSuccess and never receives onDataLoaded.
     */
    private void reportContent(ApiService apiService,
                              String url,
                              String sessionCusId,
                              String liveId,
                              String reportCusId,
                              int reportObject,
                              int reportType,
                              final RequestCallback callback) {
        // Example: sessionCusId "s1", liveId "L1", reportCusId "r1", reportObject 2 and reportType
        // 3 add sessionCustomerId=s1, liveId=L1, refCustomerId=r1, reportObject=2 and reportType=3
        // to the common params. The two ints sit in the map as Integer values until requestBody
        // turns the map into the request body.
        Map<String, Object> params = RequestParams.getCommonParams();
        params.put("sessionCustomerId", sessionCusId);
        params.put("liveId", liveId);
        params.put("refCustomerId", reportCusId);
        params.put("reportObject", reportObject);
        params.put("reportType", reportType);
        // doOnSubscribe sits below subscribeOn, so onStart runs on the calling thread while the
        // subscription is made, before the io thread sends anything. Every later callback arrives
        // on the main thread through observeOn. The subscription is added to
        // getCompositeSubscription(), so it shares that container with every other request started
        // here.
        getCompositeSubscription().add(apiService.postBody(url, RetrofitUtil.requestBody(params), "LiveFeatureBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body) {
                        try {
                            // The body is read once. A read failure goes to onError with the
                            // IOException itself, not wrapped, and onComplete is not called from
                            // here.
                            String responseResult = body.string().trim();
                            if (null != callback) {
                                callback.onSuccess(responseResult);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (null != callback) {
                                callback.onError(e);
                            }
                        }
                    }

                    // Both terminal handlers end with onComplete, so a stream that terminates
                    // gives the callback one onComplete whether it ended normally or with an
                    // error.
                    @Override
                    public void onCompleted() {
                        if (null != callback) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            // Transport errors are wrapped in a new Exception, so the callback
                            // sees the original Throwable only as the cause.
                            callback.onError(new Exception(e));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // Each stream item is cast to ResponseBody before handleBody reads it, so
                        // the ApiService stream must emit ResponseBody objects.
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * GET lookup whose onDataLoaded gets the full trimmed response text as its second argument,
     * unlike the body-based calls below, which pass the data object's toString().
     */
    private void fetchLiveInfo(ApiService apiService,
                               String url,
                               String cusId,
                               String refCusId,
                               String liveId,
                               final RequestCallback callback) {
        try {
            Map<String, Object> params = RequestParams.getCommonParams();
            params.put("sessionCustomerId", cusId);
            params.put("refCustomerId", refCusId);
            params.put("liveId", liveId);
            // The query params are prepared with encodeParam, which can throw
            // UnsupportedEncodingException, so the whole request setup sits inside the try.
            getCompositeSubscription().add(apiService.getJson(url, RetrofitUtil.encodeParam(params), "LiveFeatureBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // From here on the callback is used without a null check, so a
                            // non-null callback must be supplied.
                            callback.onStart();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body) {
                            try {
                                // The trimmed text is what both onSuccess and parseResponse see,
                                // so whitespace around the reply reaches neither of them.
                                String responseResult = body.string().trim();
                                callback.onSuccess(responseResult);
                                BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                                // getResponseStatus picks the branch: true hands over the parsed
                                // data map together with the raw text, false sends the server's
                                // message through a second onSuccess.
                                if (responseData.getResponseStatus()) {
                                    callback.onDataLoaded(responseData.getResponseData(), responseResult);
                                } else {
                                    callback.onSuccess(responseData.getResponseMessage());
                                }
                            } catch (IOException e) {
                                // The IOException is wrapped in a new Exception before onError.
                                // onComplete is not sent from this branch.
                                e.printStackTrace();
                                callback.onError(new Exception(e));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(new Exception(e));
                            callback.onComplete();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // Encoding fails before any request is made, so onStart is never called. onError and
            // onComplete are still sent as a pair, with the encoding exception unwrapped.
            e.printStackTrace();
            callback.onError(e);
            callback.onComplete();
        }
    }

    /**
     * Same flow as fetchLiveInfo, but only sessionCustomerId and liveId are added, with no
     * refCustomerId. onDataLoaded again gets the whole response text as its second argument.
     */
    private void fetchLiveStatus(ApiService apiService,
                                 String url,
                                 String cusId,
                                 String liveId,
                                 final RequestCallback callback) {
        try {
            Map<String, Object> params = RequestParams.getCommonParams();
            params.put("sessionCustomerId", cusId);
            params.put("liveId", liveId);
            getCompositeSubscription().add(apiService.getJson(url, RetrofitUtil.encodeParam(params), "LiveFeatureBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body) {
                            try {
                                String responseResult = body.string().trim();
                                callback.onSuccess(responseResult);
                                BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                                if (responseData.getResponseStatus()) {
                                    callback.onDataLoaded(responseData.getResponseData(), responseResult);
                                } else {
                                    callback.onSuccess(responseData.getResponseMessage());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(new Exception(e));
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(new Exception(e));
                            callback.onComplete();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.onError(e);
                            callback.onComplete();
        }
    }

    /**
     * The overload without an ApiService passes getApiService() here, and calling this one
     * directly lets a caller send through a different ApiService. Example: customerId "c1", liveId
     * "L9" and userRole 2 add sessionCustomerId=c1, liveId=L9, liveUserRole=2, refUserId=c1 and
     * state="1" to the common params.
     */
    public void joinLive(ApiService apiService, String url, String customerId, String liveId, int userRole, final RequestCallback callback) {
        Map<String, Object> params = RequestParams.getCommonParams();
        params.put("sessionCustomerId", customerId);
        params.put("liveId", liveId);
        params.put("liveUserRole", userRole);
        // refUserId repeats customerId, so the joining user is both the session user and the
        // referenced user.
        params.put("refUserId", customerId);
        // state is the string "1" here and "2" in leaveLive, so join and leave differ by this
        // value and by POST versus PUT.
        params.put("state", "1");
        getCompositeSubscription().add(apiService
                .postBody(url, RetrofitUtil.requestBody(params), "LiveFeatureBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body) {
                        try {
                            String responseResult = body.string().trim();
                            callback.onSuccess(responseResult);
                            // parseResponse works on the same trimmed string that onSuccess has
                            // just received, so nothing is parsed until that first onSuccess
                            // returns.
                            BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                            if (responseData.getResponseStatus()) {
                                // Unlike the GET lookups, the second argument is the parsed data
                                // object's toString(), not the raw response text.
                                callback.onDataLoaded(responseData.getResponseData(), responseData.getResponseData().toString());
                            } else {
                                callback.onSuccess(responseData.getResponseMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                }));

    }

    /**
     * Sent as a PUT with state "2" and without liveUserRole or refUserId. The reply is handled the
     * same way as in joinLive.
     */
    public void leaveLive(ApiService apiService, String url, String customerId, String liveId, final RequestCallback callback) {
        Map<String, Object> params = RequestParams.getCommonParams();
        params.put("sessionCustomerId", customerId);
        params.put("liveId", liveId);
        params.put("state", "2");
        getCompositeSubscription().add(apiService
                .putBody(url, RetrofitUtil.requestBody(params), "LiveFeatureBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body) {
                        try {
                            String responseResult = body.string().trim();
                            callback.onSuccess(responseResult);
                            BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                            if (responseData.getResponseStatus()) {
                                callback.onDataLoaded(responseData.getResponseData(), responseData.getResponseData().toString());
                            } else {
                                callback.onSuccess(responseData.getResponseMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * POST with refCustomerId set to the banned customer and the numeric userId stored as a Long
     * in the map. unbanUser sends the same four keys.
     */
    public void banUser(ApiService apiService,
                         String url,
                         String cusId,
                         String banCusId,
                         String refLiveId,
                         long userId,
                         final RequestCallback callback) {
        Map<String, Object> params = RequestParams.getCommonParams();
        params.put("sessionCustomerId", cusId);
        params.put("refCustomerId", banCusId);
        params.put("userId", userId);
        params.put("liveId", refLiveId);
        getCompositeSubscription().add(apiService.postBody(url, RetrofitUtil.requestBody(params), "LiveFeatureBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        if (null != callback) {
                            callback.onStart();
                        }
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body) {
                        try {
                            String responseResult = body.string().trim();
                            callback.onSuccess(responseResult);
                            BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                            if (responseData.getResponseStatus()) {
                                callback.onDataLoaded(responseData.getResponseData(), responseData.getResponseData().toString());
                            } else {
                                callback.onSuccess(responseData.getResponseMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (null != callback) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callback) {
                            callback.onError(new Exception(e));
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * PUT that sets isFirst to the given int exactly as passed, with no check on its range. The
     * reply follows the joinLive pattern, with the data map's toString() as onDataLoaded's second
     * argument.
     */
    public void markFirst(ApiService apiService,
                          String url,
                          String cusId,
                          String liveId,
                          int markFirst,
                          final RequestCallback callback) {
        Map<String, Object> params = RequestParams.getCommonParams();
        params.put("sessionCustomerId", cusId);
        params.put("liveId", liveId);
        params.put("isFirst", markFirst);
        // Like leaveLive and unbanUser this goes out through putBody, while joinLive,
        // reportContent and banUser use postBody.
        getCompositeSubscription().add(apiService.putBody(url, RetrofitUtil.requestBody(params), "LiveFeatureBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body) {
                        try {
                            String responseResult = body.string().trim();
                            callback.onSuccess(responseResult);
                            BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                            if (responseData.getResponseStatus()) {
                                callback.onDataLoaded(responseData.getResponseData(), responseData.getResponseData().toString());
                            } else {
                                callback.onSuccess(responseData.getResponseMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * Builds the same keys and values as banUser but sends them with putBody instead of postBody,
     * so the HTTP method is the only difference between the two requests.
     */
    public void unbanUser(ApiService apiService,
                           String url,
                           String cusId,
                           String unbanCusId,
                           String refLiveId,
                           long userId,
                           final RequestCallback callback) {
        Map<String, Object> params = RequestParams.getCommonParams();
        params.put("sessionCustomerId", cusId);
        params.put("refCustomerId", unbanCusId);
        params.put("userId", userId);
        params.put("liveId", refLiveId);
        getCompositeSubscription().add(apiService.putBody(url, RetrofitUtil.requestBody(params), "LiveFeatureBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body) {
                        try {
                            String responseResult = body.string().trim();
                            callback.onSuccess(responseResult);
                            BaseResponseObject responseData = RequestParams.parseResponse(responseResult);
                            if (responseData.getResponseStatus()) {
                                // As in banUser, the second argument is the data map's toString(),
                                // because the raw text was already delivered by the onSuccess
                                // above.
                                callback.onDataLoaded(responseData.getResponseData(), responseData.getResponseData().toString());
                            } else {
                                callback.onSuccess(responseData.getResponseMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onError(new Exception(e));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(new Exception(e));
                        callback.onComplete();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * Per request the order is: onStart, then onSuccess with the raw body, then onDataLoaded or a
     * second onSuccess. A stream error gives onError then onComplete, and a normal end gives
     * onComplete.
     */
    public interface RequestCallback extends com.daldaro.livefeature.common.base.mvp
            .RequestCallback<Object> {
        /**
         * data load
         *
         * @param data         converted object
         * @param responseData response data
         */
        void onDataLoaded(Map<String, Object> data, String responseData);

        /**
         * Receives the trimmed response text, or the response message when the response status is false.
         *
         * @param responseData response data
         */
        void onSuccess(String responseData);
    }
}
