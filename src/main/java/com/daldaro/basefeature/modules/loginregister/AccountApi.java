/*
 * Sends account requests (an existence check, login, registration and a user-data fetch) and turns
 * a fetched user-data map into the stored current user. Each request method starts from
 * RequestParams.buildCommonParams, adds its own keys, subscribes on the Rx io scheduler and
 * delivers results on the Android main thread. Every observer reads the body, gives the trimmed
 * string to onRequestSuccess, parses it with RequestParams.parseResponse and branches on
 * getResponseStatus into a method of one of the callback interfaces declared at the end.
 * getUserInfo and updateUserInfo pass their per-site work to SiteUtil.runForSite, and
 * updateUserInfo stores its result through AbstractUserControl.setUser.
 */
package com.daldaro.basefeature.modules.loginregister;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.AllinCertificationConfig;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.profiles.AllinProfiles;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.roles.AllinRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.TocuredtRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.YidingRoles;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.http.ApiService;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Account requests. Each call adds its subscription to getCompositeSubscription() and reports
 * through a RequestCallback subtype, normally ending with onRequestComplete.
 */
public abstract class AccountApi extends BaseModel {

    /**
     * 按用户ID请求用户数据
     */
    private void fetchData(final ApiService apiServices, final String customerId, final String url, final String subUrl, final UserInfoCallback callback) {
        // These checks come first, before the parameter map is built or any callback method is
        // used.
        Preconditions.checkNotNull(apiServices, "apiServices == null");
        Preconditions.checkNotNull(customerId, "customerId == null");
        Preconditions.checkNotNull(url, "url == null");
        Preconditions.checkNotNull(subUrl, "baseUrl == null");
        Preconditions.checkNotNull(callback, "callback == null");
        try {
            // The common parameters come first and customerId is put on top of them, so a common
            // key with the same name would be replaced by the customer id.
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("customerId", customerId);

            // url is the request path and subUrl the third argument to request. The callers in
            // this class, getMapById and getTocureMapById, each pass a fixed pair.
            getCompositeSubscription().add(
                    apiServices.request(url, RetrofitUtil.encodeParam(params), subUrl)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(new rx.functions.Action0() {
                                @Override
                                public void call() {
                                    // onRequestStart is hooked through doOnSubscribe, so it runs
                                    // when the subscription is made, before any response or error
                                    // callback.
                                    callback.onRequestStart();
                                }
                            })
                            .subscribe(new AbstractObserver() {
                                public void handleResponse(ResponseBody response) {
                                    try {
                                        String responseString = response.string().trim();
                                        // The trimmed raw body reaches onRequestSuccess before
                                        // it is parsed.
                                        callback.onRequestSuccess(responseString);
                                        final BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseString);
                                        // getResponseStatus alone picks the branch. A true status
                                        // passes the data map together with the same trimmed
                                        // string to onGetSuccess. A false status passes only the
                                        // server message to onGetFailure.
                                        boolean baseStatus = baseResponseObject.getResponseStatus();
                                        //正常返回数据
                                        if (baseStatus) {
                                            callback.onGetSuccess(baseResponseObject.getResponseData(), responseString);
                                        } else {
                                            callback.onGetFailure(baseResponseObject.getResponseMessage());
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // If the body cannot be read, the failure goes to
                                        // onRequestError only; none of onRequestSuccess,
                                        // onGetSuccess and onGetFailure runs.
                                        callback.onRequestError(e);
                                    }
                                }

                                @Override
                                public void onNext(Object o) {
                                    // handleResponse expects each emitted item to be a
                                    // ResponseBody, and any other type would fail this cast.
                                    handleResponse((ResponseBody) o);
                                }

                                @Override
                                public void onCompleted() {
                                    // onRequestComplete is called both on completion and on error,
                                    // so each request ends with it whichever way it finishes. The
                                    // encoding failure path below calls it as well.
                                    callback.onRequestComplete();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The Throwable is wrapped in a new Exception, so
                                    // onRequestError sees the original only as its cause.
                                    callback.onRequestError(new Exception(e));
                                    callback.onRequestComplete();
                                }
                            })
            );
        } catch (UnsupportedEncodingException e) {
            // Encoding failed, so no request was built. Only onRequestError and onRequestComplete
            // reach the callback on this path.
            e.printStackTrace();
            callback.onRequestError(e);
            callback.onRequestComplete();
        }
    }

