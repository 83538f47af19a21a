/*
 * Wraps the topic, demand and picture-upload endpoints of commonService behind methods that take a
 * Map and a CallBack. Each call is built from params, run on the Rx io scheduler and observed on
 * the Android main thread, and its Subscription is stored in the inherited mSubscriptions. List
 * lookups encode params as query data and pass only getResponseData() to onSuccess, while create
 * and publish calls send params as a request body. The two picture uploads serialize params to
 * JSON bytes with Gson and attach a ProgressListener. Only the upload methods tolerate a null
 * callBack.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.common.retrofithttputil.request.ByteRequestBody;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.TopicTypeBean;
import net.ralrador.social.modules.entity.TopicUploadPIcBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 功能描述：话题相关
 */
public class TopicService extends ServiceProvider {

    /**
     * The constructor calls onCreate() so that it runs before any method below uses commonService
     * or mSubscriptions.
     */
    public TopicService() {
        onCreate();
    }

    /**
     * Reads the getTopicList endpoint and passes the DataListBase<DemandBean> payload to
     * onSuccess. If encoding fails, the error is printed and callBack is not called.
     */
    public void getDemandList(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.getTopicList(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<DemandBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<DemandBean>> response) {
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
     * Posts a JSON picture request to uploadTopicPicture. callBack may be null because every
     * forward below is guarded. On success it receives the full BaseResponse<TopicUploadPIcBean>
     * rather than its data.
     */
    public void uploadPicture(Map params, final CallBack callBack, final ProgressListener uploadProgressListener) {
        try {
            // Gson turns the Map into a JSON object string, and getBytes() encodes it with the
            // platform default charset. The bytes go, together with uploadProgressListener, into a
            // ByteRequestBody instead of through RetrofitUtil.requestBody, which the other write
            // calls use.
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(params);
            mSubscriptions.add(commonService.uploadTopicPicture(new ByteRequestBody(json.getBytes(), uploadProgressListener))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<TopicUploadPIcBean>>() {

                        // With a null callBack the upload still runs; completion and errors are
                        // simply not reported.
                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse<TopicUploadPIcBean> response) {
                            // The status check runs before the null check on callBack, so response
                            // itself must be non-null even when callBack is null.
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }
                    }));
        } catch (Exception e) {
            // The broad catch covers Gson serialization as well as subscribing. Either failure is
            // printed, and no callback fires.
            e.printStackTrace();
        }
    }
    /**
     * Creates a topic through createTopic with params as a request body. callBack must be
     * non-null, and on success it gets the whole BaseResponse.
     */
    public void postDemand(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService.createTopic(RetrofitUtil.requestBody(params))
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
     * Same JSON-bytes upload as uploadPicture, but sent to uploadDemandPicture. The typed CallBack
     * fixes the success value as BaseResponse<TopicUploadPIcBean>.
     */
    public void uploadTopicPic(Map params, final CallBack<BaseResponse<TopicUploadPIcBean>> callBack, final ProgressListener uploadProgressListener) {
        try {
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(params);
            mSubscriptions.add(commonService.uploadDemandPicture(new ByteRequestBody(json.getBytes(), uploadProgressListener))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<TopicUploadPIcBean>>() {

                        @Override
                        public void onCompleted() {
                            if (callBack != null) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callBack != null) {
                                callBack.onError(e);
                            }
                        }

                        @Override
                        public void onNext(BaseResponse<TopicUploadPIcBean> response) {
                            if (response.getResponseStatus()) {
                                if (callBack != null) {
                                    callBack.onSuccess(response);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads topic types from getTopicTypes. onSuccess receives the DataListBase<TopicTypeBean>
     * payload, and a false status leads to the no-argument onStatusFalse().
     */
    public void getTopicTypes(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getTopicTypes(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<TopicTypeBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<TopicTypeBean>> response) {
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
     * Publishes through publishDemand with params as a request body. Any Exception thrown while
     * building or subscribing is printed and leaves callBack uncalled. callBack must be non-null
     * for the response path.
     */
    public void postTopic(Map params, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .publishDemand(RetrofitUtil.requestBody(params))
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

}
