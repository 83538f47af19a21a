/*
 * Fetches merchant activity lists, brand merchant activity lists and recommended items from
 * commonService. Each is a callback-style request that encodes the map with
 * RetrofitUtil.encodeParam, runs on RxJava's io scheduler and reports on the Android main thread.
 * Every subscription joins the inherited mSubscriptions. Each method unwraps the DataListBase and
 * gives onSuccess a plain List that is never null, so a successful response with no data looks the
 * same as an empty list. A false status goes to onStatusFalse and transport failures go to
 * onError.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.BrandMerchantActiveDataBean;
import net.ralrador.social.modules.entity.MerchantActiveDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.RecommendItemBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 商户专场接口
 */

public class MerchantActiveApi extends ServiceProvider {

    /**
     * onCreate is invoked once here, so the inherited setup for this instance happens at
     * construction.
     */
    public MerchantActiveApi() {
        onCreate();
    }

    /**
     * Only UnsupportedEncodingException is caught around this call. The CallBack must be non-null,
     * because every dispatch below dereferences it.
     */
    public void fetchMerchantActives(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.getMerchantActiveList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<MerchantActiveDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // Unwraps the list through two null checks. Missing response data
                                // or a missing data_list both leave the empty ArrayList in place.
                                // For example, a success whose data_list is null calls onSuccess
                                // with a list of size 0.
                                DataListBase<MerchantActiveDataBean> mobileLiveListDataBaseBaseResponse = baseResponse.getResponseData();
                                List<MerchantActiveDataBean> merchantActiveDataBeanList = new ArrayList<>();
                                if (mobileLiveListDataBaseBaseResponse != null) {
                                    List<MerchantActiveDataBean> data_list = mobileLiveListDataBaseBaseResponse.getData_list();
                                    if (data_list != null) {
                                        // The response's own list object is handed on, not copied,
                                        // so any change the caller makes affects that same
                                        // instance.
                                        merchantActiveDataBeanList = data_list;
                                    }
                                }
                                // Reached for every successful status, so in this branch the
                                // caller always gets a List and never null.
                                callBack.onSuccess(merchantActiveDataBeanList);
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
                            // Because of observeOn, handleResponse runs on the main thread, so the
                            // unwrapping above also runs there.
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // The exception is printed and no callback method fires, so the caller receives no end
            // signal for this request.
            e.printStackTrace();
        }

    }

    public void fetchBrandMerchantActives(Map map, final CallBack callBack) {
        try {
            // Follows the same unwrap-to-list flow as fetchMerchantActives, against
            // commonService.getBrandMerchantActiveList with BrandMerchantActiveDataBean elements.
            mSubscriptions.add(commonService.getBrandMerchantActiveList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<BrandMerchantActiveDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                DataListBase<BrandMerchantActiveDataBean> mobileLiveListDataBaseBaseResponse = baseResponse.getResponseData();
                                List<BrandMerchantActiveDataBean> merchantActiveDataBeanList = new ArrayList<>();
                                if (mobileLiveListDataBaseBaseResponse != null) {
                                    List<BrandMerchantActiveDataBean> data_list = mobileLiveListDataBaseBaseResponse.getData_list();
                                    if (data_list != null) {
                                        merchantActiveDataBeanList = data_list;
                                    }
                                }
                                // Either the response's data_list or the empty fallback, for
                                // example size 0 when getResponseData returned null.
                                callBack.onSuccess(merchantActiveDataBeanList);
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
                    }));
        } catch (UnsupportedEncodingException e) {
            // Swallowed after printing, so neither onError nor onCompleted reaches the caller.
            e.printStackTrace();
        }



    }

    public void fetchRecommendItems(Map map, final CallBack callBack) {
        try {
            // Requests commonService.getRecommendItemList. The List<RecommendItemBean> it emits
            // follows the same rule and is empty when the response carries no data or no
            // data_list.
            mSubscriptions.add(commonService.getRecommendItemList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<RecommendItemBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                DataListBase<RecommendItemBean> recommendItemBeanBaseResponse = baseResponse.getResponseData();
                                List<RecommendItemBean> recommendItemBeanList = new ArrayList<>();
                                if (recommendItemBeanBaseResponse != null) {
                                    List<RecommendItemBean> data_list = recommendItemBeanBaseResponse.getData_list();
                                    if (data_list != null) {
                                        recommendItemBeanList = data_list;
                                    }
                                }
                                callBack.onSuccess(recommendItemBeanList);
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
                    }));
        } catch (UnsupportedEncodingException e) {
            // After printing, the method returns with the CallBack never notified.
            e.printStackTrace();
        }


    }
}