    /**
     * 是否存在账户信息
     *
     * @param username 用户名
     * @param callback 提示信息回调
     */
    public void checkAccountExist(final String username, final AccountCheckCallback callback) {
        // Both arguments are checked before the parameters are built or the callback is used.
        Preconditions.checkNotNull(username, "username == null");
        Preconditions.checkNotNull(callback, "callback == null");
        try {
            Map<String, Object> params = RequestParams.buildCommonParams();
            // The name is sent under the single key account, whether it is a mobile number or an
            // email. login and register instead split it into a mobile or an email key.
            params.put("account", username);
            getCompositeSubscription().add(
                    getService().request("customer/unite/exist", RetrofitUtil.encodeParam(params), "AllinCustomerApiBaseUrl")
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(new rx.functions.Action0() {
                                @Override
                                public void call() {
                                    callback.onRequestStart();
                                }
                            })
                            .subscribe(new AbstractObserver() {
                                public void handleResponse(ResponseBody response) {
                                    try {
                                        String responseString = response.string().trim();
                                        // As in fetchData, the trimmed body reaches
                                        // onRequestSuccess before parsing, so this call also runs
                                        // for a body whose code later falls into the default case.
                                        callback.onRequestSuccess(responseString);
                                        final BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseString);
                                        boolean baseStatus = baseResponseObject.getResponseStatus();
                                        //正常返回数据
                                        if (baseStatus) {
                                            //账户存在
                                            callback.onExist(username, responseString);
                                        } else {
                                            // A false status is resolved by the response code
                                            // rather than the message. Example: code 0B0010 calls
                                            // onMobileNotExist with the same username that was
                                            // passed in. For a listed code, exactly one branch
                                            // callback follows onRequestSuccess.
                                            String responseCode = baseResponseObject.getResponseCode();
                                            // A switch on a String calls hashCode on it, so a null
                                            // response code throws NullPointerException here.
                                            switch (responseCode) {
                                                case "0B0009":
                                                    callback.onMailNotExist(username);
                                                    break;
                                                case "0B0010":
                                                    callback.onMobileNotExist(username);
                                                    break;
                                                case "0B0008":
                                                    // Only the frozen case forwards the server message;
                                                    // the two not-exist cases pass just the username.
                                                    callback.onAccountFreeze(username, baseResponseObject.getResponseMessage());
                                                    break;
                                                default:
                                                    // Any other code throws IllegalArgumentException out
                                                    // of handleResponse. The catch below handles only
                                                    // IOException, so this exception is not turned into
                                                    // an onRequestError call here.
                                                    throw new IllegalArgumentException("未知ResponseCode:" + baseResponseObject.getResponseCode());
                                            }
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Unlike fetchData, this path wraps the IOException in a
                                        // new Exception before onRequestError, so the callback
                                        // sees it as the cause.
                                        callback.onRequestError(new Exception(e));
                                    }
                                }

                                @Override
                                public void onNext(Object o) {
                                    handleResponse((ResponseBody) o);
                                }

                                @Override
                                public void onCompleted() {
                                    callback.onRequestComplete();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An Rx error ends the same way as in fetchData: the wrapped
                                    // error goes to onRequestError, then onRequestComplete.
                                    callback.onRequestError(new Exception(e));
                                    callback.onRequestComplete();
                                }
                            })
            );
        } catch (UnsupportedEncodingException e) {
            // Encoding failed before a request was subscribed, so onRequestStart never runs on
            // this path.
            e.printStackTrace();
            callback.onRequestError(e);
            callback.onRequestComplete();
        }
    }

