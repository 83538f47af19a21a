/*
 * Fetches product parameter details through commonService.getProductParameters as one
 * callback-style request. The map is encoded with RetrofitUtil.encodeParam, the call runs on
 * RxJava's io scheduler, and results reach the CallBack on the Android main thread after the
 * subscription is added to the inherited mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.ParametersDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ParametersApi extends ServiceProvider {

    public ParametersApi() {
        // Calling onCreate in the constructor is the only setup this class performs.
        onCreate();
    }

    public void fetchParametersDetail(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.getProductParameters(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<ParametersDetailBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // The DataListBase<ParametersDetailBean> wrapper goes to the
                                // caller unchanged and without a null check, so any unwrapping is
                                // the caller's job.
                                callBack.onSuccess(baseResponse.getResponseData());
                            } else {
                                // A false status delivers no data at all.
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
                            // Raw cast before dispatch. The generic payload type is not checked at
                            // runtime.
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // Swallowed after printing, so the CallBack gets no onError or onCompleted.
            e.printStackTrace();
        }

    }
}
