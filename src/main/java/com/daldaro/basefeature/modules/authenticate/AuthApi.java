/*
 * Requests two paged lists for one customer through the service and subscription container
 * inherited from AccountApi. Each method checks its arguments and builds a map from the common
 * params plus its own fields. It encodes that map and sends the request on the io scheduler, with
 * results observed on the Android main thread. The RequestCallback sees onRequestStart at
 * subscribe time, then either the trimmed body text through onRequestSuccess or an exception
 * through onRequestError, and finally onRequestComplete. Each subscription is added to the
 * composite returned by getCompositeSubscription.
 */
package com.daldaro.basefeature.modules.authenticate;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.ResponseBody;

public class AuthApi extends AccountApi {

    /**
     * <p>获取认证列表</p>
     *
     * @param customerId 客户ID
     * @param state      状态
     * @param sortType   排序类型
     * @param firstResult 分页开始位
     * @param maxResult 分页大小
     */
    public void getCustomerMapList(String customerId, int state, int sortType, long firstResult, long maxResult, final RequestCallback<String> callback) throws UnsupportedEncodingException {
        // A null customerId or callback stops the call before any request is built; the numeric
        // arguments are not range-checked.
        Preconditions.checkNotNull(customerId, "customerId == null");
        Preconditions.checkNotNull(callback, "callback == null");

        // Numbers are sent as strings. For example, firstResult 20 and maxResult 10 become "20"
        // and "10".
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("state", String.valueOf(state));
        params.put("sortType", String.valueOf(sortType));
        params.put("firstResult", String.valueOf(firstResult));
        params.put("maxResult", String.valueOf(maxResult));

        // The method declares UnsupportedEncodingException and nothing here catches it, so such a
        // failure reaches the caller and no callback is invoked.
        getCompositeSubscription().add(getService()
                .request(
                        "customer/auth/process/v3/getMapList",
                        RetrofitUtil.encodeParam(params),
                        "AllinCustomerApiBaseUrl"
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    // doOnSubscribe sits below subscribeOn, so onRequestStart runs on the thread
                    // that calls subscribe, before the request moves to the io thread.
                    @Override
                    public void call() {
                        callback.onRequestStart();
                    }
                })
                .subscribe(new AbstractObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // The whole body is read as a trimmed string. A read failure goes to
                            // onRequestError instead of onRequestSuccess.
                            String response = responseBody.string().trim();
                            callback.onRequestSuccess(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Only reading the body failed here, not the stream, so onCompleted
                            // still follows. The callback then sees onRequestError and afterwards
                            // onRequestComplete.
                            callback.onRequestError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // onRequestComplete is called on both the completion path and the error
                        // path.
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The throwable is wrapped, so onRequestError always receives an Exception.
                        callback.onRequestError(new Exception(e));
                        // Rx delivers either onCompleted or onError, never both, so calling
                        // onRequestComplete here keeps it to exactly one call per request.
                        callback.onRequestComplete();
                    }
                })
        );


    }

    /**
     *<p> 获取附加图片列表 </p>
     *
     * @param customerId 客户ID
     * @param firstResult 分页开始位
     * @param maxResult 分页大小
     */
    public void getAttachmentMapList(String customerId,long firstResult, long maxResult, final RequestCallback<String> callback) throws UnsupportedEncodingException {
        Preconditions.checkNotNull(customerId, "customerId == null");
        Preconditions.checkNotNull(callback, "callback == null");

        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", customerId);
        params.put("firstResult", String.valueOf(firstResult));
        params.put("maxResult", String.valueOf(maxResult));
        // Unlike the other entries, this value is a fixed Integer 5 rather than a string, and it
        // is the same on every call.
        params.put("attUseFlag", 5);

        // Same pipeline and callback sequence as getCustomerMapList, with a different request path
        // and no state or sortType fields.
        getCompositeSubscription().add(getService()
                .request(
                        "customer/auth/attachment/v2/getMapList",
                        RetrofitUtil.encodeParam(params),
                        "AllinCustomerApiBaseUrl"
                )
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onRequestStart();
                    }
                })
                .subscribe(new AbstractObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Same handling as getCustomerMapList. The body is trimmed, and a read
                            // failure is reported through onRequestError.
                            String response = responseBody.string().trim();
                            callback.onRequestSuccess(response);
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onRequestError(e);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        callback.onRequestComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onRequestError(new Exception(e));
                        callback.onRequestComplete();
                    }
                })
        );


    }
}
