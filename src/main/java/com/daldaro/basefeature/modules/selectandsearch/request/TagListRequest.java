/*
 * Fetches the tag list for one platform and reports each stage through a RequestCallback. The
 * request is built from the common params plus fixed tree-level and paging values, encoded, and
 * sent on the io scheduler. Results come back on the Android main thread. onRequestStart fires at
 * subscription, then onRequestSuccess or onRequestError, then onRequestComplete. The subscription
 * is added to the model's composite subscription.
 */
package com.daldaro.basefeature.modules.selectandsearch.request;

import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

public class TagListRequest extends BaseModel {

    public void loadTags(String platformId, final RequestCallback<String> callback) throws UnsupportedEncodingException {
        // platformId must not be null, and this check runs before any params are built.
        Preconditions.checkNotNull(platformId);
        Map<String, Object> map = RequestParams.buildCommonParams();
        // The tree level and paging values are fixed. Each call asks for records starting at 0,
        // with maxResult 1000.
        map.put("treeLevel", "2");
        map.put("firstResult", "0"); // result分页参数，第一条记录
        map.put("platformId", platformId); // 平台ID
        map.put("maxResult", "1000");
        // subscribeOn moves the request to an io thread and observeOn delivers results on the main
        // thread. Because doOnSubscribe comes after both, onRequestStart runs on the caller's
        // thread before the request is sent.
        getCompositeSubscription().add(
                getService().request("comm/data/tag/v2/getMapList", RetrofitUtil.encodeParam(map), "AllinBaseUrl").subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                callback.onRequestStart();
                            }
                        })
                        .subscribe(new AbstractObserver<ResponseBody>() {
                            @Override
                            public void onCompleted() {
                                // Rx calls this after onNext on success, so onRequestComplete
                                // follows onRequestSuccess. It also follows onRequestError when
                                // reading the body failed, since that error is caught and does not
                                // end the stream.
                                callback.onRequestComplete();
                            }


                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // The body can be read only once. The trimmed text goes to
                                    // onRequestSuccess, and a read failure goes to onRequestError
                                    // instead.
                                    String result = responseBody.string().trim();
                                    callback.onRequestSuccess(result);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    callback.onRequestError(e);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Wraps the throwable so onRequestError always receives an
                                // Exception, then calls onRequestComplete as onCompleted does. Rx
                                // delivers only one of the two, so it runs once per request.
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }
                        })

        );
    }

}
