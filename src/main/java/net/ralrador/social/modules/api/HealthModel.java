/*
 * Sends two write requests, one to commonService.createNotifyConfig and one to
 * commonService.updateNotifyConfig, with params wrapped by RetrofitUtil.requestBody, and reports
 * each through an optional CallBack. Both run the call on RxJava's io scheduler, deliver results
 * on the Android main thread and store the Subscription in mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;

public class HealthModel extends ServiceProvider{

    /**
     * ServiceProvider's onCreate runs at construction, before either request can use commonService
     * or mSubscriptions.
     */
    public HealthModel(){
        onCreate();
    }

    /**
     * Posts params to commonService.createNotifyConfig. On a true status onSuccess receives the
     * whole BaseResponse; on a false status onStatusFalse runs. Each callback call is guarded, so
     * passing null just sends the request.
     */
    public void fetchHealthInfo(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.createNotifyConfig(RetrofitUtil.requestBody(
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

                        // Arrives after handleResponse has run for the reply; it is skipped when
                        // onError was delivered instead.
                        @Override
                        public void onCompleted() {
                            if (callback != null) {
                                callback.onCompleted();
                            }
                        }

                        // Errors are passed through unchanged, and under the Rx contract
                        // onCompleted does not follow one.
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
            // The catch takes any Exception, so a failure while building the body or subscribing
            // is printed and the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * Same flow as fetchHealthInfo, except the body goes to commonService.updateNotifyConfig.
     */
    public void fetchHealthRecords(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.updateNotifyConfig(RetrofitUtil.requestBody(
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
            // Likewise, a failure here is printed and the callback receives no event.
            e.printStackTrace();
        }
    }
}
