/*
 * Fetches a conference's agenda from one of two endpoints through ApiService.getJson. The request
 * runs on the RxJava io scheduler and results are delivered on the Android main thread to an
 * AgendaCallback. Each request builds the common params from RequestParams, adds the conference
 * and sub-conference ids plus paging, and keeps the subscription in the model's composite
 * subscription. Callbacks run in order: onStart when subscribed, then onMessage with the raw JSON.
 * Next comes onData on success or onMessage with the server's message otherwise, and onComplete
 * last on both paths.
 */
package com.daldaro.livefeature.modules.live.model;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.daldaro.livefeature.common.base.mvp.ApiService;
import com.daldaro.livefeature.common.base.mvp.BaseModel;
import com.daldaro.livefeature.common.base.mvp.RequestCallback;
import com.daldaro.livefeature.common.base.mvp.RequestParams;
import com.daldaro.livefeature.common.util.Preconditions;
import com.daldaro.livefeature.modules.live.entity.BaseResponseObject;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

public class AgendaPresenter extends BaseModel {

    /**
     * 请求普通直播议程V2
     */
    private void requestAgendaV2(ApiService apiService, String conId, String conSubId, final AgendaCallback callback) {
        // A null id throws here, before any parameter is built or request sent.
        Preconditions.checkNotNull(conId, "conId == null");
        Preconditions.checkNotNull(conSubId, "conSubId == null");
        try {
            Map<String, Object> params = RequestParams.getCommonParams();
            // Asks for valid entries only, starting at offset 0 with at most 100 entries, so
            // entries past the hundredth are not fetched.
            params.put("ag_isValid", 1);  // 议程标识为有效
            params.put("firstResult", 0);
            params.put("maxResult", 100);
            params.put("conId", conId);  // 会议ID
            params.put("conSubId", conSubId);   // 子会议ID
            // encodeParam can throw UnsupportedEncodingException, handled in the catch below; the
            // "LiveFeatureBaseUrl" argument goes to getJson with the path.
            getCompositeSubscription().add(apiService.getJson("conference/agenda/v2/getMapList", RetrofitUtil
                    .encodeParam(params), "LiveFeatureBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // Runs once when the subscription starts, before any response arrives.
                            callback.onStart();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        @Override
                        public void onCompleted() {
                            // Marks normal completion after the response has been handled in
                            // onNext.
                            callback.onComplete();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // onComplete follows onError, so callers get onComplete on both the
                            // success and the error path.
                            callback.onError(new Exception(e));
                            callback.onComplete();
                        }

                        @Override
                        public void onNext(Object response) {
                            // The getJson stream is expected to emit a ResponseBody; any other
                            // type throws ClassCastException here.
                            handleBody((ResponseBody) response);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                // Reads the whole body into a string; a read failure lands in the
                                // IOException handler below.
                                String json = body.string().trim();

                                // The raw JSON always goes to onMessage before parsing, so a
                                // failed status calls onMessage twice: first JSON, then the server
                                // message.
                                callback.onMessage(json);

                                BaseResponseObject responseObject = RequestParams.parseResponse(json);

                                if (responseObject.getResponseStatus()) {
                                    // This endpoint passes the data map's toString() as the second
                                    // argument, while the med endpoint passes the raw JSON, so
                                    // callers must not assume one format.
                                    callback.onData(responseObject.getResponseData(), responseObject.getResponseData().toString());
                                } else {
                                    callback.onMessage(responseObject.getResponseMessage());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // No onComplete is called here; completion is left to onCompleted.
                                callback.onError(new Exception(e));
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Encoding failed before any request was made, so onError and onComplete are both
            // called here, since no stream exists to call onComplete.
            callback.onError(e);
            callback.onComplete();
        }
    }

    /**
     * 请求医学直播议程
     */
    private void requestMedAgenda(ApiService apiService, String conId, String conSubId, final AgendaCallback callback) {
        Preconditions.checkNotNull(conId, "conId == null");
        Preconditions.checkNotNull(conSubId, "conSubId == null");
        try {
            // Same flow as requestAgendaV2, but with page-based paging and raw JSON passed to
            // onData.
            Map<String, Object> map = RequestParams.getCommonParams();
            map.put("conId", conId);  // 会议ID
            map.put("conSubId", conSubId);   // 子会议ID
            // Paging values are sent as strings: page 1 of up to 1000 entries, with sortType fixed
            // at "2".
            map.put("sortType", "2");
            map.put("pageIndex", "1");
            map.put("pageSize", "1000");
            getCompositeSubscription().add(apiService.getJson("med/conference/agenda/v2/getMapList", RetrofitUtil
                    .encodeParam(map), "LiveFeatureBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onStart();
                        }
                    })
                    .subscribe(new AbstractObserver() {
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
                        public void onNext(Object response) {
                            handleBody((ResponseBody) response);
                        }

                        public void handleBody(ResponseBody body) {
                            try {
                                String json = body.string().trim();

                                callback.onMessage(json);

                                BaseResponseObject responseObject = RequestParams.parseResponse(json);

                                if (responseObject.getResponseStatus()) {
                                    // Unlike the V2 request, the second argument is the full raw
                                    // response JSON.
                                    callback.onData(responseObject.getResponseData(), json);
                                } else {
                                    callback.onMessage(responseObject.getResponseMessage());
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError(new Exception(e));
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            callback.onError(e);
            callback.onComplete();
        }
    }

    /**
     * 加载普通直播议程
     */
    public void loadAgenda(String conId, String conSubId, final AgendaCallback callback) {
        // The null checks for this path run inside requestAgendaV2.
        requestAgendaV2(getApiService(), conId, conSubId, callback);
    }

    /**
     * 加载医药直播议程
     */
    public void loadMedAgenda(String conId, String conSubId, final AgendaCallback callback) {
        Preconditions.checkNotNull(conId, "conId == null");
        Preconditions.checkNotNull(conSubId, "conSubId == null");
        // The ids are checked here and checked again inside requestMedAgenda.
        requestMedAgenda(getApiService(), conId, conSubId, callback);
    }

    /**
     * Adds raw-text and parsed-data callbacks to RequestCallback, whose onStart, onError and
     * onComplete are invoked above; the string given to onData differs by endpoint.
     */
    public interface AgendaCallback extends RequestCallback<String> {
        /**
         * 返回响应内容或错误信息
         */
        void onMessage(String message);

        /**
         * 数据
         */
        void onData(Map<String, Object> data, String orignJson);
    }

}
