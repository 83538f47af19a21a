/*
 * Uploads a review attachment through commonService.createReviewAttachment in two ways. One builds
 * the body with RetrofitUtil.requestBody; the other serializes the map to JSON with Gson and wraps
 * the bytes in a ByteRequestBody together with a ProgressListener. Both run the request on
 * RxJava's io scheduler, report on the Android main thread, register the subscription in the
 * inherited mSubscriptions and hand the full BaseResponse<ReviewAttachment> to onSuccess. Both
 * accept a null callBack, in which case the upload still runs but its outcome is dropped.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.common.retrofithttputil.request.ByteRequestBody;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.google.gson.Gson;

import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.review.ReviewAttachment;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewAttachmentApi extends ServiceProvider {
    public ReviewAttachmentApi() {
        // The inherited onCreate runs once per instance, here.
        onCreate();
    }

    public void uploadReviewAttachment(Map map, final CallBack<BaseResponse<ReviewAttachment>> callBack) {
        // There is no try block here, so any exception thrown by RetrofitUtil.requestBody or while
        // subscribing reaches the caller instead of being printed.
        mSubscriptions.add(commonService.createReviewAttachment(RetrofitUtil.requestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver() {
                    public void handleResponse(BaseResponse<ReviewAttachment> baseResponse) {
                        if (baseResponse.getResponseStatus()) {
                            // The CallBack's type fixes the success value as the whole
                            // BaseResponse<ReviewAttachment>, and that is what is passed.
                            if (callBack != null)
                                callBack.onSuccess(baseResponse);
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
                    public void onError(Throwable e) {
                        if (callBack != null)
                            callBack.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw cast makes the ReviewAttachment type argument unchecked at
                        // runtime.
                        handleResponse((BaseResponse) o);
                    }
                }));
    }

    /**
     * The listener is handed to ByteRequestBody; how and when it is notified is decided by that
     * class.
     */
    public void uploadReviewAttachmentWithProgress(Map map, final CallBack<BaseResponse<ReviewAttachment>> callBack, ProgressListener listener) {
        try {
            Gson gson = new Gson();
            // Gson writes the map's entries as a JSON object, and getBytes encodes that text in
            // the platform default charset.
            String itemJson = gson.toJson(map);
            byte[] data = itemJson.getBytes();
            ByteRequestBody byteRequestBody = new ByteRequestBody(data, listener);
            // The same endpoint as uploadReviewAttachment, but fed the byte body, so the server
            // receives the map as JSON bytes.
            mSubscriptions.add(commonService.createReviewAttachment(byteRequestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<ReviewAttachment> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                if (callBack != null)
                                    callBack.onSuccess(baseResponse);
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
                        public void onError(Throwable e) {
                            if (callBack != null)
                                callBack.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            // Any exception, including one from Gson serialization or building the body, is
            // printed and swallowed, and the CallBack gets no signal.
            e.printStackTrace();
        }
    }

}
