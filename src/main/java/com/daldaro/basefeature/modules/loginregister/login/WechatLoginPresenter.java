/*
 * Runs the WeChat login. It asks ShareSDK to authorize the WeChat platform, takes the union id,
 * open id and access token from the platform's stored data, and posts the union id to a login
 * endpoint chosen by the current site. Progress and results flow only through the
 * WechatLoginListener passed to login. The inner task uses the outer presenter's service and
 * composite subscription, so besides the credentials and the endpoint it keeps no state of its
 * own.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginListener;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

class WechatLoginPresenter extends LoginContract.LoginPresenter {

    @Override
    public void login(final WechatLoginListener listener) {
        // onLoginStart fires before the platform lookup, so the listener sees a start even
        // when authorization fails immediately.
        listener.onLoginStart();

        // A null platform ends the attempt at once with an exception; neither authorize nor
        // onLoginFinish follows.
        final Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if (platform == null) {
            listener.onException(new Exception("微信授权失败"));
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // All three values are required. If any is null or empty, the attempt stops with
                // an exception and no request is sent.
                final PlatformDb db = platform.getDb();
                final String unionId = db.get("unionid");
                final String openId = db.get("openid");
                final String token = db.getToken();

                if (TextUtils.isEmpty(unionId) || TextUtils.isEmpty(openId)
                        || TextUtils.isEmpty(token)) {
                    listener.onException(new Exception("微信授权失败"));
                    return;
                }
                // Each site maps to its own endpoint path and base-URL key; the credentials passed
                // are the same for every site.
                final UnionLoginTask task = SiteUtil.runForSite(new SiteUtil.SiteRunner<UnionLoginTask>() {
                    @Override
                    public UnionLoginTask forSite6() {
                        return new UnionLoginTask(unionId, openId, token,
                                "customer/unite/v2/weixinLogin", "AllinCustomerApiBaseUrl");
                    }

                    @Override
                    public UnionLoginTask forSite9() {
                        return new UnionLoginTask(unionId, openId, token,
                                "med/customer/unite/v2/updateWinxinLogin", "AppBaseUrl");
                    }

                    @Override
                    public UnionLoginTask forSite15() {
                        return new UnionLoginTask(unionId, openId, token,
                                "yiding/customer/unite/weixinLogin", "AppBaseUrl");
                    }

                    @Override
                    public UnionLoginTask forSite19() {
                        return new UnionLoginTask(unionId, openId, token,
                                "tocure/customer/unite/v1/weixinLogin", "AppBaseUrl");
                    }
                });

                task.execute(listener);
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Authorization errors go to onException only, with the original throwable.
                listener.onException(throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                // A user cancel is reported as a plain finish with no exception, so no error
                // reaches the listener.
                listener.onLoginFinish();
            }
        });
        // The outcome arrives later through the listener set just above, which is why it must be
        // registered before this call.
        platform.authorize();
    }

    /**
     * Holds one authorized WeChat identity and its target endpoint. It is an inner class so
     * execute can reach the presenter's service and subscription.
     */
    private class UnionLoginTask {

        private final String unionId;
        private final String openId;
        private final String token;
        private final String path;
        private final String baseUrlKey;

        private UnionLoginTask(String unionId, String openId, String token,
                               String path, String baseUrlKey) {
            this.unionId = unionId;
            this.openId = openId;
            this.token = token;
            this.path = path;
            this.baseUrlKey = baseUrlKey;
        }

        void execute(final WechatLoginListener listener) {
            // Only the union id and the common parameters are posted; the open id and token stay
            // in the task and go back to the listener on a failed status. On site nine the role
            // "5" is added as well.
            Map<String, Object> params = RequestParams.buildCommonParams();
            params.put("unionid", unionId);
            if (SiteUtil.isSiteNine()) {
                params.put("platformRole", "5");
            }
            // Adding to the inherited composite subscription lets the presenter unsubscribe this
            // request together with its others. Work runs on the IO scheduler and results arrive
            // on the Android main thread. doOnSubscribe calls onLoginStart again, so a full
            // attempt reports a start twice.
            getCompositeSubscription().add(
                    getService().post(path,
                            RetrofitUtil.requestBody(params),
                            baseUrlKey)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .doOnSubscribe(new rx.functions.Action0() {
                                @Override
                                public void call() {
                                    listener.onLoginStart();
                                }
                            }).subscribe(new AbstractObserver<ResponseBody>() {
                                @Override
                                public void onCompleted() {
                                    listener.onLoginFinish();
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // A transport error is wrapped in a new Exception and followed
                                    // by onLoginFinish, since onCompleted does not run after an
                                    // error.
                                    listener.onException(new Exception(throwable));
                                    listener.onLoginFinish();
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        // The body can be read only once. The raw trimmed text
                                        // goes to onRequestSuccess before parsing, including for
                                        // failed responses.
                                        String result = responseBody.string().trim();
                                        listener.onRequestSuccess(result);
                                        BaseResponseObject responseObject = RequestParams.parseResponse(result);
                                        // A true status sends the response data to onLoginSuccess,
                                        // and an exception the listener throws there is caught and
                                        // sent to onException. A false status calls onLoginError
                                        // with the token and open id.
                                        if (responseObject.getResponseStatus()) {
                                            try {
                                                listener.onLoginSuccess(responseObject.getResponseData());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                listener.onException(e);
                                            }
                                        } else {
                                            listener.onLoginError(token, openId);
                                        }
                                    } catch (IOException e) {
                                        // A failure reading the body is reported here without
                                        // being rethrown, so the stream still completes and
                                        // onLoginFinish follows.
                                        e.printStackTrace();
                                        listener.onException(e);
                                    }
                                }
                            }));
        }
    }
}
