/*
 * Fetches reference lists from the server (hospital levels, professional titles, departments and
 * regions) and also posts to any URL, sending each reply to a CallBack supplied by the caller.
 * Every method builds an Observable from commonService and runs the HTTP call on RxJava's io
 * scheduler. It delivers the results on the Android main thread and adds the returned Subscription
 * to mSubscriptions, which it shares with ServiceProvider. A reply reaches onSuccess only when
 * getResponseStatus() is true; otherwise onStatusFalse runs, and failures raised by the Observable
 * go to onError. Every callback call here is guarded, so with a null callback the request still
 * runs and its result is dropped.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.base.Department;
import net.ralrador.social.modules.entity.base.HospitalLevel;
import net.ralrador.social.modules.entity.base.ProfessionTitle;
import net.ralrador.social.modules.entity.base.Region;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 常量数据获取接口
 */
public class BasicDataModel extends ServiceProvider {

    /**
     * onCreate, inherited from ServiceProvider, runs here at construction, so it has already run
     * before any request method can read commonService or mSubscriptions.
     */
    public BasicDataModel() {
        onCreate();
    }

    /**
     * Sends params as a request body to an arbitrary url through commonService.updateByUrl. There
     * is no try block because nothing here throws a checked exception, so a runtime failure while
     * building the request reaches the caller directly.
     */
    public void requestByUrl(String url, Map params, final CallBack<BaseResponse> callback) {
        // subscribeOn(io) keeps the network call off the UI thread, and observeOn(mainThread)
        // means every observer method below runs on the Android main thread. The Subscription
        // returned by subscribe is kept in mSubscriptions alongside the provider's other requests.
        mSubscriptions.add(commonService.updateByUrl(url, RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
                    // The status flag alone picks the branch. A true status hands the whole
                    // BaseResponse to onSuccess; a false status calls onStatusFalse with no
                    // argument, so callers never see the body of a rejected reply.
                    public void handleResponse(BaseResponse baseResponse) {
                        if (baseResponse.getResponseStatus()) {
                            if (callback != null) {
                                callback.onSuccess(baseResponse);
                            }
                        } else {
                            if (callback != null) {
                                callback.onStatusFalse();
                            }
                        }
                    }

                    // Under the Rx contract onCompleted and onError are terminal and exclusive. So
                    // the callback sees either onSuccess or onStatusFalse followed by onCompleted,
                    // or onError alone.
                    @Override
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onCompleted();
                        }
                    }

                    // The throwable from the Observable chain is forwarded unchanged. Neither
                    // onStatusFalse nor onCompleted follows it.
                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }

                    }

                    // Each emitted response goes straight to handleResponse, so the status check
                    // lives in one place per observer.
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }
                }));
    }

    /**
     * Query parameters go through RetrofitUtil.encodeParam, which can throw
     * UnsupportedEncodingException. The payload is BaseResponse<DataListBase<HospitalLevel>> and
     * is passed to onSuccess whole, so callers unwrap getResponseData themselves.
     */
    public void getHospitalLevels(Map params, final CallBack<BaseResponse<DataListBase<HospitalLevel>>> callback) {
        try {
            mSubscriptions.add(commonService.getHospitalLevels(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse<DataListBase<HospitalLevel>>>() {
                        public void handleResponse(BaseResponse<DataListBase<HospitalLevel>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(baseResponse);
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
                        public void onNext(BaseResponse<DataListBase<HospitalLevel>> baseResponse) {
                            handleResponse(baseResponse);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, nothing is subscribed and no callback method runs, not even
            // onError or onCompleted; the stack trace is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other three lookups in this class, professional titles are fetched through
     * commonService. The routing is otherwise the same.
     */
    public void getProfessionTitles(Map params, final CallBack<BaseResponse<DataListBase<ProfessionTitle>>> callback) {
        try {
            // The element type ProfessionTitle is fixed by the observer's generic type, so the
            // CallBack argument must declare the same nested
            // BaseResponse<DataListBase<ProfessionTitle>> type.
            mSubscriptions.add(commonService.getProfessionTitles(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse<DataListBase<ProfessionTitle>>>() {
                        public void handleResponse(BaseResponse<DataListBase<ProfessionTitle>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(baseResponse);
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
                        public void onNext(BaseResponse<DataListBase<ProfessionTitle>> baseResponse) {
                            handleResponse(baseResponse);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // As in getHospitalLevels, an encoding failure is printed and the callback receives no
            // event.
            e.printStackTrace();
        }
    }

    /**
     * Requests departments with encoded params. The status, error and completion routing are the
     * same as for the other lookups, and DataListBase<Department> is the payload inside the full
     * BaseResponse given to onSuccess.
     */
    public void getDepartments(Map params, final CallBack<BaseResponse<DataListBase<Department>>> callback) {
        try {
            mSubscriptions.add(commonService.getDepartments(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse<DataListBase<Department>>>() {
                        public void handleResponse(BaseResponse<DataListBase<Department>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(baseResponse);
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
                        public void onNext(BaseResponse<DataListBase<Department>> baseResponse) {
                            handleResponse(baseResponse);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests regions the same way: params are encoded with encodeParam, the full
     * BaseResponse<DataListBase<Region>> goes to onSuccess on a true status, and onStatusFalse
     * runs otherwise.
     */
    public void getRegions(Map params, final CallBack<BaseResponse<DataListBase<Region>>> callback) {
        try {
            mSubscriptions.add(commonService.getRegions(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse<DataListBase<Region>>>() {
                        public void handleResponse(BaseResponse<DataListBase<Region>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                if (callback != null) {
                                    callback.onSuccess(baseResponse);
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
                        public void onNext(BaseResponse<DataListBase<Region>> baseResponse) {
                            handleResponse(baseResponse);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure stops the request before subscription, and the callback is never
            // called.
            e.printStackTrace();
        }
    }
}
