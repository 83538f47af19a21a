/*
 * Sends params to five commonService endpoints and turns each reply into calls on a CallBack.
 * Every method follows the same path: encode the params, get an Observable from the inherited
 * commonService, run it on the io scheduler with results on the Android main thread, and keep the
 * Subscription in the inherited mSubscriptions. The reply's status then chooses onSuccess or
 * onStatusFalse. The constructor's onCreate must run before any of this. Only getWeiXinInfo
 * unwraps a list; the others hand over the whole BaseResponse.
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
import net.ralrador.social.modules.entity.CustomerWeiXinInfoBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields of its own, so each request method's only shared state is the inherited
 * commonService and mSubscriptions.
 */
public class SecurityRequest extends ServiceProvider {

    /**
     * Runs the inherited onCreate, which must happen before any request method uses commonService
     * or mSubscriptions.
     */
    public SecurityRequest() {
        this.onCreate();
    }

    /**
     * 返回列表，数据为空时回调空列表
     */
    public void getWeiXinInfo(Map params, final CallBack callBack) {
        // Only UnsupportedEncodingException from encodeParam is caught. Any other exception here
        // reaches the caller.
        try {
            // encodeParam runs before commonService is called. An encoding failure therefore
            // throws before any request is built or subscribed.
            Observable<BaseResponse<DataListBase<CustomerWeiXinInfoBean>>> observable
                    = commonService.getCustomerWeiXinInfo(RetrofitUtil.encodeParam(params));

            // The Subscription is kept in the inherited container so code holding it can reach
            // this request later. The request starts on subscribe, on the io scheduler, and
            // observeOn posts its events to the Android main thread.
            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<CustomerWeiXinInfoBean>>>() {
                        // For example, a true status whose data_list holds three beans passes that
                        // same three-element list to onSuccess. A false status calls onStatusFalse
                        // and never reads responseData.
                        @Override
                        public void onNext(BaseResponse<DataListBase<CustomerWeiXinInfoBean>> response) {
                            // callBack must be non-null; no call in this observer is guarded.
                            if (response.getResponseStatus()) {
                                DataListBase<CustomerWeiXinInfoBean> responseData = response.getResponseData();
                                List<CustomerWeiXinInfoBean> dataList;
                                // The callback gets the List itself, not the DataListBase wrapper,
                                // and never null. A null wrapper and a null list both become a new
                                // empty list.
                                if (responseData == null) {
                                    dataList = new ArrayList<>();
                                } else {
                                    // Whatever list getData_list returns is passed on as it is;
                                    // this method makes no copy of it.
                                    dataList = responseData.getData_list();

                                    if (dataList == null) {
                                        dataList = new ArrayList<>();
                                    }
                                }
                                callBack.onSuccess(dataList);
                            } else {
                                // No reason or message from the response is handed to the callback
                                // here.
                                callBack.onStatusFalse();
                            }
                        }

                        // With an Observable that emits once and then completes, callers see
                        // onSuccess or onStatusFalse first, then onCompleted.
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        // Errors raised by the Observable arrive here as a Throwable, never
                        // through onStatusFalse, and no onCompleted follows them.
                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }
                    }));

        } catch (UnsupportedEncodingException e) {
            // Nothing was subscribed at this point, so the caller gets no callback at all and must
            // not wait for one.
            e.printStackTrace();
        }
    }

    /**
     * Sends params as a request body. A true status passes the whole BaseResponse to onSuccess,
     * and a false one calls onStatusFalse. A null callBack is allowed. Failures while building or
     * subscribing are printed, and no callback fires.
     */
    public void checkWeiXinBound(Map params, final CallBack callBack) {

        try {
            // The raw BaseResponse type leaves the data untyped, so an onSuccess receiver has to
            // cast getResponseData itself.
            Observable<BaseResponse> observable
                    = commonService.checkWeixinBind(RetrofitUtil.requestBody(params));

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        // A null callBack still sends the request; its result is then dropped on
                        // the main thread.
                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same callback rules as checkWeiXinBound. It differs only in the service method it
     * calls.
     */
    public void bindWeiXin(Map params, final CallBack callBack) {
        try {
            // Apart from calling updateWeixinLogin, this body matches checkWeiXinBound step for
            // step. A change to the callback handling of one has to be made in each copy to keep
            // them alike.
            Observable<BaseResponse> observable = commonService.updateWeixinLogin(
                    RetrofitUtil.requestBody(params));

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        // onSuccess gets the full BaseResponse, not its data. The receiver reads
                        // getResponseData itself.
                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same callback rules as checkWeiXinBound. It differs only in the service method it
     * calls.
     */
    public void unbindWeiXin(Map params, final CallBack callBack) {
        try {
            // Only the service call, cancelWxBind, differs from bindWeiXin.
            Observable<BaseResponse> observable = commonService.cancelWxBind(
                    RetrofitUtil.requestBody(params));

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // Here a false status goes to onStatusFalse; checkUnionIdBound's
                            // onNext has no such branch.
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 不检查响应状态，直接回调结果
     */
    public void checkUnionIdBound(Map params, final CallBack callBack) {
        try {
            // Sends params to bindWxUnionId as a request body. The null checks match
            // checkWeiXinBound; only the status handling below differs.
            Observable<BaseResponse> observable
                    = commonService.bindWxUnionId(RetrofitUtil.requestBody(params));

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // onStatusFalse is never called here. A false status still reaches
                            // onSuccess, so the caller must check getResponseStatus itself.
                            if (callBack != null) {
                                callBack.onSuccess(response);
                            }
                        }

                        // Completion is forwarded even after a false-status onSuccess, so
                        // onCompleted alone tells nothing about the status.
                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
