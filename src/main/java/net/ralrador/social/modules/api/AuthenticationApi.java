/*
 * Wraps the calls of the inherited commonService and secondService in one pattern and turns each
 * reply into calls on a caller-supplied CallBack. Every public method follows the same path. It
 * encodes params with RetrofitUtil.encodeParam or builds a body with RetrofitUtil.requestBody,
 * runs the resulting Observable on the io scheduler, observes it on the Android main thread, and
 * adds the Subscription to the shared mSubscriptions. An anonymous AbstractObserver casts each
 * emitted item to BaseResponse and routes it by getResponseStatus to onSuccess or to one or two
 * onStatusFalse overloads, while onCompleted and onError pass straight through. The methods share
 * no state beyond those inherited fields and do not depend on each other, so they can be called in
 * any order.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.authentication.CertificateLogoUrl;
import net.ralrador.social.modules.entity.authentication.CertificateType;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;
import net.ralrador.social.modules.entity.me.BindingMobileBean;
import net.ralrador.social.modules.entity.me.CustomerUniteWYBean;
import net.ralrador.social.modules.entity.me.PhoneVerificationBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 认证相关接口
 */

public class AuthenticationApi extends ServiceProvider {
    /**
     * Calls the inherited onCreate() while the object is being built, so it has run before any
     * request method reaches mSubscriptions, commonService or secondService.
     */
    public AuthenticationApi() {
        onCreate();
    }

