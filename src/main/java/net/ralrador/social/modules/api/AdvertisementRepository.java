/*
 * Fetches advertisements through the inherited commonService and reports the outcome to a CallBack
 * supplied by the caller. The request runs on an IO thread, callbacks arrive on the Android main
 * thread, and the subscription is added to the inherited mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdvertisementRepository extends ServiceProvider {

    /**
     * Runs the inherited onCreate once per instance, before any request method.
     */
    public AdvertisementRepository() {
        onCreate();
    }

    public void loadAdvertisements(Map param, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.getAdvertisements(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<HomePageDataListBase<AdvertisementBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<HomePageDataListBase<AdvertisementBean>> response) {
                            // A true status passes the whole response data object on, not an
                            // unwrapped list; a false status calls onStatusFalse instead.
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // If encoding the parameters fails, the error is only printed: no request is made and
            // the callback is never called.
            e.printStackTrace();
        }
    }
}