    /**
     * 获取用户信息
     *
     * @param customerId 用户ID
     * @param callback   请求回调
     */
    public void getUserInfo(final String customerId, final UserInfoCallback callback) {
        // The runner's return value is ignored, and each branch returns null. forSite6, forSite9
        // and forSite15 all call getMapById, while forSite19 is the only branch that calls
        // getTocureMapById, so one UserInfoCallback may see either endpoint's answer.
        SiteUtil.runForSite(new SiteUtil.SiteRunner() {

            @Override
            public Void forSite6() {
                getMapById(customerId, callback);
                return null;
            }

            @Override
            public Void forSite9() {
                getMapById(customerId, callback);
                return null;
            }

            @Override
            public Void forSite15() {
                getMapById(customerId, callback);
                return null;
            }

            @Override
            public Void forSite19() {
                getTocureMapById(customerId, callback);
                return null;
            }
        });
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 请求回调
     */
    public void login(final String username, final String password, final LoginResultCallback callback) {
        // All three arguments are checked before the parameter map is built.
        Preconditions.checkNotNull(username, "username == null");
        Preconditions.checkNotNull(password, "pwd == null");
        Preconditions.checkNotNull(callback, "AllinLoginRequestResultCallback == null");
        Map<String, Object> params = RequestParams.buildCommonParams();
        // PhoneValidator.isMobile picks the key. A name it accepts is sent as mobile, and anything
        // else is sent as email with no further check here.
        if (PhoneValidator.isMobile(username)) {
            params.put("mobile", username);
        } else {
            params.put("email", username);
        }
        // isNew is always the string 1, and passwd carries the password exactly as given.
        params.put("isNew", "1");
        params.put("passwd", password);

        // login uses post with RetrofitUtil.requestBody, not request with encodeParam. So there is
        // no UnsupportedEncodingException branch, and a request is always subscribed.
        getCompositeSubscription().add(
                getService().post("customer/unite/login", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                callback.onRequestStart();
                            }
                        })
                        .subscribe(new AbstractObserver() {
                            public void handleResponse(ResponseBody response) {
                                try {
                                    String responseString = response.string().trim();
                                    callback.onRequestSuccess(responseString);
                                    final BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseString);
                                    boolean baseStatus = baseResponseObject.getResponseStatus();
                                    //正常返回数据
                                    if (baseStatus) {
                                        // onLoginSuccess receives only the data map. The caller
                                        // already got the trimmed string through onRequestSuccess
                                        // just before.
                                        callback.onLoginSuccess(baseResponseObject.getResponseData());
                                    } else {
                                        callback.onLoginFailed();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // Here the IOException reaches onRequestError unwrapped, as in
                                    // fetchData.
                                    callback.onRequestError(e);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((ResponseBody) o);
                            }

                            @Override
                            public void onCompleted() {
                                callback.onRequestComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Rx errors are wrapped, so onRequestError sees the original as
                                // the cause of a new Exception; onRequestComplete then ends the
                                // request.
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }
                        })
        );
    }

