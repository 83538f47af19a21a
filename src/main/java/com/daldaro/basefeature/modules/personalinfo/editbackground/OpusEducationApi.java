/*
 * Sends create, update and delete requests for opus, continuingEducation, education, honor,
 * patent, fund, social and occupation records, plus one education list query, and reports each
 * outcome through ResultCallback. Every method builds the same RxJava chain: the service call runs
 * on the io scheduler, results arrive on the Android main thread, doOnSubscribe fires onStart,
 * onNext turns the body into a string for onSuccess, and onError runs the base observer before
 * reporting. Creates and deletes use requestSubmit, updates use requestUpdate, and the query uses
 * requestQuery. The class has no fields of its own, so calls need no set order and may overlap.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Each method sends one request for a profile section and hands the raw response text to a
 * ResultCallback. Every subscription is added to the composite from BaseModel, so it shares that
 * composite's lifetime. Failures carry no detail: the error code passed on is always 1.
 */
public class OpusEducationApi extends BaseModel {
    /**
     * 作品信息修改
     */
    public void updateOpus(Map params, final ResultCallback callback) {
        // The map is converted by RetrofitUtil.requestBody and sent to the v3 opus update path
        // through requestUpdate. Adding the returned Subscription to BaseModel's composite means
        // that unsubscribing the composite also cancels this request and stops any later callback.
        getCompositeSubscription().add(getService().requestUpdate("customer/opus/v3/update", RetrofitUtil.requestBody(params))
            .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                // onStart is reported from this action, when the request is subscribed, not from
                // the observer below. Code that must run once per request should not rely on
                // onSuccess or onError alone, because an unreadable body triggers neither.
                @Override
                public void call() {
                    callback.onStart();
                }
            }).subscribe(new AbstractObserver() {

                public void handleBody(ResponseBody body) {
                    try {
                        // Because observeOn sits above subscribe, this read happens on the main
                        // thread, so any I/O still pending in the body runs on the UI thread;
                        // body.string() also closes the body, so it can be read only once.
                        String json = body.string();
                        callback.onSuccess(json);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNext(Object o) {
                    // The cast assumes the service emits ResponseBody. No parsing happens here:
                    // the caller receives the raw text and must decode it and check any status it
                    // carries.
                    handleBody((ResponseBody) o);
                }
                @Override
                public void onError(Throwable e) {
                    // super.onError sees the throwable first; the throwable itself is not passed
                    // on, so any logging or inspection of the cause has to happen in the base
                    // observer.
                    super.onError(e);
                    callback.onError(1);
                }
            }));
    }
    /**
     * 作品信息添加
     */
    public void createOpus(Map params, final ResultCallback callback) {
        // Creation goes through requestSubmit rather than requestUpdate, on the v3 opus create
        // path; otherwise the chain matches updateOpus, including the threads on which onStart and
        // the result callbacks run.
        getCompositeSubscription().add(getService().requestSubmit("customer/opus/v3/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // The chain is subscribed exactly once per call, so each createOpus call
                        // produces one onStart, even if the request later fails before any
                        // response arrives.
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 作品信息删除
     */
    public void deleteOpus(Map params, final ResultCallback callback) {
        // Deletion uses the v2 opus path while create and update use v3, so a path version change
        // for one operation does not carry over to the others; requestSubmit carries it, as it
        // does the create.
        getCompositeSubscription().add(getService().requestSubmit("customer/opus/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            // A reply whose text describes a failed delete still lands in
                            // onSuccess; only errors raised by the Observable itself reach
                            // onError.
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 继续 教育
     */
    public void updateContinuingEducation(Map params, final ResultCallback callback) {
        // Continuing-education updates use requestUpdate on the v3 path, matching the opus group;
        // the caller's map goes to RetrofitUtil.requestBody without being read or changed by this
        // class.
        getCompositeSubscription().add(getService().requestUpdate("customer/continuingEducation/v3/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // callback must not be null: onStart, onSuccess and onError are all called
                        // on it without a check.
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            // The body is read in full before onSuccess is called, so onSuccess
                            // never gets a partly read string; an empty body yields an empty
                            // string.
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 继续 教育
     */
    public void createContinuingEducation(Map params, final ResultCallback callback) {
        // Creates a continuing-education record through requestSubmit on the v3 create path; the
        // subscription joins the same composite as every other request here, so unsubscribing it
        // cancels all of them together.
        getCompositeSubscription().add(getService().requestSubmit("customer/continuingEducation/v3/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 继续 教育
     */
    public void deleteContinuingEducation(Map params, final ResultCallback callback) {
        // Deletion for continuing education, like opus, uses the v2 path while its create and
        // update use v3; the chain itself is identical to the others.
        getCompositeSubscription().add(getService().requestSubmit("customer/continuingEducation/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 教育 信息
     */
    public void deleteEducation(Map params, final ResultCallback callback) {
        // Education records use the v2 paths for all three operations, unlike the opus and
        // continuing-education groups; delete goes through requestSubmit like create.
        getCompositeSubscription().add(getService().requestSubmit("customer/education/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            // onSuccess runs on the main thread because of observeOn, so the
                            // caller may update views directly from it.
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 教育 信息
     */
    public void createEducation(Map params, final ResultCallback callback) {
        // Education creation through requestSubmit on the v2 create path. The method returns right
        // after subscribing; results arrive later through the callback.
        getCompositeSubscription().add(getService().requestSubmit("customer/education/v2/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        // This runs on the thread that called createEducation, before the request
                        // is scheduled on io, because doOnSubscribe sits below subscribeOn; a call
                        // from a background thread therefore runs onStart there too.
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 教育 信息
     */
    public void updateEducation(Map params, final ResultCallback callback) {
        // Education update through requestUpdate on the v2 path; like every update here it differs
        // from the matching create only in the service method and the last segment of the path.
        getCompositeSubscription().add(getService().requestUpdate("customer/education/v2/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 荣誉信息
     */
    public void deleteHonor(Map params, final ResultCallback callback) {
        // Honor records follow the education layout: v2 paths, requestSubmit for delete and
        // create, requestUpdate for update.
        getCompositeSubscription().add(getService().requestSubmit("customer/honor/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            // The string is handed over as is; the caller decides from its content
                            // whether the delete succeeded.
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 荣誉信息
     */
    public void createHonor(Map params, final ResultCallback callback) {
        // Honor creation on the v2 create path; if requestBody or getService throws while the
        // chain is being built, the exception leaves this method and no callback fires.
        getCompositeSubscription().add(getService().requestSubmit("customer/honor/v2/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 荣誉信息
     */
    public void updateHonor(Map params, final ResultCallback callback) {
        // Honor update through requestUpdate; two quick calls produce two independent requests in
        // the composite, and their callbacks may arrive in either order.
        getCompositeSubscription().add(getService().requestUpdate("customer/honor/v2/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 专利信息
     */
    public void deletePatent(Map params, final ResultCallback callback) {
        // Patent deletion on the v2 path through requestSubmit; the composite keeps the
        // subscription until it is removed or unsubscribed, and nothing in this class does either.
        getCompositeSubscription().add(getService().requestSubmit("customer/patent/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The base observer's onError runs before the callback, so whatever it
                        // does happens before the caller reacts to the failure.
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 专利信息
     */
    public void createPatent(Map params, final ResultCallback callback) {
        // Patent creation on the v2 create path, otherwise identical to createHonor.
        getCompositeSubscription().add(getService().requestSubmit("customer/patent/v2/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 专利信息
     */
    public void updatePatent(Map params, final ResultCallback callback) {
        // Patent update through requestUpdate on the v2 path; params goes straight to requestBody,
        // so this class does not guard against a null or empty map.
        getCompositeSubscription().add(getService().requestUpdate("customer/patent/v2/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 基金信息
     */
    public void deleteFund(Map params, final ResultCallback callback) {
        // Fund deletion on the v2 path; as in every delete here, the request goes through
        // requestSubmit, not a separate delete service method.
        getCompositeSubscription().add(getService().requestSubmit("customer/fund/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 基金信息
     */
    public void createFund(Map params, final ResultCallback callback) {
        // Fund creation through requestSubmit on the v2 create path.
        getCompositeSubscription().add(getService().requestSubmit("customer/fund/v2/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 基金信息
     */
    public void updateFund(Map params, final ResultCallback callback) {
        // Fund update through requestUpdate on the v2 path; the reply text goes to onSuccess
        // without any check of what it says.
        getCompositeSubscription().add(getService().requestUpdate("customer/fund/v2/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 社会任职信息
     */
    public void updateSocial(Map params, final ResultCallback callback) {
        // Social records: update through requestUpdate on the v2 path. onStart still comes before
        // any result, because the chain is built the same way as in the other methods.
        getCompositeSubscription().add(getService().requestUpdate("customer/social/v2/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 社会任职信息
     */
    public void createSocial(Map params, final ResultCallback callback) {
        // Social record creation through requestSubmit on the v2 create path.
        getCompositeSubscription().add(getService().requestSubmit("customer/social/v2/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 社会任职信息
     */
    public void deleteSocial(Map params, final ResultCallback callback) {
        // Social record deletion through requestSubmit on the v2 delete path.
        getCompositeSubscription().add(getService().requestSubmit("customer/social/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 工作信息
     */
    public void deleteOccupation(Map params, final ResultCallback callback) {
        // Occupation deletion on the v2 path; the occupation group uses v2 for all three
        // operations, as education, honor, patent, fund and social do.
        getCompositeSubscription().add(getService().requestSubmit("customer/occupation/v2/delete", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 工作信息
     */
    public void createOccupation(Map params, final ResultCallback callback) {
        // Occupation creation through requestSubmit on the v2 create path.
        getCompositeSubscription().add(getService().requestSubmit("customer/occupation/v2/create", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 工作信息
     */
    public void updateOccupation(Map params, final ResultCallback callback) {
        // Occupation update through requestUpdate on the v2 path; it is one of the twenty-four
        // create, update and delete methods, all built on the same chain.
        getCompositeSubscription().add(getService().requestUpdate("customer/occupation/v2/update", RetrofitUtil.requestBody(params))
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onStart();
                    }
                }).subscribe(new AbstractObserver() {

                    public void handleBody(ResponseBody body) {
                        try {
                            String json = body.string();
                            callback.onSuccess(json);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(1);
                    }
                }));
    }
    /**
     * 教育数据列表
     */
    public void getEducationMapList(Map params, final ResultCallback callback) {
        // This is the only method whose arguments come from encodeParam instead of requestBody,
        // and the only one wrapped in a try for UnsupportedEncodingException.
        try {
            // The query goes through requestQuery on the comm/data/education/v2/getMapList path;
            // the rest of the chain matches the record methods, so the list arrives as raw text in
            // onSuccess.
            getCompositeSubscription().add(getService().requestQuery("comm/data/education/v2/getMapList", RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            // As elsewhere, onStart runs during subscription on the calling
                            // thread, before the query is scheduled on io.
                            callback.onStart();
                        }
                    }).subscribe(new AbstractObserver() {
                        @Override
                        public void onNext(Object o) {
                            // onNext is declared before handleBody in this observer, but the
                            // behaviour is the same as in the other methods.
                            handleBody((ResponseBody) o);
                        }
                        public void handleBody(ResponseBody body) {
                            try {
                                String json = body.string();
                                // The caller receives the list as unparsed text and must decode it
                                // itself.
                                callback.onSuccess(json);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onError(1);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // If encoding throws, nothing is subscribed, and the callback gets none of onSuccess,
            // onError or onStart.
            e.printStackTrace();
        }
    }
    /**
     * Callers implement this; each request here calls onStart first, then onSuccess with each body
     * received or onError on failure.
     */
    public interface ResultCallback {

        /**
         * json is the raw response text; nothing here checks that it is valid JSON or non-empty.
         */
        void onSuccess(String json);

        void onError(int errorCode);

        /**
         * Fired when the request is subscribed, before onSuccess or onError, from an action
         * separate from both.
         */
        void onStart();

    }
}
