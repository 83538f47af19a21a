/*
 * Sends requests through a Retrofit API service and reports the outcome to a CallBack. Each
 * request is built from mApiService, subscribed on the RxJava io scheduler and observed on the
 * Android main thread, and its subscription is added to the inherited mSubscriptions. Replies
 * arrive as BaseResponse<Object> and go to onSuccess, stream failures go to onError, and a normal
 * end goes to onCompleted. Exceptions thrown while setting up the call also go to onError.
 */
package com.daldaro.aspectlibrary.http;

import android.util.Log;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.http.retrofit.BaseRetrofitImpl;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitHelper;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;

public class RetrofitHttpModel<Content> extends BaseRetrofitImpl {
  public static final String TAG = "RetrofitHttpModel";

  {
    // This instance initializer runs for every new model before the constructor body, so whatever
    // BaseRetrofitImpl.onCreate prepares is done before get or post touch mApiService and
    // mSubscriptions.
    onCreate();
  }

  /**
   * 请求APi
   *
   * @param method
   * @param params
   */
  public void get(String method, Content params, final CallBack callBack) {
    Log.i(TAG, method + "\r\n----------> get data---" + RetrofitUtil
        .toJSONStr(params));
    // Exceptions thrown while building or subscribing are printed and passed to callBack.onError,
    // as are failures raised through the observer.
    try {
      // RetrofitUtil.encodeParam puts params into the request's encoded form. Because of
      // observeOn(mainThread), all three callback methods run on the Android main thread.
      mSubscriptions.add(mApiService.get(method, RetrofitUtil
          .encodeParam(params))
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new AbstractObserver<BaseResponse<Object>>() {
            @Override public void onCompleted() {
              callBack.onCompleted();
            }
            @Override public void onError(Throwable e) {
              callBack.onError(e);
            }
            @Override public void onNext(BaseResponse<Object> data) {
              callBack.onSuccess(data);
            }
          }));
    } catch (Exception e) {
      e.printStackTrace();
      callBack.onError(e);
    }
  }

  /**
   * AspectLibApp.getmUrl() is passed as the method argument.
   */
  public void post(Content data, CallBack mCallBack) {
    this.post(AspectLibApp.getmUrl(), data, mCallBack);
  }

  /**
   * A String argument lands here rather than in post(Content, ...). It is sent unchanged as the
   * JSON body and is not serialised again.
   */
  public void post(String json, CallBack mCallBack) {
    this.post(AspectLibApp.getmUrl(), json, mCallBack);
  }

  public void post(String method, Content data, final CallBack callBack) {
    Log.i(TAG, "----------> post data---" + RetrofitUtil
        .toJSONStr(data));
    try {
      // Unlike the String path, RetrofitUtil.requestBody serialises data before sending.
      mSubscriptions.add(mApiService.post(method, RetrofitUtil
          .requestBody(data))
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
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
            public void onNext(BaseResponse<Object> data) {
              callBack.onSuccess(data);
            }
          }));
    } catch (Exception e) {
      e.printStackTrace();
      callBack.onError(e);
    }
  }

  public void post(String method, String json, final CallBack callBack) {
    Log.i(TAG,"----------> post data---" + json);
    try {
      // The string is wrapped as is in a RequestBody of type RetrofitHelper.MEDIA_TYPE_JSON.
      mSubscriptions.add(mApiService.post(method, RequestBody
          .create(RetrofitHelper.MEDIA_TYPE_JSON,json))
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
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
            public void onNext(BaseResponse<Object> data) {
              callBack.onSuccess(data);
            }
          }));
    } catch (Exception e) {
      e.printStackTrace();
      callBack.onError(e);
    }
  }
}
