/*
 * Sends the video requests (saving a play record, loading a video's detail, play counts and nodes,
 * saving a download log, updating an attachment) through the Retrofit services inherited from
 * ServiceProvider and reports each answer to a CallBack. Writes send their parameters as a request
 * body (RetrofitUtil.requestBody) and reads send them encoded (RetrofitUtil.encodeParam). Each
 * request runs on an io thread, reports on the Android main thread, and adds its subscription to
 * the inherited mSubscriptions. A response whose status is true goes to onSuccess and one whose
 * status is false goes to onStatusFalse, while stream errors and completion go to onError and
 * onCompleted. loadVideoDetail instead merges four reads and reports each list as it arrives.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.VideoPlayTimeBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendProductBean;
import net.ralrador.social.modules.entity.video.VideoDataBean;
import net.ralrador.social.modules.entity.video.VideoNodeBean;
import net.ralrador.social.modules.entity.video.VideoSeriesDataBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description：
 * 视频相关的网络请求
 */
public class CommentApi extends ServiceProvider {


    /**
     * Runs the inherited onCreate once, at construction; every request method below reads
     * thirdService or commonService and adds to mSubscriptions, all inherited from
     * ServiceProvider.
     */
    public CommentApi() {
        this.onCreate();
    }

    public void savePlayRecord(Map params, final CallBack callBack) {

        try {

            // The raw cast re-types whatever the service returns to the response type this
            // observer reads; the compiler does not check it, so a different runtime type would
            // fail only when onNext runs.
            Observable<BaseResponse<Map<String, String>>> observable = (Observable) thirdService.createVideoPlayRecord(
                    RetrofitUtil.requestBody(params));

            // subscribeOn moves the network call onto an io thread and observeOn brings every
            // callback back to the main thread, so a CallBack may touch views directly.
            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<Map<String, String>>>() {
                        @Override
                        public void onNext(BaseResponse<Map<String, String>> response) {
                            // A false status is a normal answer, not an error: it reaches
                            // onStatusFalse, and onCompleted still follows when the stream ends.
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
                    }));

        } catch (Exception e) {
            // An exception while building or subscribing the request is only printed; the callback
            // then gets no call at all, not even onError or onCompleted.
            e.printStackTrace();
        }
    }


    /**
     * 合并视频、系列、推荐条目、推荐产品四个请求
     */
    public void loadVideoDetail(Map<String, Object> getVideoParams,
                              Map<String, Object> getSeriesParams,
                              Map<String, Object> getRecommendItemParams,
                              Map<String, Object> getProductParams,
                              final CallBack<DataListBase<Object>> callBack) {

        try {
            // All four observables are built before any is subscribed; a helper that cannot encode
            // its parameters hands back null in place of its observable.
            Observable<BaseResponse<DataListBase<VideoSeriesDataBean>>>
                    seriesBaseRespObservable = videoSeriesRequest(getSeriesParams);

            Observable<BaseResponse<DataListBase<RecommendItemBean>>>
                    itemBeanBaseRespObservable = recommendItemRequest(getRecommendItemParams);

            Observable<BaseResponse<DataListBase<RecommendProductBean>>>
                    productListBaseRespObservable = recommendProductRequest(getProductParams);

            Observable<BaseResponse<DataListBase<VideoDataBean>>>
                    videoListBaseRespObservable = videoDataRequest(getVideoParams);

            // merge subscribes to all four at once and passes each response on as it arrives, so
            // the order of results is not fixed. onCompleted comes only after all four finish, and
            // the first error ends the merged stream, so results not yet arrived are lost.
            Observable<Object> observable = Observable.merge(seriesBaseRespObservable,
                    itemBeanBaseRespObservable,
                    productListBaseRespObservable,
                    videoListBaseRespObservable);

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<Object>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            callBack.onError(throwable);

                        }

                        // 各请求的结果按到达的先后分别回调
                        @Override
                        public void onNext(Object modelResult) {
                            // The response status is not read here. A BaseResponse whose data is a
                            // DataListBase reaches onSuccess whatever its status, and one whose
                            // data is anything else, or null, is passed over with no callback. The
                            // caller gets up to four onSuccess calls and can tell them apart only
                            // by the contents of each list.
                            if (modelResult instanceof BaseResponse) {
                                Object object = ((BaseResponse) modelResult).getResponseData();
                                if (object instanceof DataListBase) {
                                    DataListBase dataListBase = (DataListBase) object;

                                    if (null != callBack) {
                                        callBack.onSuccess(dataListBase);
                                    }
                                }
                            } else {
                                // Reached only for an item that is not a BaseResponse at all.
                                if (null != callBack) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private Observable<BaseResponse<DataListBase<VideoDataBean>>> videoDataRequest(Map<String, Object> getVideoParams) {
        // Returns the service's observable, not yet subscribed, or null after printing the trace
        // when encodeParam throws UnsupportedEncodingException. The three helpers below work the
        // same way, each with its own service method.
        Observable<BaseResponse<DataListBase<VideoDataBean>>> videoListBaseRespObservable = null;
        try {
            videoListBaseRespObservable = commonService.getVideoById(
                    RetrofitUtil.encodeParam(getVideoParams));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return videoListBaseRespObservable;
    }

    private Observable<BaseResponse<DataListBase<RecommendProductBean>>> recommendProductRequest(Map<String, Object> getProductParams) {
        Observable<BaseResponse<DataListBase<RecommendProductBean>>> productListBaseRespObservable = null;
        try {
            productListBaseRespObservable = commonService.getRecommendProductList(
                    RetrofitUtil.encodeParam(getProductParams));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return productListBaseRespObservable;
    }

    private Observable<BaseResponse<DataListBase<RecommendItemBean>>> recommendItemRequest(Map<String, Object> getRecommendItemParams) {
        Observable<BaseResponse<DataListBase<RecommendItemBean>>> itemBeanBaseRespObservable = null;
        try {
            itemBeanBaseRespObservable = commonService.getRecommendItemList(
                    RetrofitUtil.encodeParam(getRecommendItemParams));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return itemBeanBaseRespObservable;
    }

    private Observable<BaseResponse<DataListBase<VideoSeriesDataBean>>> videoSeriesRequest(Map<String, Object> getSeriesParams) {
        Observable<BaseResponse<DataListBase<VideoSeriesDataBean>>> seriesBaseRespObservable = null;
        try {
            seriesBaseRespObservable = commonService.getVideoSeriesById(
                    RetrofitUtil.encodeParam(getSeriesParams));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return seriesBaseRespObservable;
    }


    /**
     * 查看视频播放次数
     */
    public void loadPlayRecord(Map params, final CallBack callBack) {

        try {
            Observable<BaseResponse<DataListBase<VideoPlayTimeBean>>> observable = thirdService.getVideoPlayTime(
                    RetrofitUtil.encodeParam(params));

            // Same threading and subscription bookkeeping as savePlayRecord, but this read goes
            // through thirdService with encoded parameters.
            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<VideoPlayTimeBean>>>() {
                        @Override
                        public void onNext(BaseResponse<DataListBase<VideoPlayTimeBean>> response) {
                            // On a true status the data is normalised so that onSuccess always
                            // gets a non-null DataListBase with a non-null list. For example, data
                            // with data_list null gets an empty list, and no data at all becomes a
                            // new DataListBase holding an empty list.
                            if (response.getResponseStatus()) {
                                DataListBase<VideoPlayTimeBean> responseData = response.getResponseData();
                                if (null != responseData) {

                                    if (responseData.getData_list() == null) {
                                        responseData.setData_list(new ArrayList<>());
                                    }

                                } else {
                                    responseData = new DataListBase<>();
                                    responseData.setData_list(new ArrayList<>());
                                }


                                DataListBase<VideoPlayTimeBean> finalResponseData = responseData;
                                if (null != callBack) {
                                    callBack.onSuccess(finalResponseData);
                                }
                            } else {
                                if (null != callBack) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (null != callBack) {
                                callBack.onCompleted();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (null != callBack) {
                                callBack.onError(e);
                            }
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取视频节点
     */
    public void loadVideoNodes(Map params, final CallBack callBack) {

        try {
            // A read through commonService with encoded parameters, reporting on the same paths as
            // loadPlayRecord.
            Observable<BaseResponse<DataListBase<VideoNodeBean>>> observable = commonService.getVideoNodes(
                    RetrofitUtil.encodeParam(params));

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<VideoNodeBean>>>() {
                        @Override
                        public void onNext(BaseResponse<DataListBase<VideoNodeBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<VideoNodeBean> responseData = response.getResponseData();
                                // Only a null wrapper is replaced here. Unlike loadPlayRecord, the
                                // data list is not set to an empty list, so it stays as the
                                // response or the DataListBase constructor leaves it.
                                if (null == responseData) {
                                    responseData = new DataListBase<>();
                                }
                                if (callBack != null) {
                                    callBack.onSuccess(responseData);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onStatusFalse();
                                }
                            }
                        }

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
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void saveDownloadLog(Map params, CallBack callBack) {

        try {
            // The raw cast drops the service's own type parameter so the observer can take a plain
            // BaseResponse; the parameters go as a request body, as for the other writes.
            Observable<BaseResponse> observable = (Observable) commonService.createDownloadLog(
                    RetrofitUtil.requestBody(params));

            mSubscriptions.add(observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {

                            // The whole BaseResponse, not its data, is handed to onSuccess. Unlike
                            // most methods here, this observer calls callBack without checking it
                            // for null.
                            if (response.getResponseStatus()) {
                                callBack.onSuccess(response);
                            } else {
                                callBack.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }
                    }));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateVideoAttachment(Map params, final CallBack<BaseResponse> callBack) {
        // Unlike the other methods there is no try block here, so an exception from building the
        // body or calling the service reaches the caller of updateVideoAttachment instead of being
        // printed.
        Observable<BaseResponse> observable = commonService.updateReviewAttachmentV2(RetrofitUtil.requestBody(params));
        mSubscriptions.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        if (response.getResponseStatus()) {
                            if (null != callBack) {
                                callBack.onSuccess(response);
                            }
                        } else if (null != callBack) {
                            callBack.onStatusFalse();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (null != callBack) {
                            callBack.onCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (null != callBack) {
                            callBack.onError(e);
                        }
                    }
                }));
    }




}
