/*
 * Groups the product-related server calls: paged and plain product lists, properties, home page
 * and introduction data, picture lists, a picture upload and a logo request. Every method builds
 * the same RxJava pipeline on the inherited commonService, running on the io scheduler and
 * delivering on the Android main thread, and adds the subscription to the inherited
 * mSubscriptions. A true getResponseStatus leads to onSuccess and a false one to onStatusFalse,
 * and the stream then ends with onCompleted or onError. Most methods pass the whole BaseResponse
 * to onSuccess, while loadProductIntroduce passes only its data, and the last three methods check
 * the callback for null first.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.DataListBean;
import net.ralrador.social.modules.entity.Product.ProductPictureDataListBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.ProductHomePageBean;
import net.ralrador.social.modules.entity.ProductIntroduceBean;
import net.ralrador.social.modules.entity.ProductPageListBean;
import net.ralrador.social.modules.entity.PropertyBean;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Silences the unchecked warnings from the raw BaseResponse casts and the raw CallBack calls in
 * the anonymous observers.
 */
@SuppressWarnings("unchecked")
public class ProductRequests extends ServiceProvider {
    /**
     * Runs the inherited onCreate first, since every request method below reads commonService and
     * mSubscriptions.
     */
    public ProductRequests() {
        onCreate();
    }

    /**
     * Fetches a page of brand products through getBrandProductPageList, with the map converted by
     * encodeParam.
     */
    public void loadProductPageList(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getBrandProductPageList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<ProductPageListBean> response) {
                            if (response.getResponseStatus()) {
                                // The whole BaseResponse is passed rather than getResponseData, so
                                // callers unwrap the ProductPageListBean themselves.
                                callBack.onSuccess(response);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }

                        // In RxJava 1 a stream ends with either onCompleted or onError, never
                        // both, so the callback receives exactly one of these last.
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
                            // The item arrives as Object and is cast to a raw BaseResponse before
                            // the typed handleResponse runs.
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // encodeParam can raise UnsupportedEncodingException; it is only printed here, and no
            // callback method is called.
            e.printStackTrace();
        }
    }
    /**
     * Follows the same flow as loadProductPageList against getPropertyList; onSuccess gets the
     * BaseResponse wrapping a DataListBase of PropertyBean.
     */
    public void loadPropertyList(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getPropertyList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<PropertyBean>> response) {
                            if (response.getResponseStatus()) {
                                // Passes the full response, with no null check on its data list.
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

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pipeline against getProductDataList; the callback's onSuccess receives the BaseResponse
     * holding a DataListBase of DataListBean.
     */
    public void loadDataList(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getProductDataList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<DataListBean>> response) {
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

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // Only the encoding failure is caught, so other exceptions from building the request
            // reach the caller.
            e.printStackTrace();
        }
    }

    /**
     * Loads home page entries through getProductHomePage; onSuccess again receives the whole
     * BaseResponse rather than its data.
     */
    public void loadProductHomePage(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getProductHomePage(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<ProductHomePageBean>> response) {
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

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads introduction entries through getProductIntroduceList and is the one method here whose
     * onSuccess receives getResponseData, the DataListBase itself.
     */
    public void loadProductIntroduce(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getProductIntroduceList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<ProductIntroduceBean>> response) {
                            if (response.getResponseStatus()) {
                                // The unwrapped data is passed as returned, with no null check, so
                                // the callback must handle a missing payload.
                                callBack.onSuccess(response.getResponseData());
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
                    })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads product entries through getProductList; onSuccess receives the BaseResponse holding a
     * DataListBase of ProductDataBean.
     */
    public void loadProductData(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getProductList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<ProductDataBean>> response) {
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

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取商家关于商品的图片
     * */
    public void loadProductPictures(Map map, final CallBack<BaseResponse<ProductPictureDataListBean>> callBack) {
        // From here on every callback call is guarded by a null check, so a null callBack still
        // sends the request but nothing is reported.
        try {
            mSubscriptions.add(commonService
                    .getProductPictureList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        // The callback is typed to BaseResponse of ProductPictureDataListBean, and
                        // the whole response is passed to it on success.
                        public void handleResponse(BaseResponse<ProductPictureDataListBean> response) {
                            if (response.getResponseStatus()) {
                                if(callBack != null){
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if(callBack != null){
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(callBack != null){
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callBack != null){
                                callBack.onError(e);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            // The raw cast lets the typed handleResponse run without a check that
                            // the payload really is a ProductPictureDataListBean.
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // As in the other encodeParam loaders, an encoding failure is printed and the callback
            // is not notified.
            e.printStackTrace();
        }
    }
    /**
     * 上传商品图片
     */
    public void postProductPictures(Map map, final CallBack<BaseResponse<ProductPictureDataListBean>> callBack) {
        // Parameters go through requestBody rather than encodeParam. The catch below takes any
        // Exception, so a failure while building or starting the request is printed and passed to
        // the callback's onError.
        try {
            // Uploads through updateProductAttachment; the result is delivered on the main thread
            // like the loaders above.
            mSubscriptions.add(commonService
                    .updateProductAttachment(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        // The parameter is a raw BaseResponse, so whatever payload the server
                        // returns is handed to a callback typed for ProductPictureDataListBean.
                        public void handleResponse(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                if(callBack != null){
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if(callBack != null){
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(callBack != null){
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callBack != null){
                                callBack.onError(e);
                            }
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (Exception e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onError(e);
            }
        }
    }

    /**
     * 获取商家logo图片
     * */
    public void loadCustomerLogo(Map map, final CallBack<BaseResponse<CustomerLogo>> callBack) {
        // Sends the map through requestBody to createProductAttachment. There is no try block
        // here, so anything thrown while building or subscribing propagates to the caller rather
        // than reaching onError.
        mSubscriptions.add(commonService
                .createProductAttachment(RetrofitUtil.requestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    // onSuccess gets the whole BaseResponse of CustomerLogo, matching the declared
                    // callback type.
                    public void handleResponse(BaseResponse<CustomerLogo> response) {
                        if (response.getResponseStatus()) {
                            if(callBack != null){
                                callBack.onSuccess(response);
                            }
                        } else {
                            if(callBack != null){
                                callBack.onStatusFalse();
                            }
                        }
                    }
                    @Override
                    public void onCompleted() {
                        if(callBack != null){
                            callBack.onCompleted();
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        if(callBack != null){
                            callBack.onError(e);
                        }
                    }
                    @Override
                    public void onNext(Object o) {
                        // Same raw cast as the other observers, feeding the typed handleResponse.
                        handleResponse((BaseResponse) o);
                    }
                })
        );
    }
}
