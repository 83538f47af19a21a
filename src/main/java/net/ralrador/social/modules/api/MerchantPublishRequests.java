/*
 * Wraps two server calls as RxJava pipelines on the inherited commonService: submitting a publish
 * request and loading a merchant list. Each method converts its parameter map and runs the call on
 * the io scheduler. It delivers results on the Android main thread and hands the subscription to
 * the inherited mSubscriptions. A true getResponseStatus reaches the caller's CallBack as
 * onSuccess and a false one as onStatusFalse, and the stream then ends with onCompleted or
 * onError.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.PublishSuccessBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Silences the unchecked warnings caused by the raw BaseResponse casts and the raw CallBack calls
 * inside the observers.
 */
@SuppressWarnings("unchecked")
public class MerchantPublishRequests extends ServiceProvider {
    /**
     * Runs the inherited onCreate before any request method can be called, since each method reads
     * commonService and mSubscriptions.
     */
    public MerchantPublishRequests() {
        onCreate();
    }

    /**
     * flag is passed unchanged as the first argument of publish, and the map goes through
     * RetrofitUtil.requestBody rather than encodeParam; on success the callback gets only
     * getResponseData, not the BaseResponse.
     */
    public void submitPublish(String flag, Map map, final CallBack callBack) {
        try {
            // subscribeOn moves the network call onto the io scheduler and observeOn brings every
            // callback back to the Android main thread.
            mSubscriptions.add(commonService
                    .publish(flag,RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<PublishSuccessBean> response) {
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Each emitted item is cast to a raw BaseResponse so the typed
                            // handleResponse can choose between onSuccess and onStatusFalse.
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (Exception e) {
            // Any exception while building or subscribing is only printed, and the callback then
            // receives none of its methods.
            e.printStackTrace();
        }
    }

    /**
     * type is the first argument of getMerchantsList and the map is converted by encodeParam; the
     * callback receives a List of MerchantsDataBean rather than the response.
     */
    public void loadMerchants(String type, Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getMerchantsList(type,RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<MerchantsDataBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<MerchantsDataBean> data = response.getResponseData();
                                List<MerchantsDataBean> list;
                                // A null data wrapper and a null data_list both become a new empty
                                // ArrayList, so onSuccess is never handed null; a true status with
                                // no data yields an empty list.
                                if(data != null){
                                    list = data.getData_list();
                                    if(list == null) {
                                        list = new ArrayList<>();
                                    }
                                } else {
                                    list = new ArrayList<>();
                                }
                                callBack.onSuccess(list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
