/*
 * Reads the browse history list and sends three write requests through commonService: a browse log
 * update, a browse log creation and a share creation. Each reports to a CallBack. All four run the
 * call on RxJava's io scheduler, observe on the Android main thread and keep their Subscription in
 * mSubscriptions. The read passes only the unwrapped data to onSuccess and calls the callback
 * without null checks. The three writers pass the whole BaseResponse and skip every callback call
 * when callback is null.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.MyBrowseBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 我的浏览历史
 */
public class BrowseModel extends ServiceProvider {

    /**
     * onCreate from ServiceProvider runs here, before any method can use commonService or
     * mSubscriptions.
     */
    public BrowseModel() {
        onCreate();
    }

    /**
     * Params are encoded with RetrofitUtil.encodeParam. On a true status, onSuccess receives
     * whatever getResponseData() returns (the DataListBase<MyBrowseBean>, not the wrapper) with no
     * null check on it. callback must be non-null.
     */
    public void fetchBrowseHistory(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getBrowseHistory(RetrofitUtil.encodeParam(
                    params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<MyBrowseBean>>>() {
                        public void handleResponse(BaseResponse<DataListBase<MyBrowseBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                callback.onSuccess(baseResponse.getResponseData());
                            } else {
                                callback.onStatusFalse();
                            }
                        }

                        // Follows a delivered response; under the Rx contract it does not arrive
                        // after onError.
                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        // The throwable is forwarded unchanged, and no onSuccess or onStatusFalse
                        // goes with it.
                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<MyBrowseBean>> listBaseResponse) {
                            handleResponse(listBaseResponse);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // An encoding failure means no request is sent and no callback method is called.
            e.printStackTrace();
        }
    }

    /**
     * Sends params as a request body to commonService.updateBrowseLog and reports the whole
     * BaseResponse. A null callback is allowed: the request still runs and every result is
     * dropped.
     */
    public void fetchBrowseRecords(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.updateBrowseLog(RetrofitUtil.requestBody(
                    params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
                        // The status flag alone decides success; the body of a false-status reply
                        // is not passed on.
                        public void handleResponse(BaseResponse paramList) {
                            if (paramList.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(paramList);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onStatusFalse();
                                }
                            }
                        }

                        // Guarded like every call in this method, so a caller that ignores the
                        // result can pass null.
                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse paramList) {
                            handleResponse(paramList);
                        }
                    }));
        } catch (Exception e) {
            // Catches any Exception, not only encoding errors, so a failure while building the
            // body or subscribing is only printed and the callback receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * Same write pattern as fetchBrowseRecords, sending the body to commonService.createBrowseLog.
     */
    public void fetchBrowseSummary(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.createBrowseLog(RetrofitUtil.requestBody(
                    params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
                        public void handleResponse(BaseResponse paramList) {
                            if (paramList.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(paramList);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse paramList) {
                            handleResponse(paramList);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write pattern against commonService.createShare, with the result routed as in
     * fetchBrowseRecords.
     */
    public void fetchBrowseDetails(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.createShare(RetrofitUtil.requestBody(
                    params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
                        public void handleResponse(BaseResponse paramList) {
                            if (paramList.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(paramList);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse paramList) {
                            handleResponse(paramList);
                        }
                    }));
        } catch (Exception e) {
            // As above, an exception here leaves the callback without any event.
            e.printStackTrace();
        }
    }
}
