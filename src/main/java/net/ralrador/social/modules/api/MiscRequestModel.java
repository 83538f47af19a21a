/*
 * Posts params as a request body to commonService.createBrandMessage and reports the outcome
 * through an optional CallBack, with the call on RxJava's io scheduler and the results on the
 * Android main thread.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;

public class MiscRequestModel extends ServiceProvider {

    /**
     * Constructor.
     */
    public MiscRequestModel() {
        // onCreate from ServiceProvider runs here, before fetchMiscData can read commonService or
        // mSubscriptions.
        onCreate();
    }

    /**
     * On success the whole BaseResponse goes to onSuccess, and a false status calls onStatusFalse.
     * A null callback is tolerated and simply drops every result.
     */
    public void fetchMiscData(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.createBrandMessage(RetrofitUtil.requestBody(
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

                        // The error is forwarded unchanged, and onCompleted does not follow it.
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
            // Any Exception thrown while building the body or subscribing is only printed, and the
            // callback gets no event.
            e.printStackTrace();
        }
    }

}
