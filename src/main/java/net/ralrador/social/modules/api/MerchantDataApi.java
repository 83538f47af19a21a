/*
 * Wraps three commonService calls about merchant entries: one reads a list, one creates an entry
 * and one updates an entry. The read encodes the map with RetrofitUtil.encodeParam and unwraps the
 * DataListBase into a non-null List. The two writes build a body with RetrofitUtil.requestBody;
 * one hands back the whole BaseResponse and the other only its MerchantsPublishSuccessBean data.
 * All three run on RxJava's io scheduler, report on the Android main thread and register their
 * subscription in the inherited mSubscriptions.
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
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.MerchantsPublishSuccessBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MerchantDataApi extends ServiceProvider {
    public MerchantDataApi() {
        // Calls the inherited onCreate, so each new instance is set up at construction.
        onCreate();
    }

    public void fetchMerchants(Map map, final CallBack callBack) {
        try {
            // Reads through commonService.getDemandDetail with encoded parameters. callBack must
            // not be null, since every dispatch dereferences it.
            mSubscriptions.add(commonService.getDemandDetail(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<MerchantsDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                DataListBase<MerchantsDataBean> merchantsDataListBean = baseResponse.getResponseData();
                                // Starts from an empty list and keeps it when the response data or
                                // its data_list is null, so onSuccess gets an empty list rather
                                // than null.
                                List<MerchantsDataBean> merchantsDataBeans = new ArrayList<>();
                                if (merchantsDataListBean != null) {
                                    List<MerchantsDataBean> data_list = merchantsDataListBean.getData_list();
                                    if (data_list != null) {
                                        // The list from the response is passed on as the same
                                        // instance, not a copy.
                                        merchantsDataBeans = data_list;
                                    }
                                }
                                callBack.onSuccess(merchantsDataBeans);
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
            // Only UnsupportedEncodingException is caught. In that case it is printed and the
            // CallBack hears nothing.
            e.printStackTrace();
        }
    }

    public void submitMerchantRequest(Map map, final CallBack callBack) {
        try {
            // Creates an entry through commonService.createDemand with a body built from the map.
            mSubscriptions.add(commonService.createDemand(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // Success delivers the whole BaseResponse, leaving the caller to
                                // read its data.
                                callBack.onSuccess(baseResponse);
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
        } catch (Exception e) {
            // This catch takes any Exception, so runtime failures while building the body or
            // subscribing are also printed and swallowed with no callback.
            e.printStackTrace();
        }
    }

    public void publishMerchant(Map map, final CallBack callBack) {
        try {
            // Sends the body to commonService.updateDemand.
            mSubscriptions.add(commonService.updateDemand(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<MerchantsPublishSuccessBean> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // Passes only the MerchantsPublishSuccessBean data, whatever
                                // getResponseData returns, null included.
                                callBack.onSuccess(baseResponse.getResponseData());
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
        } catch (Exception e) {
            // The exception is printed, and the CallBack receives neither onError nor onCompleted.
            e.printStackTrace();
        }
    }
}
