/*
 * Sends one request through secondService.getAuthReviseList with URL-encoded parameters and passes
 * the outcome to a CallBack on the Android main thread. The constructor runs onCreate first, ahead
 * of any request call that reads the inherited secondService and mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CommonApi extends ServiceProvider  {

    public CommonApi(){
        this.onCreate();
    }


    public void request(Map params, final CallBack callBack) {

        try {
            // If encodeParam throws, nothing is sent and callBack receives no call at all.
            Observable<BaseResponse> observable = secondService.getAuthReviseList(
                    RetrofitUtil.encodeParam(params));

            // The call runs on an IO thread while the observer methods run on the main thread; the
            // subscription is kept in mSubscriptions.
            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {
                            // A response whose status is false still counts as a delivered item,
                            // so onCompleted can still follow onStatusFalse.
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response);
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
                    }));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
