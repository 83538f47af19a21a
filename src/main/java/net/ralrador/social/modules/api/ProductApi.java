/*
 * Provides two product reads over commonService. Both encode the map with
 * RetrofitUtil.encodeParam, run on RxJava's io scheduler and report to a CallBack on the Android
 * main thread. The category-detail call passes its DataObjectBase wrapper straight to onSuccess,
 * while the product-list call unwraps its DataListBase into a non-null List, so callers of the two
 * methods receive differently shaped results. Each subscription is kept in the inherited
 * mSubscriptions. A false status goes to onStatusFalse and transport failures go to onError.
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
import net.ralrador.social.modules.entity.ProductCategoriesDetailPropertyBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.DataObjectBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductApi extends ServiceProvider {

    public ProductApi() {
        // onCreate is called once here, at construction.
        onCreate();
    }

    public void fetchProductCategoryDetail(Map map, final CallBack callBack) {
        try {
            // Requests commonService.getPdfProperty with the encoded map.
            mSubscriptions.add(commonService.getPdfProperty(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataObjectBase<ProductCategoriesDetailPropertyBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // Nothing is unwrapped here. The caller gets the
                                // DataObjectBase<ProductCategoriesDetailPropertyBean> itself, or
                                // null if getResponseData returns null.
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
        } catch (UnsupportedEncodingException e) {
            // Only an encoding failure is caught, and it is printed without notifying the
            // CallBack.
            e.printStackTrace();
        }

    }

    public void fetchProductList(Map map, final CallBack callBack) {
        try {
            // Lists products through commonService.getProductList. callBack must be non-null,
            // because every path dereferences it.
            mSubscriptions.add(commonService.getProductList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<ProductDataBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                DataListBase<ProductDataBean> responseData = baseResponse.getResponseData();
                                // The empty list is the fallback and is replaced only when both
                                // the response data and its data_list are present. For example,
                                // data present but data_list null still yields size 0.
                                List<ProductDataBean> productDataBeanList = new ArrayList<>();

                                if (responseData != null) {
                                    List<ProductDataBean> data_list = responseData.getData_list();
                                    if (data_list != null) {
                                        productDataBeanList = data_list;
                                    }
                                }

                                // For any successful status this is always a List, never null.
                                callBack.onSuccess(productDataBeanList);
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
                            // The cast runs on the main thread because of observeOn above.
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // After printing, no CallBack method is called for this request.
            e.printStackTrace();
        }

    }

}
