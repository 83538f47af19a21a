/*
 * Loads six kinds of lists and sends two body posts through the inherited commonService, turning
 * each response into calls on a CallBack supplied by the caller. Every method subscribes on an IO
 * thread, delivers on the Android main thread and adds its subscription to the inherited
 * mSubscriptions. On a true status the list loaders unwrap data_list from the response data and
 * always hand onSuccess a non-null list; on a false status they call onStatusFalse. The post
 * methods send the map as a request body and pass the whole BaseResponse to onSuccess.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.daldaro.commlibrary.log.Logger;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.entity.DocDataListBean;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.entity.SearchCompositeDataBean;
import net.ralrador.social.modules.entity.VideoDataListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDataRepository extends ServiceProvider {

    /**
     * Runs the inherited onCreate once per instance, before any request method.
     */
    public HomeDataRepository() {
        onCreate();
    }

    /**
     * Requests the composite search list with URL-encoded parameters. The callback is raw, so the
     * List of SearchCompositeDataBean reaches onSuccess without a compile-time element type.
     */
    public void loadSearchComposite(Map param, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.getSearchCompositeList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<SearchCompositeDataBean>>>() {
                        // Completion and errors go straight to the callback, so it must not be
                        // null in this method.
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<SearchCompositeDataBean>> response) {
                            // The result starts as an empty list, so a missing response data
                            // object still gives onSuccess an empty list rather than null.
                            if (response.getResponseStatus()) {
                                List<SearchCompositeDataBean> data_list = new ArrayList<>();
                                DataListBase<SearchCompositeDataBean> responseData = response.getResponseData();
                                if (responseData != null) {
                                    data_list = responseData.getData_list();
                                    // Response data whose list is null also ends up empty, so
                                    // onSuccess never receives null.
                                    if (data_list == null)
                                        data_list = new ArrayList<>();
                                }
                                callBack.onSuccess(data_list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is only printed; no request is sent and the callback is never
            // called.
            e.printStackTrace();
        }
    }

    /**
     * Loads the doc list with the same flow as loadSearchComposite, but logs the parameter map
     * first.
     */
    public void loadDocs(Map param, final CallBack callBack) {
        try {
            // Gson serialises the map before it is encoded, so the log shows the parameters as
            // passed in, not URL-encoded.
            Logger.log("https===","params = "+new GsonBuilder().create().toJson(param));
            mSubscriptions.add(commonService.getDocList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<DocDataListBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<DocDataListBean>> response) {
                            // The status check and the null-to-empty unwrapping are the same as
                            // above, applied to DocDataListBean items.
                            if (response.getResponseStatus()) {
                                List<DocDataListBean> data_list = new ArrayList<>();
                                DataListBase<DocDataListBean> responseData = response.getResponseData();
                                if (responseData != null) {
                                    data_list = responseData.getData_list();
                                    if (data_list == null)
                                        data_list = new ArrayList<>();
                                }
                                callBack.onSuccess(data_list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the video list with the same encoding, threading and unwrapping as the other list
     * loaders.
     */
    public void loadVideos(Map param, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.getVideoList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<VideoDataListBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<VideoDataListBean>> response) {
                            // A false status skips the unwrapping entirely, so one response
                            // triggers either onSuccess or onStatusFalse, never both.
                            if (response.getResponseStatus()) {
                                List<VideoDataListBean> data_list = new ArrayList<>();
                                DataListBase<VideoDataListBean> responseData = response.getResponseData();
                                if (responseData != null) {
                                    data_list = responseData.getData_list();
                                    if (data_list == null)
                                        data_list = new ArrayList<>();
                                }
                                callBack.onSuccess(data_list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // Each method catches its own encoding failure, so a failure here affects only this
            // request.
            e.printStackTrace();
        }
    }

    /**
     * A typed variant that calls getSubscribeProductList. Because the CallBack is declared for
     * List<ProductDataBean>, the compiler checks what the caller receives.
     */
    public void loadProducts(Map param, final CallBack<List<ProductDataBean>> callBack) {
        try {
            mSubscriptions.add(commonService.getSubscribeProductList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<ProductDataBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<ProductDataBean>> response) {
                            // Same unwrapping: with a null response data object or a null list,
                            // onSuccess gets an empty List<ProductDataBean>.
                            if (response.getResponseStatus()) {
                                List<ProductDataBean> data_list = new ArrayList<>();
                                DataListBase<ProductDataBean> responseData = response.getResponseData();
                                if (responseData != null) {
                                    data_list = responseData.getData_list();
                                    if (data_list == null)
                                        data_list = new ArrayList<>();
                                }
                                callBack.onSuccess(data_list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads brands with a typed callback; apart from the item type and the getBrandList call, it
     * matches loadProducts.
     */
    public void loadBrands(Map param, final CallBack<List<BrandDataBean>> callBack) {
        try {
            mSubscriptions.add(commonService.getBrandList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<BrandDataBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<BrandDataBean>> response) {
                            // A true status always ends in onSuccess with a list, empty or not;
                            // brand items are never filtered here.
                            if (response.getResponseStatus()) {
                                List<BrandDataBean> data_list = new ArrayList<>();
                                DataListBase<BrandDataBean> responseData = response.getResponseData();
                                if (responseData != null) {
                                    data_list = responseData.getData_list();
                                    if (data_list == null)
                                        data_list = new ArrayList<>();
                                }
                                callBack.onSuccess(data_list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads labels through getPropertyLabelList with a typed List<LabelDataBean> callback,
     * following the same flow as the other typed loaders.
     */
    public void loadLabels(Map param, final CallBack<List<LabelDataBean>> callBack) {
        try {
            mSubscriptions.add(commonService.getPropertyLabelList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<LabelDataBean>>>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<LabelDataBean>> response) {
                            // Same status split and null-to-empty rule as the other loaders, for
                            // LabelDataBean items.
                            if (response.getResponseStatus()) {
                                List<LabelDataBean> data_list = new ArrayList<>();
                                DataListBase<LabelDataBean> responseData = response.getResponseData();
                                if (responseData != null) {
                                    data_list = responseData.getData_list();
                                    if (data_list == null)
                                        data_list = new ArrayList<>();
                                }
                                callBack.onSuccess(data_list);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the parameter map as a request body to followResource instead of URL-encoding it.
     * onSuccess receives the whole BaseResponse, typed as a raw BaseResponse.
     */
    public void postBody(Map param, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.followResource(RetrofitUtil.requestBody(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            // No data is unwrapped here; the caller reads whatever it needs from
                            // the response.
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            // Any Exception is caught, not only encoding errors, so a failure while building the
            // body or subscribing is only printed and the callback hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * Like postBody, but it sends to createKeyword, accepts a null callback and has no try, so any
     * exception from building the body or subscribing reaches the caller.
     */
    public void postBodyStrict(Map param, final CallBack<BaseResponse> callBack) {
        mSubscriptions.add(commonService.createKeyword(RetrofitUtil.requestBody(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver<BaseResponse>() {
                    @Override
                    public void onCompleted() {
                        // Each callback use is checked for null, so callers that need no result
                        // may pass null.
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        // The status is read before the callback check, so the response itself
                        // must be non-null even when the callback is null.
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null)
                                callBack.onStatusFalse();
                        }
                    }
                }));
    }
}