    /**
     * 注册
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 请求回调
     */
    public void register(final String username, final String password, final RegisterResultCallback callback) {
        Preconditions.checkNotNull(username, "username == null");
        Preconditions.checkNotNull(password, "pwd == null");
        Preconditions.checkNotNull(callback, "AllinRegisterRequestResultCallback == null");
        Map<String, Object> params = RequestParams.buildCommonParams();
        // Only a name that PhoneValidator.isMobile accepts also sends isCheckMobile as 1. An email
        // name sends no such key.
        if (PhoneValidator.isMobile(username)) {
            params.put("mobile", username);
            params.put("isCheckMobile", "1");
        } else {
            params.put("email", username);
        }
        params.put("isNew", "1");
        params.put("passwd", password);

        // This uses the same post and requestBody form as login, against the create path, so it
        // also has no encoding-failure branch.
        getCompositeSubscription().add(
                getService().post("customer/unite/create", RetrofitUtil.requestBody(params), "AllinCustomerApiBaseUrl")
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .doOnSubscribe(new rx.functions.Action0() {
                            @Override
                            public void call() {
                                callback.onRequestStart();
                            }
                        })
                        .subscribe(new AbstractObserver() {
                            public void handleResponse(ResponseBody response) {
                                try {
                                    String responseString = response.string().trim();
                                    callback.onRequestSuccess(responseString);
                                    final BaseResponseObject baseResponseObject = RequestParams.parseResponse(responseString);
                                    boolean baseStatus = baseResponseObject.getResponseStatus();
                                    //正常返回数据
                                    if (baseStatus) {
                                        // Unlike login, a successful registration passes both the
                                        // data map and the trimmed string.
                                        callback.onRegisterSuccess(baseResponseObject.getResponseData(), responseString);
                                    } else {
                                        callback.onRegisterFailed();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    // A body that cannot be read goes to onRequestError unwrapped,
                                    // and no register callback runs.
                                    callback.onRequestError(e);
                                }
                            }

                            @Override
                            public void onNext(Object o) {
                                handleResponse((ResponseBody) o);
                            }

                            @Override
                            public void onCompleted() {
                                // Only this observer calls super.onCompleted() before
                                // onRequestComplete; the other requests leave it out.
                                super.onCompleted();
                                // onRequestComplete runs after the super call, so whatever
                                // AbstractObserver.onCompleted does has already happened when the
                                // callback is told the request ended.
                                callback.onRequestComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors are wrapped and followed by onRequestComplete, the same
                                // ending as the other requests.
                                callback.onRequestError(new Exception(e));
                                callback.onRequestComplete();
                            }
                        })

        );
    }

    /**
     * 解析返回的用户数据并保存为当前用户
     */
    protected void updateUserInfo(final Map<String, Object> data) {
        // data must not be null, because every branch calls data.get on it directly. The runner's
        // result is the user to store, and a null result means nothing is stored.
        AbstractUser user = SiteUtil.runForSite(new SiteUtil.SiteRunner<AbstractUser>() {

            @Override
            public AbstractUser forSite6() {
                AbstractUser abstractUser = null;
                // Only the first element of data_list is used. An empty list leaves abstractUser
                // null, so updateUserInfo stores nothing.
                List<Map> dataList = (List<Map>) data.get("data_list");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map contentMap = dataList.get(0);
                    // customer_unite supplies the id, role and contact fields. customer_auth
                    // supplies the name parts, the state and the profile fields.
                    Map uniteMap = (Map<String, Object>) contentMap.get("customer_unite");
                    String customerId = MapUtil.getString(uniteMap, "customerId");
                    String customerRole = MapUtil.getString(uniteMap, "customerRole");
                    String email = MapUtil.getString(uniteMap, "email");
                    String mobile = MapUtil.getString(uniteMap, "mobile");

                    Map<String, Object> authMap = (Map<String, Object>) contentMap.get("customer_auth");
                    String firstName = MapUtil.getString(authMap, "firstName");
                    // The full name is lastName followed directly by firstName, with no separator.
                    // Example: lastName A and firstName B give AB.
                    String fullName = MapUtil.getString(authMap, "lastName").concat(firstName);
                    String authCustomerId = MapUtil.getString(authMap, "customerId");
                    String state = MapUtil.getString(authMap, "state");
                    String profession = MapUtil.getString(authMap, "areasExpertise");
                    String hospital = MapUtil.getString(authMap, "company");
                    String school = MapUtil.getString(authMap, "schoolName");
                    String medicalTitle = MapUtil.getString(authMap, "medicalTitle");
                    String clinicalTime = MapUtil.getString(authMap, "clinicalTime");
                    // Each field that StringUtil.isValid accepts adds one profile. The set starts
                    // empty, so a user with none of these fields gets no setProfiles call.
                    HashSet<Profile> profiles = new HashSet<>();
                    if (StringUtil.isValid(profession)) {
                        profiles.add(AllinProfiles.profession);
                    }
                    if (StringUtil.isValid(medicalTitle)) {
                        profiles.add(AllinProfiles.medicalTitle);
                    }
                    if (StringUtil.isValid(fullName)) {
                        profiles.add(AllinProfiles.name);
                    }
                    if (StringUtil.isValid(school)) {
                        profiles.add(AllinProfiles.school);
                    }
                    if (StringUtil.isValid(hospital)) {
                        profiles.add(AllinProfiles.hospital);
                    }
                    if (StringUtil.isValid(clinicalTime)) {
                        profiles.add(AllinProfiles.clinicalTime);
                    }

                    // When getUser returns a stored user, that object is updated in place, and
                    // fields this branch does not set keep their old values on it. A new
                    // AbstractUser is used only when getUser returns null.
                    abstractUser = new AbstractUserControl().getUser();
                    if (abstractUser == null) {
                        abstractUser = new AbstractUser();
                    }
                    abstractUser.setUserId(customerId);
                    // A customerRole that parseIntOrDefault cannot read falls back to the doctor
                    // role's id before getRole is called.
                    abstractUser.setRole(AllinRoles.getRole(AuthorshipIndexUtil.parseIntOrDefault(customerRole, AllinRoles.doctor.getId())));
                    // The same parsed value is stored as the auth state and used to choose the
                    // level.
                    int stateValue = AuthorshipIndexUtil.parseIntOrDefault(state, CertificationUtils.defaultValue());
                    abstractUser.setAuthState(stateValue);
                    // The checks run in order. A V2-passed state yields AUTHENTICATION_V2 first,
                    // even if it would also pass the later tests. Otherwise a state that is
                    // passed, V2 pending or V2 rejected yields AUTHENTICATION, and every other
                    // state yields CUSTOMER.
                    abstractUser.setLevel(
                            CertificationUtils.isV2AuthPassed(stateValue)
                                    ? Level.AUTHENTICATION_V2 :
                                    (CertificationUtils.isAuthPassed(stateValue) || CertificationUtils.isV2PendingReview(stateValue) || CertificationUtils.isV2ReviewRejected(stateValue))
                                            ? Level.AUTHENTICATION :
                                            Level.CUSTOMER
                    );

                    // An empty set skips setProfiles, so a reused user keeps its previous profiles
                    // instead of having them cleared.
                    if (!CollectionUtil.isEmpty(profiles)) {
                        abstractUser.setProfiles(profiles);
                    }


                    // The user name is the mobile number when TextUtils.isEmpty says it is
                    // present, and the email otherwise. Example: an empty mobile and a set email
                    // give the email.
                    abstractUser.setUserName(TextUtils.isEmpty(mobile) ? email : mobile);

                }
                return abstractUser;
            }

            @Override
            public AbstractUser forSite9() {
                AbstractUser abstractUser = null;
                // The same data_list and first-element rule as forSite6 applies. The nested maps
                // are cast to HashMap here, so they must be HashMap instances.
                List<Map> dataList = (List<Map>) data.get("data_list");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map contentMap = dataList.get(0);
                    HashMap<String, Object> uniteMap = (HashMap<String, Object>) contentMap.get("customer_unite");
                    String customerId = MapUtil.getString(uniteMap, "customerId");
                    String customerRole = MapUtil.getString(uniteMap, "customerRole");
                    HashMap<String, Object> authMap = (HashMap<String, Object>) contentMap.get("customer_auth");
                    String state = MapUtil.getString(authMap, "state");
                    // As in forSite6, a stored user is reused and updated in place. Profiles are
                    // not touched in this branch.
                    abstractUser = new AbstractUserControl().getUser();
                    if (abstractUser == null) {
                        abstractUser = new AbstractUser();
                    }
                    abstractUser.setUserId(customerId);

                    //手机号不为空优先显示手机号
                    String email = MapUtil.getString(uniteMap, "email");
                    String mobile = MapUtil.getString(uniteMap, "mobile");
                    if (TextUtils.isEmpty(mobile)) {
                        abstractUser.setUserName(email);
                    } else {
                        abstractUser.setUserName(mobile);
                    }
                    // This branch checks the state through a new certification config instance
                    // rather than the static CertificationUtils calls of the other branches. An
                    // unreadable state falls back to that config's defaultValue.
                    AllinCertificationConfig config = new AllinCertificationConfig();
                    int authState = AuthorshipIndexUtil.parseIntOrDefault(state, config.defaultValue());
                    // Here the level also decides the role. V2 passed reads the role from
                    // customerRole, falling back to practicingPhysician's id. The middle states
                    // force medicalStaff. All other states force registeredUser, whatever
                    // customerRole holds.
                    if (config.isV2AuthPassed(authState)) {
                        abstractUser.setLevel(Level.AUTHENTICATION_V2);
                        abstractUser.setRole(RalradorRoles.getRole(AuthorshipIndexUtil.parseIntOrDefault(customerRole, RalradorRoles.practicingPhysician.getId())));
                    } else if (config.isAuthPassed(authState) || config.isV2PendingReview(authState) || config.isV2ReviewRejected(authState)) {
                        abstractUser.setLevel(Level.AUTHENTICATION);
                        abstractUser.setRole(RalradorRoles.medicalStaff);
                    } else {
                        abstractUser.setLevel(Level.CUSTOMER);
                        abstractUser.setRole(RalradorRoles.registeredUser);
                    }

                    // The stored auth state is not authState. An empty or 0 customerId in
                    // customer_auth stores -2; otherwise state is parsed with -2 as the fallback.
                    // Example: auth customerId 0 and state 3 store -2, while the level is still
                    // chosen from 3.
                    if (TextUtils.isEmpty(MapUtil.getString(authMap, "customerId"))
                            || "0".equals(MapUtil.getString(authMap, "customerId"))) {
                        abstractUser.setAuthState(-2);
                    } else {
                        abstractUser.setAuthState(AuthorshipIndexUtil.parseIntOrDefault(state, -2));
                    }

                }
                return abstractUser;
            }

            @Override
            public AbstractUser forSite15() {
                AbstractUser abstractUser = null;
                // This branch reads the same keys as forSite6 and differs only in how the role is
                // chosen.
                List<Map> dataList = (List<Map>) data.get("data_list");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map contentMap = dataList.get(0);
                    Map uniteMap = (Map<String, Object>) contentMap.get("customer_unite");
                    String customerId = MapUtil.getString(uniteMap, "customerId");
                    String customerRole = MapUtil.getString(uniteMap, "customerRole");
                    String email = MapUtil.getString(uniteMap, "email");
                    String mobile = MapUtil.getString(uniteMap, "mobile");

                    Map<String, Object> authMap = (Map<String, Object>) contentMap.get("customer_auth");
                    String firstName = MapUtil.getString(authMap, "firstName");
                    String fullName = MapUtil.getString(authMap, "lastName").concat(firstName);
                    String authCustomerId = MapUtil.getString(authMap, "customerId");
                    String state = MapUtil.getString(authMap, "state");
                    String profession = MapUtil.getString(authMap, "areasExpertise");
                    String hospital = MapUtil.getString(authMap, "company");
                    String school = MapUtil.getString(authMap, "schoolName");
                    String medicalTitle = MapUtil.getString(authMap, "medicalTitle");
                    String clinicalTime = MapUtil.getString(authMap, "clinicalTime");
                    HashSet<Profile> profiles = new HashSet<>();
                    if (StringUtil.isValid(profession)) {
                        profiles.add(AllinProfiles.profession);
                    }
                    if (StringUtil.isValid(medicalTitle)) {
                        profiles.add(AllinProfiles.medicalTitle);
                    }
                    if (StringUtil.isValid(fullName)) {
                        profiles.add(AllinProfiles.name);
                    }
                    if (StringUtil.isValid(school)) {
                        profiles.add(AllinProfiles.school);
                    }
                    if (StringUtil.isValid(hospital)) {
                        profiles.add(AllinProfiles.hospital);
                    }
                    if (StringUtil.isValid(clinicalTime)) {
                        profiles.add(AllinProfiles.clinicalTime);
                    }

                    abstractUser = new AbstractUserControl().getUser();
                    if (abstractUser == null) {
                        abstractUser = new AbstractUser();
                    }
                    abstractUser.setUserId(customerId);
                    // Role code 6 maps straight to trainee without a getRole call. Any other value
                    // goes through getRole, with registeredUser's id used when customerRole cannot
                    // be parsed.
                    abstractUser.setRole("6".equals(customerRole) ? YidingRoles.trainee : YidingRoles.getRole(AuthorshipIndexUtil.parseIntOrDefault(customerRole, YidingRoles.registeredUser.getId())));
                    int stateValue = AuthorshipIndexUtil.parseIntOrDefault(state, CertificationUtils.defaultValue());
                    abstractUser.setAuthState(stateValue);
                    abstractUser.setLevel(
                            CertificationUtils.isV2AuthPassed(stateValue)
                                    ? Level.AUTHENTICATION_V2 :
                                    (CertificationUtils.isAuthPassed(stateValue) || CertificationUtils.isV2PendingReview(stateValue) || CertificationUtils.isV2ReviewRejected(stateValue))
                                            ? Level.AUTHENTICATION :
                                            Level.CUSTOMER
                    );

                    if (!CollectionUtil.isEmpty(profiles)) {
                        abstractUser.setProfiles(profiles);
                    }


                    // The name rule is the same as forSite6: the mobile number when present,
                    // otherwise the email.
                    abstractUser.setUserName(TextUtils.isEmpty(mobile) ? email : mobile);

                }
                return abstractUser;
            }

            @Override
            public AbstractUser forSite19() {
                AbstractUser abstractUser = null;
                // This branch reads dataList, then authMap and uniteMap, instead of data_list,
                // customer_auth and customer_unite. A map that uses the other keys yields no user
                // here.
                List<Map> dataList = (List<Map>) data.get("dataList");
                if (!CollectionUtil.isEmpty(dataList)) {
                    Map contentMap = dataList.get(0);
                    Map<String, Object> authMap = (Map<String, Object>) contentMap.get("authMap");
                    Map<String, Object> uniteMap = (Map<String, Object>) contentMap.get("uniteMap");
                    String customerId = MapUtil.getString(uniteMap, "customerId");
                    String state = MapUtil.getString(authMap, "state");
                    String customerRole = MapUtil.getString(uniteMap, "customerRole");

                    abstractUser = new AbstractUserControl().getUser();
                    if (abstractUser == null) {
                        abstractUser = new AbstractUser();
                    }
                    abstractUser.setUserId(customerId);
                    // The auth state and level follow forSite6. No profiles and no user name are
                    // set, so a reused user keeps its old ones.
                    int stateValue = AuthorshipIndexUtil.parseIntOrDefault(state, CertificationUtils.defaultValue());
                    abstractUser.setAuthState(stateValue);
                    abstractUser.setLevel(CertificationUtils.isV2AuthPassed(stateValue)
                            ? Level.AUTHENTICATION_V2 :
                            (CertificationUtils.isAuthPassed(stateValue) || CertificationUtils.isV2PendingReview(stateValue) || CertificationUtils.isV2ReviewRejected(stateValue))
                                    ? Level.AUTHENTICATION :
                                    Level.CUSTOMER
                    );
                    // The role falls back to registeredUser's id when customerRole cannot be
                    // parsed.
                    abstractUser.setRole(TocuredtRoles.getRole(AuthorshipIndexUtil.parseIntOrDefault(customerRole, TocuredtRoles.registeredUser.getId())));
                }
                return abstractUser;
            }

        });

        // Only a non-null result is stored. Any exception from setUser is printed and swallowed,
        // so the caller gets no signal that storing failed.
        if (user != null) {
            try {
                new AbstractUserControl().setUser(user);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取MAP
     *
     * @param customerId 用户ID
     * @param callback   请求回调
     */
    public void getMapById(final String customerId, final UserInfoCallback callback) {
        // This passes a fixed path and base URL key to the shared fetchData flow, so its callback
        // order is the one described there.
        fetchData(getService(), customerId, "customer/unite/v2/getMapById", "AllinCustomerApiBaseUrl", callback);
    }

    /**
     * 获取Tocure MAP
     *
     * @param customerId 用户ID
     * @param callback   请求回调
     */
    public void getTocureMapById(final String customerId, final UserInfoCallback callback) {
        // This uses the same fetchData flow as getMapById, with a different path and base URL key.
        fetchData(getService(), customerId, "tocure/customer/unite/v1/getMapByCustomerId", "AppBaseUrl", callback);
    }

    /**
     * The raw body goes to onRequestSuccess first. Then exactly one of the others follows: the
     * account exists, or the answer code says the mobile number (0B0010) or the mail (0B0009) is
     * not registered, or the account is frozen (0B0008).
     */
    public interface AccountCheckCallback extends RequestCallback<String> {
        /**
         * 账户已经存在
         *
         * @param username       用户名
         * @param responseString 返回的完整字符串
         */
        void onExist(String username, String responseString);

        /**
         * 返回码为0B0010：手机号未注册
         *
         * @param username 用户名
         */
        void onMobileNotExist(String username);

        /**
         * 返回码为0B0009：邮箱未注册
         *
         * @param username 用户名
         */
        void onMailNotExist(String username);

        /**
         * 返回码为0B0008：账户已冻结
         *
         * @param username 用户名
         * @param message  提示信息
         */
        void onAccountFreeze(String username, String message);
    }

    /**
     * onRequestSuccess gets the raw body before onLoginSuccess or onLoginFailed. A failed login
     * carries no message.
     */
    public interface LoginResultCallback extends RequestCallback<String> {
        /**
         * 登录成功
         *
         * @param data 请求结果
         */
        void onLoginSuccess(Map<String, Object> data);

        /**
         * 登录失败
         */
        void onLoginFailed();
    }

    /**
     * onRequestSuccess gets the raw body before onRegisterSuccess or onRegisterFailed. A failed
     * registration carries no message.
     */
    public interface RegisterResultCallback extends RequestCallback<String> {
        /**
         * 注册成功
         *
         * @param data           请求到的数据
         * @param responseString 请求的完整字符串
         */
        void onRegisterSuccess(Map<String, Object> data, String responseString);

        /**
         * 注册失败
         */
        void onRegisterFailed();
    }

    /**
     * onRequestSuccess gets the raw body; then onGetSuccess with the user data, or onGetFailure
     * with the server's message.
     */
    public interface UserInfoCallback extends RequestCallback<String> {
        /**
         * 获取到的数据
         *
         * @param data           获取到的用户数据
         * @param responseString 返回的完整字符串
         */
        void onGetSuccess(Map<String, Object> data, String responseString);

        /**
         * 请求失败时的提示信息
         *
         * @param message 提示信息
         */
        void onGetFailure(String message);
    }

}
