/*
 * Loads brand page data as a DataListBase of BrandPageDataBean and reports it through a CallBack,
 * running the request on RxJava's io scheduler and the callbacks on the Android main thread.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.BrandPageDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 品牌页面数据获取
 */
public class BrandPageModel extends ServiceProvider {

    public BrandPageModel() {
        onCreate();
    }

    /**
     * Takes a raw CallBack, so the type onSuccess receives is not checked at compile time; it gets
     * the whole BaseResponse, not its data. No callback call is null-checked, so callback must be
     * non-null or the first event throws NullPointerException on the main thread.
     */
    public void fetchBrandPages(Map params, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getBrandPage(RetrofitUtil.encodeParam(
                    params)).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<BrandPageDataBean>>>() {
                        public void handleResponse(BaseResponse<DataListBase<BrandPageDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                callback.onSuccess(baseResponse);
                            } else {
                                callback.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<BrandPageDataBean>> listBaseResponse) {
                            handleResponse(listBaseResponse);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // An UnsupportedEncodingException from encodeParam stops the request before
            // subscription, so no callback method runs.
            e.printStackTrace();
        }
    }
}
