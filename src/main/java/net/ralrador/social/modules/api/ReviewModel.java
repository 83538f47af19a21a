/*
 * Handles review traffic through commonService: a generic post to any URL, review reads, review
 * writes and an upload token fetch. Each method runs its call on RxJava's io scheduler, delivers
 * on the Android main thread and adds the Subscription to the shared mSubscriptions. Read replies
 * are reshaped before reaching the caller: the detail read yields the first list element or null,
 * and the list read always yields a non-null DataListBase with a non-null list. postByUrl,
 * submitReview, getReviewById and getQiniuToken guard every callback call against null;
 * getReviewDetail, getReviewList and getReviewStatus do not.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.DataObjectBase;
import net.ralrador.social.modules.entity.review.QiNiuToken;

public class ReviewModel extends ServiceProvider {

    /**
     * onCreate from ServiceProvider runs before any request here can use commonService or
     * mSubscriptions.
     */
    public ReviewModel() {
        onCreate();
    }

    /**
     * Posts params as a request body to url through commonService.submitByUrl, and the whole
     * BaseResponse goes to onSuccess on a true status. With no try block, a runtime failure while
     * building the request reaches the caller.
     */
    public void postByUrl(String url, Map params, final CallBack<BaseResponse> callback) {
        mSubscriptions.add(commonService.submitByUrl(url, RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
                    // The status flag alone picks the branch, and the body of a rejected reply is
                    // not passed on.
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

                    // Under the Rx contract onCompleted and onError are terminal and exclusive, so
                    // the callback gets onSuccess or onStatusFalse followed by onCompleted, or
                    // onError alone.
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
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }
                }));
    }

    /**
     * Reads one review through commonService.getReviewById with encoded params. The reply is a
     * list, but the caller's CallBack<ReviewDataBean> receives only one element of it. callback
     * must be non-null.
     */
    public void getReviewDetail(Map params, final CallBack<ReviewDataBean> callback) {
        try {
            mSubscriptions.add(commonService.getReviewById(RetrofitUtil.encodeParam(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<ReviewDataBean>>>() {
                        public void handleResponse(BaseResponse<DataListBase<ReviewDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // reviewDataBean stays null unless the data object and its list
                                // both exist and the list holds something. For example, a list of
                                // three reviews yields the first; a null data object, a null list
                                // or an empty list all yield null, and onSuccess still runs with
                                // null rather than onStatusFalse.
                                DataListBase<ReviewDataBean> dataListBase = baseResponse.getResponseData();
                                ReviewDataBean reviewDataBean = null;
                                if (dataListBase != null) {
                                    List<ReviewDataBean> list = dataListBase.getData_list();
                                    if (list != null && !list.isEmpty()) {
                                        reviewDataBean = list.get(0);
                                    }
                                }

                                callback.onSuccess(reviewDataBean);
                            } else {
                                callback.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<ReviewDataBean>> listBaseResponse) {
                            // Every emission goes through handleResponse, so the first-element
                            // unwrap applies to each reply.
                            handleResponse(listBaseResponse);
                        }
                    })
            );
        } catch (Exception e) {
            // Catches any Exception, so an encoding or subscription failure is printed and the
            // callback never runs.
            e.printStackTrace();
        }
    }

    /**
     * Reads a review list with encoded params and passes the DataListBase itself, not the
     * BaseResponse, to onSuccess.
     */
    public void getReviewList(Map params, final CallBack<DataListBase<ReviewDataBean>> callback) {
        try {
            mSubscriptions.add(commonService.getReviewList(RetrofitUtil.encodeParam(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<ReviewDataBean>>>() {
                        public void handleResponse(BaseResponse<DataListBase<ReviewDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // onSuccess never gets null. A null list inside existing data is
                                // replaced in place with an empty ArrayList, and null data becomes
                                // a fresh DataListBase with an empty list. For example, data
                                // present with list null gives the same data with a list of size
                                // 0; data null gives a new container of size 0. Callers can
                                // iterate getData_list() without checks.
                                DataListBase<ReviewDataBean> dataListBase = baseResponse.getResponseData();
                                if (dataListBase != null) {
                                    List<ReviewDataBean> list = dataListBase.getData_list();
                                    if (list == null) {
                                        dataListBase.setData_list(new ArrayList<ReviewDataBean>());
                                    }
                                } else {
                                    dataListBase = new DataListBase<ReviewDataBean>();
                                    dataListBase.setData_list(new ArrayList<ReviewDataBean>());
                                }
                                callback.onSuccess(dataListBase);
                            } else {
                                callback.onStatusFalse();
                            }
                        }

                        // Completion and errors go to AbstractObserver's own onCompleted and
                        // onError instead of the callback. So this callback receives onSuccess or
                        // onStatusFalse, but never onCompleted or onError.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<ReviewDataBean>> listBaseResponse) {
                            handleResponse(listBaseResponse);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // An encoding failure means nothing is subscribed and the callback receives no event.
            e.printStackTrace();
        }
    }

    /**
     * Sends params as a request body to commonService.updateReview. onSuccess receives the whole
     * BaseResponse<Object>, which CallBack<Object> accepts. callback must be non-null.
     */
    public void getReviewStatus(Map params, final CallBack<Object> callback) {
        try {
            mSubscriptions.add(commonService.updateReview(RetrofitUtil.requestBody(params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<Object>>() {
                        public void handleResponse(BaseResponse<Object> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                callback.onSuccess(baseResponse);
                            } else {
                                callback.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<Object> listBaseResponse) {
                            handleResponse(listBaseResponse);
                        }
                    })
            );
        } catch (Exception e) {
            // Any Exception is only printed, and the callback gets nothing.
            e.printStackTrace();
        }
    }

    /**
     * Posts params as a request body to commonService.createReview. There is no try block, so a
     * runtime failure while building the body reaches the caller. A null callback is allowed.
     */
    public void submitReview(Map params, final CallBack<BaseResponse> callback) {
        mSubscriptions.add(commonService.createReview(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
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
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }
                }));
    }

    /**
     * Posts params as a request body to commonService.updateReviewAttachment and reports the whole
     * BaseResponse. Every callback call is guarded, so null is allowed.
     */
    public void getReviewById(Map params, final CallBack<BaseResponse> callback) {
        mSubscriptions.add(commonService.updateReviewAttachment(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse>() {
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
                    public void onNext(BaseResponse baseResponse) {
                        handleResponse(baseResponse);
                    }
                }));
    }

    /**
     * Fetches a QiNiuToken wrapped in DataObjectBase inside BaseResponse, using encoded params.
     * The whole response goes to onSuccess on a true status, so callers unwrap twice to reach the
     * token.
     */
    public void getQiniuToken(Map params, final CallBack<BaseResponse<DataObjectBase<QiNiuToken>>> callback) {
        try {
            mSubscriptions.add(commonService.getQiniuToken(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse<DataObjectBase<QiNiuToken>>>() {
                        public void handleResponse(BaseResponse<DataObjectBase<QiNiuToken>> baseResponse) {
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
                        public void onNext(BaseResponse<DataObjectBase<QiNiuToken>> baseResponse) {
                            handleResponse(baseResponse);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // If encodeParam throws, no request is made and no callback method runs.
            e.printStackTrace();
        }
    }
}
