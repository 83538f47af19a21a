/*
 * Wraps the label and subscription endpoints of commonService so callers pass a parameter Map and
 * a CallBack instead of handling Rx streams. Each public method builds the request from the map,
 * runs the call on the Rx io scheduler, and delivers results on the Android main thread. The
 * resulting Subscription is registered in the inherited mSubscriptions. Every method unwraps
 * responses the same way: a true getResponseStatus() leads to onSuccess and a false one to
 * onStatusFalse, while errors and completion are forwarded unchanged. Query methods encode the map
 * with RetrofitUtil.encodeParam; the subscribe calls send it as a request body.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.LabelBean;
import net.ralrador.social.modules.entity.LabelListBean;
import net.ralrador.social.modules.entity.SubscribeDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 功能描述：标签相关
 */
public class LabelService extends ServiceProvider {

    /**
     * Calling onCreate() in the constructor makes it run once per instance, before any request
     * method below can use the inherited commonService and mSubscriptions.
     */
    public LabelService() {
        onCreate();
    }

    /**
     * Fetches followed labels through getFollowedLabels. On success the callback gets only the
     * DataListBase<LabelBean> payload, not the BaseResponse wrapper. callBack is raw-typed and is
     * dereferenced without a null check, so it must be non-null.
     */
    public void getLabels(Map params, final CallBack callBack) {
        try {
            // encodeParam runs before the stream exists. If it throws
            // UnsupportedEncodingException, nothing is subscribed, nothing is added to
            // mSubscriptions, and callBack receives no call at all.
            mSubscriptions.add(commonService
                    .getFollowedLabels(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<LabelBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<LabelBean>> response) {
                            // A response can arrive yet report failure. getResponseStatus()
                            // separates a server-side rejection, which goes to onStatusFalse with
                            // no payload or message, from a transport failure, which reaches
                            // onError instead.
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as getLabels, but against getLabelList. The CallBack here is typed, so onSuccess
     * receives a DataListBase<LabelListBean> that is checked at compile time.
     */
    public void getLabelListBeans(Map params, final CallBack<DataListBase<LabelListBean>> callBack) {
        try {
            mSubscriptions.add(commonService
                    .getLabelList(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<LabelListBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<LabelListBean>> response) {
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries getSubscribeDetail and hands the DataListBase<SubscribeDetailBean> payload to
     * onSuccess. Because the CallBack is raw, the caller must do the cast.
     */
    public void getSubscribeDetail(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getSubscribeDetail(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<SubscribeDetailBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<SubscribeDetailBean>> response) {
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends params as a request body to the unfollowResource endpoint. Unlike the query methods,
     * the catch here takes any Exception thrown while building the body or subscribing. As with
     * the query methods, it leaves callBack uncalled.
     */
    public void postSubscribe(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .unfollowResource(RetrofitUtil.requestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                // Write calls pass the whole BaseResponse to onSuccess, not
                                // getResponseData(), so callers receive the wrapper itself rather
                                // than its data.
                                callBack.onSuccess(response);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of postSubscribe that targets followResource. Its failure branch is the only one in
     * this class that passes the server message on.
     */
    public void submitSubscribe(Map params, final CallBack<BaseResponse> callBack) {
        try {
            mSubscriptions.add(commonService
                    .followResource(RetrofitUtil.requestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response);
                            } else {
                                // Both onStatusFalse overloads fire, in this order: first the
                                // no-argument one, then the one carrying getResponseMessage(). A
                                // CallBack implementing both therefore sees two notifications for
                                // one rejected response.
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
