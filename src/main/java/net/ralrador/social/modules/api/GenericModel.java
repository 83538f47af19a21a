/*
 * Fetches a merchants list from commonService.getMerchantsList, keyed by a search name plus
 * URL-encoded parameters, and hands the unwrapped data to a CallBack on the Android main thread.
 * The constructor's onCreate runs before postByUrl can be called, and each call adds its
 * subscription to the shared mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GenericModel extends ServiceProvider {

    /**
     * Runs the inherited onCreate before postByUrl can use commonService and mSubscriptions.
     */
    public GenericModel() {
        this.onCreate();
    }

    /**
     * 获取机构列表数据
     */
    public void postByUrl(String searchName, Map params, final CallBack callBack) {

        try {
            // searchName goes through unchanged; only params pass through encodeParam, whose
            // UnsupportedEncodingException ends the call with no callback at all.
            Observable<BaseResponse<DataListBase<MerchantsDataBean>>> tabListObservable = commonService.getMerchantsList(searchName,
                    RetrofitUtil.encodeParam(params));

            // subscribeOn puts the request on an IO thread; observeOn moves every observer method
            // below onto the main thread.
            mSubscriptions.add(tabListObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<MerchantsDataBean>>>() {
                        @Override
                        public void onNext(BaseResponse<DataListBase<MerchantsDataBean>> response) {

                            if (response.getResponseStatus()) {
                                // Unlike CommonApi, which passes the whole BaseResponse, only the
                                // inner DataListBase reaches onSuccess; it is passed on as
                                // returned, with no null check.
                                DataListBase<MerchantsDataBean> responseData = response.getResponseData();
                                callBack.onSuccess(responseData);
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
                            // By the Rx contract, onError ends the stream, so onCompleted is not
                            // called after it.
                            callBack.onError(e);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

}
