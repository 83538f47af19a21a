/*
 * Supplies the privacy-statement and terms-of-service data for the privacy terms screen, with
 * fetchTerms choosing a source for each site. Sites 6, 9 and 15 post the common request params
 * through the inherited service, run the call on the io scheduler and deliver results on the
 * Android main thread. Site 19 builds a fixed map on the spot. Every path reports through the same
 * RequestCallback: onRequestStart first, then onRequestSuccess or onRequestError, then
 * onRequestComplete, except when the observable itself errors. Each network subscription is added
 * to the inherited composite subscription, so unsubscribing that subscription drops any pending
 * result.
 */
package com.daldaro.basefeature.modules.loginregister.privacyterms.presenter;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.JsonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callback.LoginStateListener;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsContract;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * getService and getCompositeSubscription come from PrivacyTermsContract.PrivacyTermsModel. Each
 * loader below is private and is reached only through fetchTerms.
 */
public class PrivacyTermsPresenter extends PrivacyTermsContract.PrivacyTermsModel {

    /**
     * Posts the common params to the profile endpoint and hands the whole parsed JSON map to
     * onRequestSuccess. It checks no response status and unwraps no data list.
     */
    private void loadProfileById(final RequestCallback<Map<String, Object>> callback) {
        try {
            // subscribeOn moves the request off the caller's thread. observeOn brings onNext,
            // onCompleted and onError back to the Android main thread, so the callback may touch
            // views.
            getCompositeSubscription().add(getService()
                    .request("site/profile/getById/6", RetrofitUtil.encodeParam(RequestParams.buildCommonParams()))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        // Hook on the chain that calls callback.onRequestStart(). provideTermsUrls
                        // also calls onRequestStart first, before onRequestSuccess.
                        @Override
                        public void call() {
                            // Every callback call in this class is null-guarded, so
                            // fetchTerms(null) still runs the request and simply discards the
                            // outcome.
                            if (callback != null) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        // On this path onRequestComplete() is reached only here. onError below does
                        // not call it, so a failed request ends with onRequestError alone.
                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onRequestComplete();
                            }
                        }

                        // An IOException while reading the body goes to onRequestError. A parsed
                        // map is passed on as is, whatever its content.
                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                // string() reads the whole body at once, and trim drops
                                // surrounding whitespace before JSON parsing.
                                String response = responseBody.string().trim();
                                Map<String, Object> responseMap = JsonUtil.parseMap(response);
                                if (callback != null) {
                                    callback.onRequestSuccess(responseMap);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callback != null) {
                                // The Throwable is wrapped because onRequestError takes an
                                // Exception, and the original becomes its cause.
                                callback.onRequestError(new Exception(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The request emits raw ResponseBody values, so each onNext is cast
                            // and parsed here.
                            handleResponse((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // encodeParam failed before anything was subscribed, so onCompleted never runs. This
            // catch calls onRequestError and then onRequestComplete itself to close the sequence.
            e.printStackTrace();
            if (callback != null) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Same flow against another base-URL key, but the response must pass three checks: status
     * true, non-empty response data and non-empty "data_list". Only the first list entry reaches
     * onRequestSuccess.
     */
    private void loadMapFromRalrador(final RequestCallback<Map<String, Object>> callback) {
        try {
            // Common params are built anew for each call and then encoded in the request below.
            Map<String, Object> requestParams = RequestParams.buildCommonParams();
            // The third argument, "Medplus01BaseUrl", is the base-URL key this request is sent
            // against, whereas loadProfileById passes no key.
            getCompositeSubscription().add(getService()
                    .request("site/profile/v2/getMapById", RetrofitUtil.encodeParam(requestParams), "Medplus01BaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            if (callback != null) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onRequestComplete();
                            }
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                String responseStr = responseBody.string().trim();
                                BaseResponseObject responseObject = RequestParams.parseResponse(responseStr);
                                // Three nested checks, and a failure at any of them ends in the
                                // same generic "request error", so the callback cannot tell which
                                // check failed. Example: status true with data {"data_list": []}
                                // passes the first two checks and fails at the list check.
                                if (responseObject.getResponseStatus()) {
                                    Map<String, Object> map = responseObject.getResponseData();
                                    if (map != null && !map.isEmpty()) {
                                        List<Map<String, Object>> dataList = (List<Map<String, Object>>) map.get("data_list");
                                        if (!CollectionUtil.isEmpty(dataList)) {
                                            // Only the first entry is delivered. With two entries
                                            // in data_list, the second is dropped.
                                            Map<String, Object> dataMap = dataList.get(0);
                                            if (callback != null) {
                                                callback.onRequestSuccess(dataMap);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onRequestError(new Exception("request error"));
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onRequestError(new Exception("request error"));
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onRequestError(new Exception("request error"));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callback != null) {
                                callback.onRequestError(new Exception(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // As in loadProfileById, nothing was subscribed, so this path closes the callback
            // sequence itself.
            e.printStackTrace();
            if (callback != null) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /**
     * Same as loadMapFromRalrador except for the path and the "AppBaseUrl" key. Keep the two in
     * step when changing the checks.
     */
    private void loadMapFromApp(final RequestCallback<Map<String, Object>> callback) {
        try {
            Map<String, Object> requestParams = RequestParams.buildCommonParams();
            // Params are rebuilt here for every call, and the request goes against the
            // "AppBaseUrl" key instead of the site 9 key.
            getCompositeSubscription().add(getService()
                    .request("yiding/site/profile/getMapById", RetrofitUtil.encodeParam(requestParams), "AppBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            if (callback != null) {
                                callback.onRequestStart();
                            }
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onRequestComplete();
                            }
                        }

                        public void handleResponse(ResponseBody responseBody) {
                            try {
                                String responseStr = responseBody.string().trim();
                                BaseResponseObject responseObject = RequestParams.parseResponse(responseStr);
                                // Same status, data and data_list checks as the site 9 loader,
                                // each failure giving the same "request error".
                                if (responseObject.getResponseStatus()) {
                                    Map<String, Object> map = responseObject.getResponseData();
                                    if (map != null && !map.isEmpty()) {
                                        List<Map<String, Object>> dataList = (List<Map<String, Object>>) map.get("data_list");
                                        if (!CollectionUtil.isEmpty(dataList)) {
                                            Map<String, Object> dataMap = dataList.get(0);
                                            if (callback != null) {
                                                callback.onRequestSuccess(dataMap);
                                            }
                                        } else {
                                            if (callback != null) {
                                                callback.onRequestError(new Exception("request error"));
                                            }
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onRequestError(new Exception("request error"));
                                        }
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onRequestError(new Exception("request error"));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                if (callback != null) {
                                    callback.onRequestError(e);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callback != null) {
                                callback.onRequestError(new Exception(throwable));
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onRequestError(e);
                callback.onRequestComplete();
            }
        }
    }

    /* Terms links are provided locally, without a request */
    private void provideTermsUrls(RequestCallback<Map<String, Object>> callback) {
        // Keeps the callback order of the network paths (onRequestStart, onRequestSuccess,
        // onRequestComplete), here all run synchronously on the caller's thread.
        if (callback != null) {
            callback.onRequestStart();
        }
        // A new map for each call with exactly two entries, privacyStatement and termsService,
        // each a fixed page address.
        Map<String, Object> map = new HashMap<>();
        map.put("privacyStatement", "https://m.portal.example/pages/app_native/free_declaration.html");
        map.put("termsService", "https://m.portal.example/pages/app_native/service_terms.html");
        if (callback != null) {
            callback.onRequestSuccess(map);
        }
        if (callback != null) {
            callback.onRequestComplete();
        }
    }

    /**
     * No request is made here. When ClickGuard allows the click, the listener gets onFinish; when
     * it does not, the listener gets onStart. A null listener leaves only the ClickGuard call.
     */
    @Override
    public void checkLoginState(LoginStateListener listener) {
        if (ClickGuard.isClickAllowed()) {
            if (listener != null) {
                listener.onFinish();
            }
        } else {
            if (listener != null) {
                listener.onStart();
            }
        }
    }

    /* Each site gets the terms links from its own source */
    @Override
    public void fetchTerms(final RequestCallback<Map<String, Object>> callback) {
        // runForSite selects one SiteRunner method for the current site. Each method returns null
        // only to satisfy the Void result. The same callback is passed on, so the order of its
        // calls is the chosen loader's order.
        SiteUtil.runForSite(new SiteUtil.SiteRunner() {

            @Override
            public Void forSite6() {
                // Site 6 gets the whole parsed JSON map, with no status check.
                loadProfileById(callback);
                return null;
            }

            @Override
            public Void forSite9() {
                // Site 9 gets the first data_list entry from the Medplus01BaseUrl source.
                loadMapFromRalrador(callback);
                return null;
            }

            @Override
            public Void forSite15() {
                // Site 15 gets the first data_list entry from the AppBaseUrl source.
                loadMapFromApp(callback);
                return null;
            }

            @Override
            public Void forSite19() {
                // Site 19 gets fixed links with no network call.
                provideTermsUrls(callback);
                return null;
            }
        });
    }
}
