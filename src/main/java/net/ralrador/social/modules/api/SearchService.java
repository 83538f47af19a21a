/*
 * Wraps the search keyword and label-data endpoints of commonService behind methods that take a
 * Map and a CallBack. Every method runs its request on the Rx io scheduler, observes on the
 * Android main thread, and adds the Subscription to the inherited mSubscriptions. Read methods
 * encode params with RetrofitUtil.encodeParam and hand only getResponseData() to onSuccess. Write
 * methods send params as a request body and hand over the whole BaseResponse. A response whose
 * getResponseStatus() is false always ends in the no-argument onStatusFalse.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.SearchKeyWordBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;

/**
 * 功能描述：搜索相关
 */
public class SearchService extends ServiceProvider {

    /**
     * onCreate() runs here, before any method in this class can touch commonService or
     * mSubscriptions, which come from ServiceProvider.
     */
    public SearchService() {
        onCreate();
    }

    /**
     * Calls the getHotKeywords endpoint and passes its HomePageDataListBase<SearchKeyWordBean>
     * payload to onSuccess, rather than the DataListBase used by getLabelList.
     */
    public void getSearchKeywords(Map params, final CallBack callBack) {
        try {
            // If encodeParam throws UnsupportedEncodingException, the catch below prints it, and
            // no request, Subscription or callback call follows.
            mSubscriptions.add(commonService
                    .getHotKeywords(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<HomePageDataListBase<SearchKeyWordBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<HomePageDataListBase<SearchKeyWordBean>> response) {
                            // A false getResponseStatus() means the server answered but rejected
                            // the call. The response message is not forwarded; only
                            // onStatusFalse() is called, with no argument.
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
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
     * Same shape as getSearchKeywords, but served by getKeywordList. The two methods differ only
     * in which endpoint is called.
     */
    public void getHotKeywords(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getKeywordList(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<HomePageDataListBase<SearchKeyWordBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<HomePageDataListBase<SearchKeyWordBean>> response) {
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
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
     * Sends params through updateKeyword as a request body. The CallBack is typed to Object, so
     * onSuccess receives the full BaseResponse<Object>.
     */
    public void submitRequestBody(Map params, final CallBack<Object> callBack) {
        try {
            // requestBody(params) runs inside the try, and the catch takes any Exception. A
            // failure here is printed, and callBack is left uncalled.
            mSubscriptions.add(commonService
                    .updateKeyword(RetrofitUtil.requestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<Object>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<Object> response) {
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a keyword through createSearchKeyword with the same request-body flow. On success
     * the raw callBack receives the raw BaseResponse.
     */
    public void submitRequest(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .createSearchKeyword(RetrofitUtil.requestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads label data through getLabelDataList, and the typed CallBack receives the
     * DataListBase<LabelDataBean> payload. Every method in this class uses callBack without a null
     * check, so none of them accept null.
     */
    public void getLabelList(Map params, final CallBack<DataListBase<LabelDataBean>> callBack) {
        try {
            mSubscriptions.add(commonService
                    .getLabelDataList(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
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
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
