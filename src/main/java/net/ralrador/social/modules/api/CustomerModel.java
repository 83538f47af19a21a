/*
 * Wraps customer-related HTTP endpoints in asynchronous calls that report back through a CallBack.
 * Each method turns the caller's map into either query parameters with RetrofitUtil.encodeParam or
 * a request body with RetrofitUtil.requestBody, then calls one of the inherited service objects.
 * The request runs on the RxJava io scheduler and its results arrive on the Android main thread.
 * Every method adds its subscription to the inherited mSubscriptions collection. A response whose
 * status flag is false goes to onStatusFalse, a true one goes to onSuccess, sometimes after the
 * payload is unwrapped, and failures of the request itself go to onError.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.CollectListBean;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.me.ProfileBean;
import net.ralrador.social.modules.entity.me.UnReadNews;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomerModel extends ServiceProvider {
    /**
     * Calls the inherited onCreate() once at construction. The methods below use commonService,
     * secondService, thirdService, fifthService and mSubscriptions, none of which is declared in
     * this class, so they all rely on what the parent class holds once this constructor returns.
     */
    public CustomerModel() {
        onCreate();
    }

    /**
     * Fetches authentication info using query parameters and hands the caller one
     * CustomerAuthInfoBean, not the list. A null callback is allowed, because every notification
     * below is guarded.
     */
    public void getCustomerAuthInfo(Map map, final CallBack<CustomerAuthInfoBean> callback) {

        // encodeParam declares UnsupportedEncodingException. If it is thrown, nothing is
        // subscribed, the trace is only printed and the callback never hears anything.
        try {
            // subscribeOn moves the request to the io scheduler and observeOn moves every callback
            // to the Android main thread, so CallBack code may touch views. The returned
            // Subscription is kept in the shared mSubscriptions collection with every other
            // request this model starts.
            mSubscriptions.add(commonService.getCustomerAuthInfo(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<CustomerAuthInfoBean>>>() {

                        // Completion and errors are forwarded unchanged. The callback sees onError
                        // only when the request itself fails, and sees onStatusFalse only for
                        // replies the server flagged as unsuccessful.
                        @Override
                        public void onCompleted() {
                            if (callback != null)
                                callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null)
                                callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<CustomerAuthInfoBean>> response) {
                            // The status flag picks the branch, and the payload is read only when
                            // the flag is true.
                            if (response.getResponseStatus()) {
                                DataListBase<CustomerAuthInfoBean> dataListBase = response.getResponseData();
                                // When the status is true but the response carries no data, onNext
                                // makes no callback at all, neither onSuccess nor onStatusFalse.
                                if (dataListBase != null) {

                                    List<CustomerAuthInfoBean> customerAuthInfoBeanList = dataListBase.getData_list();
                                    CustomerAuthInfoBean customerAuthInfoBean;
                                    // Only the first element is used. For a list of three beans
                                    // the callback gets index 0. For a null or empty list it gets
                                    // a freshly constructed CustomerAuthInfoBean, so onSuccess
                                    // never receives null on this path.
                                    if (customerAuthInfoBeanList != null && !customerAuthInfoBeanList.isEmpty()) {
                                        customerAuthInfoBean = customerAuthInfoBeanList.get(0);
                                    } else {
                                        customerAuthInfoBean = new CustomerAuthInfoBean();
                                    }
                                    if (callback != null)
                                        callback.onSuccess(customerAuthInfoBean);
                                }

                            } else {
                                if (callback != null)
                                    callback.onStatusFalse();
                            }

                        }
                    }));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches WY data from secondService using query parameters and passes the whole DataListBase
     * to onSuccess. Unlike getCustomerAuthInfo, nothing is unwrapped or replaced with a default.
     */
    public void getCustomerWy(Map map, final CallBack<DataListBase<CustomerWYBean>> callback) {
        try {
            mSubscriptions.add(
                    secondService.getCustomerWY(RetrofitUtil.encodeParam(map))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AbstractObserver<BaseResponse<DataListBase<CustomerWYBean>>>() {

                                @Override
                                public void onCompleted() {
                                    if (callback != null)
                                        callback.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (callback != null)
                                        callback.onError(e);
                                }

                                @Override
                                public void onNext(BaseResponse<DataListBase<CustomerWYBean>> response) {
                                    if (response.getResponseStatus()) {
                                        DataListBase<CustomerWYBean> dataListBase = response.getResponseData();
                                        // A true status with null data produces neither onSuccess
                                        // nor onStatusFalse.
                                        if (dataListBase != null) {

                                            List<CustomerWYBean> customerWYBeanList = dataListBase.getData_list();

                                            if (callback != null)
                                                callback.onSuccess(dataListBase);
                                        }

                                    } else {
                                        if (callback != null)
                                            callback.onStatusFalse();
                                    }

                                }
                            }));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches unread counts from commonService using query parameters. onSuccess receives the full
     * BaseResponse rather than the extracted UnReadNews, so the caller reads the payload itself.
     */
    public void getUnReadNews(Map map, final CallBack<BaseResponse<UnReadNews>> callback) {
        try {
            mSubscriptions.add(commonService.getUnreadCount(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<UnReadNews>>() {

                        @Override
                        public void onCompleted() {
                            if (callback != null)
                                callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null)
                                callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<UnReadNews> response) {
                            // Only the status flag is checked, and the UnReadNews payload inside
                            // is not checked for null before onSuccess runs.
                            if (response.getResponseStatus()) {
                                if (callback != null)
                                    callback.onSuccess(response);
                            } else {
                                if (callback != null)
                                    callback.onStatusFalse();
                            }

                        }
                    }));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the map as a request body to commonService.createCustomerLogo and, on a true status,
     * passes the whole BaseResponse to onSuccess.
     */
    public void getCustomerLogo(Map map, final CallBack<BaseResponse<CustomerLogo>> callback) {

        // There is no try/catch here, and the method declares no checked exception, so requestBody
        // raises no checked exception. Anything it does throw propagates to whoever called
        // getCustomerLogo.
        mSubscriptions.add(commonService.createCustomerLogo(RetrofitUtil.requestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver<BaseResponse<CustomerLogo>>() {

                    @Override
                    public void onCompleted() {
                        if (callback != null)
                            callback.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null)
                            callback.onError(e);
                    }

                    @Override
                    public void onNext(BaseResponse<CustomerLogo> response) {
                        if (response.getResponseStatus()) {
                            if (callback != null)
                                callback.onSuccess(response);

                        } else {
                            if (callback != null)
                                callback.onStatusFalse();
                        }

                    }
                }));


    }
    /**
     * Same flow as getCustomerLogo, but the body goes to fifthService.createLogoUrl. Both methods
     * report through the same CallBack<BaseResponse<CustomerLogo>> type, so one callback
     * implementation serves both.
     */
    public void getCustomerLogoCached(Map map, final CallBack<BaseResponse<CustomerLogo>> callback) {

        mSubscriptions.add(
                fifthService.createLogoUrl(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse<CustomerLogo>>() {

                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse<CustomerLogo> response) {
                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);

                                } else {
                                    if (callback != null)
                                        callback.onStatusFalse();
                                }

                            }
                        }));


    }


    /**
     * Posts the map as a body to commonService.createCustomerAuth and returns the whole response
     * on success. Compare getCustomerAuthInfo, which reads auth info through query parameters and
     * unwraps a single bean.
     */
    public void getCustomerAuth(Map map, final CallBack<BaseResponse<CustomerAuthInfoBean>> callback) {
        mSubscriptions.add(
                commonService.createCustomerAuth(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse<CustomerAuthInfoBean>>() {
                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse<CustomerAuthInfoBean> response) {


                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);
                                } else {
                                    if (callback != null)
                                        callback.onStatusFalse();
                                }
                            }
                        }));
    }

    /**
     * Posts the map to secondService.updateCustomerUniteMap. The payload is an untyped
     * HashMap<String, Object>, so callers must know the keys and cast the values themselves.
     */
    public void getCustomerInfoMap(Map map, final CallBack<BaseResponse<HashMap<String, Object>>> callback) {

        mSubscriptions.add(
                secondService.updateCustomerUniteMap(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse<HashMap<String, Object>>>() {
                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse<HashMap<String, Object>> response) {

                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);
                                } else {
                                    if (callback != null)
                                        callback.onStatusFalse();
                                }
                            }
                        }));
    }

    /**
     * Handles results exactly as getCustomerInfoMap does, but the body goes to
     * secondService.createAuth. The two methods differ only in the endpoint they call.
     */
    public void getCustomerInfoMapAlt(Map map, final CallBack<BaseResponse<HashMap<String, Object>>> callback) {

        mSubscriptions.add(
                secondService.createAuth(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse<HashMap<String, Object>>>() {
                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse<HashMap<String, Object>> response) {

                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);
                                } else {
                                    if (callback != null)
                                        callback.onStatusFalse();
                                }
                            }
                        }));

    }

    /**
     * Posts the map as a body to commonService.createCollection. On a false status the callback is
     * told twice: first through onStatusFalse(), then through onStatusFalse(String) with the
     * server's message. A CallBack that handles both forms must expect both calls, in that order.
     */
    public void submitAuthInfo(Map map, final CallBack<BaseResponse> callback) {

        mSubscriptions.add(
                commonService.createCollection(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse>() {

                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);

                                } else {
                                    // Both overloads run inside one null check. A callback that
                                    // handles only the no-argument form still learns of the
                                    // failure, and one that wants the text gets it from the second
                                    // call.
                                    if (callback != null) {
                                        callback.onStatusFalse();
                                        callback.onStatusFalse(response.getResponseMessage());
                                    }
                                }

                            }
                        }));
    }

    /**
     * Posts the map as a body to commonService.updateCollection. Success and failure are handled
     * as in submitAuthInfo, including the two onStatusFalse calls.
     */
    public void submitProfile(Map map, final CallBack<BaseResponse> callback) {

        mSubscriptions.add(
                commonService.updateCollection(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse>() {

                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);

                                } else {
                                    if (callback != null) {
                                        callback.onStatusFalse();
                                        callback.onStatusFalse(response.getResponseMessage());
                                    }
                                }
                            }
                        }));
    }

    /**
     * Reads profiles from thirdService.getProfileById using query parameters and passes the whole
     * response, list included, to onSuccess. As in the other encodeParam methods, an encoding
     * failure only prints a stack trace.
     */
    public void getProfileList(Map map, final CallBack<BaseResponse<DataListBase<ProfileBean>>> callback ) {
        try {
            mSubscriptions.add(
                    thirdService.getProfileById(RetrofitUtil.encodeParam(map))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AbstractObserver<BaseResponse<DataListBase<ProfileBean>>>() {

                                @Override
                                public void onCompleted() {
                                    if (callback != null)
                                        callback.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    if (callback != null)
                                        callback.onError(e);
                                }

                                @Override
                                public void onNext(BaseResponse<DataListBase<ProfileBean>> response) {

                                    // A true status is enough for onSuccess. The DataListBase
                                    // inside is not inspected, so an empty or missing list reaches
                                    // the caller as it came.
                                    if (response.getResponseStatus()) {
                                        if (callback != null) {
                                            callback.onSuccess(response);

                                        }

                                    } else {
                                        if (callback != null)
                                            callback.onStatusFalse();
                                    }

                                }
                            })
            );
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the map as a body to commonService.createSuggestion. On a false status only the
     * no-argument onStatusFalse runs, so the server's message is not passed on, unlike
     * updateCustomerSettingsAlt.
     */
    public void updateCustomerSettings(Map map, final CallBack<BaseResponse> callback) {

        mSubscriptions.add(
                commonService.createSuggestion(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse>() {

                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);

                                } else {
                                    if (callback != null)
                                        callback.onStatusFalse();
                                }

                            }
                        }));
    }

    /**
     * Posts the map as a body to commonService.createPrefer. A false status triggers
     * onStatusFalse() and then onStatusFalse(message).
     */
    public void updateCustomerSettingsAlt(Map map, final CallBack<BaseResponse> callback) {

        mSubscriptions.add(
                commonService.createPrefer(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse>() {

                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);

                                } else {
                                    if (callback != null) {
                                        callback.onStatusFalse();
                                        callback.onStatusFalse(response.getResponseMessage());
                                    }
                                }

                            }
                        }));

    }

    /**
     * Posts the map as a body to commonService.updatePrefer, with the same two-step failure report
     * as updateCustomerSettingsAlt.
     */
    public void updateCustomerProfile(Map map, final CallBack<BaseResponse> callback) {

        mSubscriptions.add(
                commonService.updatePrefer(RetrofitUtil.requestBody(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AbstractObserver<BaseResponse>() {

                            @Override
                            public void onCompleted() {
                                if (callback != null)
                                    callback.onCompleted();
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (callback != null)
                                    callback.onError(e);
                            }

                            @Override
                            public void onNext(BaseResponse response) {
                                if (response.getResponseStatus()) {
                                    if (callback != null)
                                        callback.onSuccess(response);

                                } else {
                                    if (callback != null) {
                                        callback.onStatusFalse();
                                        callback.onStatusFalse(response.getResponseMessage());
                                    }
                                }
                            }
                        }));

    }

    /**
     * Posts the map as a body to commonService.updateReport. The callback is a raw CallBack, so
     * onSuccess receives the BaseResponse without type checking.
     */
    public void getCollectSummary(Map map, final CallBack callback) {
        try {
            // The catch below takes any Exception thrown while building the body or subscribing,
            // not only encoding errors. After such a catch no callback runs.
            mSubscriptions.add(commonService.updateReport(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            if (callback != null)
                                callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null)
                                callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse response) {

                            if (response.getResponseStatus()) {
                                if (callback != null)
                                    callback.onSuccess(response);

                            } else {
                                if (callback != null)
                                    callback.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the collection list from commonService.getCollectionList using query parameters and
     * passes the DataListBase to onSuccess, unchecked, so a null payload arrives as null.
     */
    public void getCollectList(Map map, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getCollectionList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<CollectListBean>>>() {
                        @Override
                        public void onCompleted() {
                            // This observer calls the callback without a null check, so callers
                            // must pass a non-null CallBack.
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<CollectListBean>> response) {

                            if (response.getResponseStatus()) {
                                DataListBase<CollectListBean> orderDataListBase = response.getResponseData();
                                callback.onSuccess(orderDataListBase);
                            } else
                                callback.onStatusFalse();
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