    /**
     * @param url
     * @param params
     * @param callBack
     */
    public void requestVerificationCodeByUrl(String url, Map params, final CallBack<BaseResponse<VerificationCodeBean>> callBack) {
        // Sends params, url-encoded by encodeParam, to the address given in url through
        // commonService.getVerificationCodeByUrl. encodeParam can throw
        // UnsupportedEncodingException. When it does, the catch below only prints the trace,
        // nothing is subscribed, and callBack receives no call at all, not even onCompleted or
        // onError.
        try {
            // Keeping the Subscription in mSubscriptions holds on to the running request after
            // this method returns. subscribeOn moves the network work to the io scheduler and
            // observeOn brings every callback back to the Android main thread, so a CallBack may
            // update views directly.
            mSubscriptions.add(commonService.getVerificationCodeByUrl(url, RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        // This is not an override; it is only reached through onNext below, which
                        // supplies the cast BaseResponse. A true getResponseStatus goes to
                        // onSuccess. Otherwise both status-false overloads fire, the argument-free
                        // one first and then the one with the response code, so a CallBack that
                        // implements both sees two calls for one refusal.
                        public void handleResponse(BaseResponse<VerificationCodeBean> response) {
                            if (response.getResponseStatus()) {
                                // Every use of callBack is null-checked, so passing null still
                                // sends the request but drops every outcome.
                                if (callBack != null)
                                    callBack.onSuccess(response);
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                    callBack.onStatusFalse(response.getResponseCode());
                                }
                            }
                        }

                        // Under the RxJava Observer contract this comes after onNext on a normal
                        // finish and is not called once onError has been; it is forwarded
                        // unchanged.
                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        // Failures that happen before a response can be handled arrive here
                        // instead of in handleResponse, so callBack gets onError rather than
                        // onStatusFalse, and then no onCompleted.
                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        // The observer is untyped, so each item arrives as Object and is cast to
                        // raw BaseResponse. The generic type of the data inside is not checked
                        // here and only matters when the CallBack reads it.
                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // Only prints the trace; the caller gets no signal that the request never started.
            e.printStackTrace();
        }
    }

    /*******************************************认证信息请求 客户关联 开始*************************************/

    /**
     * 根据手机号码 查询 客户关联关系
     *
     * @param params
     * @param callBack
     */
    public void requestCustomerUnite(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // Uses the same pipeline as the URL variant but with the fixed
        // commonService.checkCustomerUniteExist endpoint. The catch here takes any Exception, so a
        // runtime exception thrown while building or subscribing the chain is also printed and
        // dropped, again with no callback.
        try {
            mSubscriptions.add(commonService.checkCustomerUniteExist(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                            // On refusal only the argument-free onStatusFalse is called; neither
                            // code nor message is passed, so the CallBack cannot tell refusals
                            // apart.
                            if (response.getResponseStatus()) {
                                if (callBack != null)
                                    callBack.onSuccess(response);
                            } else {
                                if (callBack != null)
                                    callBack.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交表单 eq:注册信息 /用户反馈
     *
     * @param url
     * @param params
     * @param callBack
     */
    public void submitFormByUrl(String url, Map params, final CallBack<BaseResponse> callBack) {

        // Reuses commonService.getVerificationCodeByUrl, the same call as
        // requestVerificationCodeByUrl, so the form goes to whatever url the caller gives. The
        // only differences are the untyped BaseResponse result and what a refusal reports.
        try {
            mSubscriptions.add(commonService.getVerificationCodeByUrl(url, RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    // A refusal gives the argument-free call first, then the one
                                    // carrying getResponseMessage, not the response code that
                                    // requestVerificationCodeByUrl passes.
                                    callBack.onStatusFalse();
                                    callBack.onStatusFalse(response.getResponseMessage());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, nothing is sent and callBack hears nothing.
            e.printStackTrace();
        }
    }

    /**
     * 注册时绑定手机号
     *
     * @param params
     * @param callBack
     */
    public void bindMobile(Map params, final CallBack<BaseResponse<BindingMobileBean>> callBack) {
        // Goes through secondService rather than commonService, with url-encoded params. Any
        // Exception while setting up is printed and dropped, and callBack is left uncalled.
        try {
            mSubscriptions.add(secondService.getBindingMobile(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<BindingMobileBean> response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                // A refusal is reported only through the argument-free
                                // onStatusFalse.
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验邮箱是否可用
     *
     * @param params
     * @param callBack
     */
    public void checkValidEmail(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // Calls secondService.getValidEmail with url-encoded params. The result is typed as a
        // CustomerUniteBean response, the same bean type the customer-link methods hand back.
        try {
            mSubscriptions.add(secondService.getValidEmail(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                            // Success and refusal are split only by getResponseStatus; the data of
                            // a refused response is not passed on.
                            if (response.getResponseStatus()) {
                                if (callBack != null)
                                    callBack.onSuccess(response);
                            } else {
                                if (callBack != null)
                                    callBack.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选取客户进行 认证
     *
     * @param params
     * @param callBack
     */
    public void updateCustomerUnite(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // Builds a request body with RetrofitUtil.requestBody instead of url-encoding. That call
        // declares no checked exception, so there is no try block, and any exception thrown while
        // the chain is built reaches the caller of this method.
        mSubscriptions.add(commonService.updateCustomerUnite(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            // Both onStatusFalse overloads fire, the argument-free one first and
                            // then the one with the response message.
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * 微信登录
     *
     * @param params
     * @param callBack
     */
    public void loginWithWeixin(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // Posts the body to commonService.updateWeixinLoginV2. Result handling matches
        // updateCustomerUnite, including the double onStatusFalse on refusal.
        mSubscriptions.add(commonService.updateWeixinLoginV2(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    // Any failure before a response is handled ends here, and callBack then gets
                    // no onCompleted.
                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * Sends a request body to commonService.loginAllinAuthorization. A refused response reaches
     * the CallBack only as the argument-free onStatusFalse, with neither code nor message.
     */
    public void loginAllinAuthorization(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        mSubscriptions.add(commonService.loginAllinAuthorization(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * 发送验证码
     *
     * @param params
     * @param callBack
     */
    public void sendVerificationCode(Map params, final CallBack<BaseResponse<VerificationCodeBean>> callBack) {
        // Url-encodes params for commonService.getVerificationCode. The broad catch means any
        // setup exception, not only an encoding one, is printed and dropped without a callback.
        try {
            mSubscriptions.add(commonService.getVerificationCode(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<VerificationCodeBean> response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null)
                                    callBack.onSuccess(response);
                            } else {
                                // Unlike requestVerificationCodeByUrl, only the code-carrying
                                // onStatusFalse fires on refusal, so a CallBack that reacts only
                                // to the argument-free overload will miss it.
                                if (callBack != null)
                                    callBack.onStatusFalse(response.getResponseCode());
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取重置密码验证码
     *
     * @param params
     * @param callBack
     */
    public void getResetPasswordCode(Map params, final CallBack<BaseResponse<VerificationCodeBean>> callBack) {
        // Has the same shape as sendVerificationCode against commonService.getResetPasswordCode,
        // but the catch is limited to UnsupportedEncodingException, so a runtime exception while
        // building the chain reaches the caller.
        try {
            mSubscriptions.add(commonService.getResetPasswordCode(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<VerificationCodeBean> response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    // A refusal passes the response code alone.
                                    callBack.onStatusFalse(response.getResponseCode());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);

                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理中 客户 确认认证
     *
     * @param params
     * @param callBack
     */
    public void saveCustomerUnite(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // Calls commonService.createCustomerUnite. The method createCustomerUnite further down
        // calls the same-named endpoint on secondService instead, so the two are not
        // interchangeable.
        mSubscriptions.add(commonService.createCustomerUnite(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                // Only the message-carrying overload is called on refusal.
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * Sends a request body to commonService.createWxUnionIdBind and reports a refusal only through
     * the argument-free onStatusFalse.
     */
    public void createWxUnionIdBind(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        mSubscriptions.add(commonService.createWxUnionIdBind(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    // As in the other methods, the cast to BaseResponse is the only check on the
                    // emitted item before handleResponse reads its status.
                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * Uses secondService.createCustomerUnite, not the commonService call used by
     * saveCustomerUnite. A refusal fires both onStatusFalse overloads, the second with the
     * response message.
     */
    public void createCustomerUnite(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        mSubscriptions.add(secondService.createCustomerUnite(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /*******************************************认证信息请求 客户关联 结束*************************************/
    public void updateCustomerUniteV2(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // Posts to commonService.updateCustomerUniteV2 and handles the result exactly as
        // updateCustomerUnite does; only the endpoint differs.
        mSubscriptions.add(commonService.updateCustomerUniteV2(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    // Arrives on the main thread after handleResponse has run for the response, so
                    // a CallBack can treat it as the end of a request that did not fail.
                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * Calls secondService.loginCustomerUnite with a request body and types the result as
     * CustomerUniteWYBean rather than CustomerUniteBean, so a CallBack written for the other login
     * methods does not fit here.
     */
    public void loginCustomerUniteWY(Map params, final CallBack<BaseResponse<CustomerUniteWYBean>> callBack) {
        mSubscriptions.add(secondService.loginCustomerUnite(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteWYBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            // A refusal fires the argument-free overload, then the one with
                            // getResponseMessage.
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * Same handling as loginCustomerUniteWY, on the save call of secondService.
     */
    public void saveCustomerUniteWY(Map params, final CallBack<BaseResponse<CustomerUniteWYBean>> callBack) {
        // The endpoint called is secondService.updateCustomerUniteWY. There is no try block, so an
        // exception while the chain is built reaches the caller.
        mSubscriptions.add(secondService.updateCustomerUniteWY(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteWYBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * Sends params through requestBody to loginCustomerUniteV2. A refused result reaches only
     * the overload with the response message.
     */
    public void loginCustomerUniteV2(Map params, final CallBack<BaseResponse<CustomerUniteBean>> callBack) {
        // The success path matches the other login calls: the whole BaseResponse, with its
        // CustomerUniteBean data, goes to onSuccess on the main thread.
        mSubscriptions.add(commonService.loginCustomerUniteV2(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CustomerUniteBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * 发送手机验证码
     *
     * @param params
     * @param callBack
     */
    public void createPhoneVerification(Map params, final CallBack<BaseResponse<PhoneVerificationBean>> callBack) {
        // Posts a body to secondService.createPhoneVerification and hands back a
        // PhoneVerificationBean response. A refusal fires both overloads, the argument-free one
        // first, then the one with the message.
        mSubscriptions.add(secondService.createPhoneVerification(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<PhoneVerificationBean> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * 手机号授权之后 客户提交认证信息
     *
     * @param params
     * @param callBack
     */
    public void submitPhoneVerification(Map params, final CallBack<BaseResponse> callBack) {

        try {
            // Uses requestBody, which declares no checked exception, inside a catch of Exception.
            // Any exception while building or subscribing the chain is printed and dropped, and
            // callBack is never called.
            mSubscriptions.add(secondService.updatePhoneVerification(RetrofitUtil.requestBody(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    // Only the message overload reports a refusal, as in
                                    // loginCustomerUniteV2.
                                    callBack.onStatusFalse(response.getResponseMessage());
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交客户认证
     *
     * @param params
     * @param callBack
     */
    public void createCustomerAuthV2(Map params, final CallBack<BaseResponse> callBack) {
        // Sends the body to commonService.createCustomerAuthV2 and uses the raw BaseResponse type,
        // so the CallBack gets status, code and message without a typed data bean.
        mSubscriptions.add(commonService.createCustomerAuthV2(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                // Both overloads fire on refusal, in the same order as the other
                                // request-body submissions.
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * 获取 证件类型
     *
     * @param params
     * @param callBack
     */
    public void listCertificateTypes(Map params, final CallBack<BaseResponse<DataListBase<CertificateType>>> callBack) {
        // Url-encodes params for commonService.getCertificateTypes. The result wraps a
        // DataListBase of CertificateType, and the catch covers only the encoding exception.
        try {
            mSubscriptions.add(commonService.getCertificateTypes(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<CertificateType>> response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null)
                                    callBack.onSuccess(response);
                            } else {
                                // A refused list request gives only the argument-free
                                // onStatusFalse, so the CallBack learns neither code nor message.
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (callBack != null)
                                callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            if (callBack != null)
                                callBack.onError(throwable);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param params
     * @param callBack
     */
    public void createAuthAttachment(Map params, final CallBack<BaseResponse<CertificateLogoUrl>> callBack) {
        // Sends the body to commonService.createAuthAttachment and passes a CertificateLogoUrl
        // response to onSuccess. A refusal fires both onStatusFalse overloads, the second with the
        // response message.
        mSubscriptions.add(commonService.createAuthAttachment(RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<CertificateLogoUrl> response) {
                        if (response.getResponseStatus()) {
                            if (callBack != null)
                                callBack.onSuccess(response);
                        } else {
                            if (callBack != null) {
                                callBack.onStatusFalse();
                                callBack.onStatusFalse(response.getResponseMessage());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (callBack != null)
                            callBack.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw cast lets handleResponse take the typed BaseResponse of
                        // CertificateLogoUrl through an unchecked conversion, so the data type is
                        // not verified at this point.
                        handleResponse((BaseResponse) o);
                    }
                }));
    }
}
