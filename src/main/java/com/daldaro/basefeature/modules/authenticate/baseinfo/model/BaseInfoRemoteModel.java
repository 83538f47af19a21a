/*
 * Sends the three base-info requests to the customer API and reports each outcome through a
 * RequestCallback. Each method builds a parameter map starting from
 * RequestParams.buildCommonParams and starts an RxJava request with the inherited service. The
 * subscription is added to the inherited composite subscription. Work runs on the io scheduler and
 * results are observed on the Android main thread, so callbacks run there. The callback order is
 * onRequestStart at subscription, then onRequestSuccess or onRequestError, then onRequestComplete.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo.model;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.BaseInfoContract;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 基本信息远程数据模型类型
 */
public class BaseInfoRemoteModel extends BaseInfoContract.Model {
    /**
     * 提交认证基本信息
     */
    @Override
    public void createAuth(String fullName, AuthBaseInfoActivity.Gender gender, String bornTime, int companyType,
                            String companyId, String companyName, String departmentAndPost, int allinProfessionId, String fieldOfIsKill, final RequestCallback<String> requestCallback) {
        // The customer id is read from AbstractUserControl rather than passed in by the caller.
        Map map = RequestParams.buildCommonParams();
        map.put("customerId", new AbstractUserControl().getUserId());
        map.put("fullName", fullName);
        map.put("areasExpertise", fieldOfIsKill);
        // The gender enum is sent as both its numeric code and its label.
        map.put("sexId", gender.getCode());
        map.put("sex", gender.getLabel());
        // A birthday of at most seven characters gets "-01" appended, e.g. "1990-05" becomes
        // "1990-05-01". Longer values and empty ones pass through unchanged.
        map.put("birthday", MapUtil.isNotEmpty(bornTime) && bornTime.length() <= 7 ? bornTime + "-01" : bornTime);
        // Only the hospital company type sends company/companyId; every other type sends the same
        // values as schoolName/schoolId.
        if(companyType == AuthBaseInfoActivity.CompanyType.COMPANY_HOSPITAL.getCode()) {
            map.put("company", companyName);
            map.put("companyId", companyId);
        } else {
            map.put("schoolName", companyName);
            map.put("schoolId", companyId);
        }
        map.put("medicalTitle", departmentAndPost);
        // The id is the part before the first underscore, e.g. "12_x" gives "12", or the whole
        // string if it has none. departmentAndPost must not be null here, or split throws.
        map.put("medicalTitleId", departmentAndPost.split("_")[0]);
        map.put("platformId", allinProfessionId);
        map.put("opflag", 1);

        // doOnSubscribe fires onRequestStart when the request is subscribed, before any response
        // arrives.
        getCompositeSubscription().add(getService().requestWithBody("customer/auth/v2/createAuth", RetrofitUtil.requestBody(map), "AllinCustomerApiBaseUrl")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(requestCallback != null) {
                            requestCallback.onRequestStart();
                        }
                    }
                })
                .subscribe(new AbstractObserver() {
                    @Override
                    public void onCompleted() {
                        if(requestCallback != null) {
                            requestCallback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rx does not call onCompleted after onError, so onRequestComplete is
                        // called here explicitly to keep the start/complete pairing.
                        if(requestCallback != null) {
                            requestCallback.onRequestError(new Exception(e));
                            requestCallback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // The body is read fully as one string and trimmed. If reading fails,
                            // onRequestError is called, and onCompleted still follows because
                            // onNext returns normally.
                            String data = responseBody.string().trim();
                            if(requestCallback != null) {
                                requestCallback.onRequestSuccess(data);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(requestCallback != null) {
                                requestCallback.onRequestError(e);
                            }
                        }
                    }
                }));
    }

    /**
     * 获取认证基本数据
     */
    @Override
    public void loadAuthById(String customerId, final RequestCallback<String> callback) throws UnsupportedEncodingException {
        // Both arguments must be non-null; that is why the observer below calls the callback
        // without null checks, unlike the other two methods.
        Preconditions.checkNotNull(customerId,"customerId is null or empty");
        Preconditions.checkNotNull(callback,"callback == null");
        Map params= RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        // Unlike the other two calls, this one sends its parameters through encodeParam and
        // requestWithParams rather than as a request body.
        getCompositeSubscription().add(getService().requestWithParams("customer/auth/v2/getMapById", RetrofitUtil.encodeParam(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        callback.onRequestStart();
                    }
                })
                .subscribe(new AbstractObserver() {
                    @Override
                    public void onCompleted() {
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As in createAuth, complete is called by hand after the error because
                        // onCompleted will not follow.
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();

                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            String string = responseBody.string().trim();
                            callback.onRequestSuccess(string);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }
                }));

    }

    /**
     * 申请变更认证基本信息
     */
    @Override
    public void reviseAuth(String customerId, String fullName, int updateSexId, String updateSex, String updateBirthday,
                            int updateWorkplaceType, int updateWorkplaceId,  String updateWorkplace, String updateMedicalTitle,
                            int updatePlatformId, String updateAreasExpertise, final RequestCallback<String> requestCallback){
        Map params= RequestParams.buildCommonParams();
        params.put("customerId",customerId);
        params.put("updateFullName",fullName);
        // Numeric fields are converted to strings here, whereas createAuth puts its numbers into
        // the map unconverted.
        params.put("updateSexId",String.valueOf(updateSexId));
        params.put("updateSex",updateSex);
        params.put("updateBirthday",updateBirthday);
        params.put("updateWorkplaceType",String.valueOf(updateWorkplaceType));
        params.put("updateWorkplaceId",String.valueOf(updateWorkplaceId));
        params.put("updateWorkplace",updateWorkplace);
        params.put("updateMedicalTitle",updateMedicalTitle);
        params.put("updatePlatformId",String.valueOf(updatePlatformId));
        params.put("updateAreasExpertise",updateAreasExpertise);

        // This posts the revise request as a body; the presenter reads the new record's pk from
        // the success response.
        getCompositeSubscription().add(getService().requestWithBody("customer/auth/revise/v1/create", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if(requestCallback != null) {
                            requestCallback.onRequestStart();
                        }
                    }
                })
                .subscribe(new AbstractObserver() {
                    @Override
                    public void onCompleted() {
                        if(requestCallback != null) {
                            requestCallback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error and completion are only reported when a callback was supplied; a
                        // null callback makes the request fire silently.
                        if(requestCallback != null) {
                            requestCallback.onRequestError(new Exception(e));
                            requestCallback.onRequestComplete();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((ResponseBody) o);
                    }

                    public void handleResponse(ResponseBody responseBody) {
                        try {
                            // A read failure goes to onRequestError, and onRequestComplete still
                            // follows from onCompleted.
                            String data = responseBody.string().trim();
                            if(requestCallback != null) {
                                requestCallback.onRequestSuccess(data);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            if(requestCallback != null) {
                                requestCallback.onRequestError(e);
                            }
                        }
                    }
                }));
    }
}
