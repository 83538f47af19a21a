/*
 * Fetches the demand list as DataListBase<DemandBean> using encoded params, running the call on
 * RxJava's io scheduler and delivering results on the Android main thread through a CallBack.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 要求库数据
 */
public class DemandModel extends ServiceProvider{
    public DemandModel() {
        onCreate();
    }

    /**
     * onSuccess gets getResponseData(), the list container, not the BaseResponse, and a false
     * status calls onStatusFalse with nothing. The callback is called without null checks, so it
     * must be non-null.
     */
    public void getDemandList(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getDemandList(RetrofitUtil.encodeParam(
                    params)).subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new AbstractObserver<BaseResponse<DataListBase<DemandBean>>>() {
                        public void handleResponse(BaseResponse<DataListBase<DemandBean>> paramList) {
                            if (paramList.getResponseStatus()) {
                                callback.onSuccess(paramList.getResponseData());
                            } else {
                                callback.onStatusFalse();
                            }
                        }

                        // Runs after a delivered response; under the Rx contract it never follows
                        // onError.
                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<DemandBean>> paramList) {
                            handleResponse(paramList);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // If encodeParam throws, nothing is subscribed and the callback is never told.
            e.printStackTrace();
        }
    }
}
