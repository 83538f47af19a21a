/*
 * Wraps the live-streaming and sharing endpoints of commonService as callback-style requests. Each
 * method turns the caller's map into request input, runs the call on RxJava's io scheduler and
 * delivers the outcome to a CallBack on the Android main thread. Reads pass the map through
 * RetrofitUtil.encodeParam, and writes pass it through RetrofitUtil.requestBody. Every
 * subscription is added to the inherited mSubscriptions, and each anonymous observer sends onNext
 * through handleResponse, which uses getResponseStatus to choose between onSuccess and
 * onStatusFalse. The methods differ in the endpoint, the payload type and whether the caller
 * receives the response data or the whole BaseResponse.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.MobileLiveListDataBase;
import net.ralrador.social.modules.entity.video.ShareBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveApi extends ServiceProvider {

    /**
     * Runs the inherited onCreate once, at construction, so it has happened before any request
     * method on this instance can be called.
     */
    public LiveApi() {
        onCreate();
    }

    /**
     * 获取手机直播列表
     *
     * @param map      数据采集器
     * @param callBack 回调
     */
    public void fetchMobileLives(Map map, final CallBack callBack) {
        // Only an UnsupportedEncodingException thrown while building or starting the request is
        // caught. Any other exception raised at this point propagates to the caller.
        try {
            // subscribeOn moves the network work to the io scheduler, and observeOn makes every
            // callback below run on the main thread, so a CallBack may update views directly.
            mSubscriptions.add(commonService.getMobileLiveList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        // The type argument is erased at runtime, so nothing here checks that the
                        // payload really is a MobileLiveListDataBase.
                        public void handleResponse(BaseResponse<MobileLiveListDataBase> baseResponse) {
                            // A response whose status flag is false reaches onStatusFalse with no
                            // data, so nothing from that response is passed to the caller.
                            if (baseResponse.getResponseStatus()) {
                                // Hands over whatever getResponseData returns, null included,
                                // without unwrapping it, so the caller receives the whole
                                // MobileLiveListDataBase.
                                callBack.onSuccess(baseResponse.getResponseData());
                            } else {
                                callBack.onStatusFalse();
                            }
                        }

                        // Under RxJava's contract a stream ends with either onCompleted or
                        // onError, never both. The caller therefore gets exactly one of these two
                        // as the end signal, after any onSuccess or onStatusFalse.
                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Transport failures and exceptions raised upstream arrive here rather
                            // than at onStatusFalse, so a caller must handle both to cover every
                            // failed request.
                            callBack.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // Each emitted item is cast to the raw BaseResponse before dispatch,
                            // and an item of any other type would throw ClassCastException here.
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // After printing, the method returns without calling any CallBack method, so the
            // caller gets neither onError nor onCompleted for this request.
            e.printStackTrace();
        }
    }

    /**
     * 获取直播详情
     *
     * @param map      数据采集器
     * @param callBack 回调
     */
    public void fetchLiveDetails(Map map, final CallBack callBack) {
        try {
            // Sends the encoded map to commonService.getLiveDetail, with the same threading as
            // fetchMobileLives.
            mSubscriptions.add(commonService.getLiveDetail(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<LiveDetailBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // The DataListBase<LiveDetailBean> wrapper is passed whole, so the
                                // caller must read getData_list itself and deal with a null list.
                                callBack.onSuccess(baseResponse.getResponseData());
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
     * 获取直播申请数据
     *
     * @param map      数据采集器
     * @param callBack 回调
     */
    public void postLiveRequest(Map map, final CallBack callBack) {
        try {
            // The map is converted with RetrofitUtil.requestBody rather than encodeParam and sent
            // to commonService.createLiveAudience.
            mSubscriptions.add(commonService.createLiveAudience(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                // Passes the whole BaseResponse rather than its data, so the
                                // caller reads the payload and any other response fields itself.
                                callBack.onSuccess(baseResponse);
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

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            // This catch takes any Exception, so a runtime failure while building the body or
            // subscribing is also printed and swallowed, and the CallBack receives nothing.
            e.printStackTrace();
        }
    }

    /**
     * 存储直播点赞记录
     *
     * @param map      数据采集器
     * @param callBack 回調
     */
    public void postLiveAction(Map map, final CallBack callBack) {
        try {
            // Sends a body built from the map through commonService.updateLiveHome. A successful
            // status again yields the full BaseResponse.
            mSubscriptions.add(commonService.updateLiveHome(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                callBack.onSuccess(baseResponse);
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
     * 存储在线反馈
     *
     * @param map      数据采集器
     * @param callBack 回調
     */
    public void createLiveHome(Map map, final CallBack callBack) {
        try {
            // Uses the same body-based flow, posting through commonService.createLiveHome.
            // callBack must be non-null, because each dispatch below dereferences it.
            mSubscriptions.add(commonService.createLiveHome(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                callBack.onSuccess(baseResponse);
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
     * 获取直播状态信息（打卡/签到）
     *
     * @param map      数据采集器
     * @param callBack 回調
     */
    public void createLiveAttachment(Map map, final CallBack callBack) {
        try {
            // This is the only method in this class that accepts a null callBack, because every
            // callback call below is guarded. With null, the request still runs and its outcome is
            // dropped. The other methods here would throw NullPointerException on the main thread
            // when a result arrives.
            mSubscriptions.add(commonService.createLiveAttachment(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                if(callBack != null)callBack.onSuccess(baseResponse);
                            } else {
                                if(callBack != null)callBack.onStatusFalse();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if(callBack != null)callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if(callBack != null)callBack.onError(e);
                        }

                        @Override
                        public void onNext(Object o) {
                            // handleResponse still reads getResponseStatus when callBack is null,
                            // so the response is inspected whether or not anyone is listening.
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchShares(Map map, final CallBack callBack) {
        try {
            // Fetches through commonService.getShareById with encoded parameters and hands the
            // DataListBase<ShareBean> wrapper to onSuccess unchanged.
            mSubscriptions.add(commonService.getShareById(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<ShareBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                callBack.onSuccess(baseResponse.getResponseData());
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

                        @Override
                        public void onNext(Object o) {
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            // An encoding failure is printed only, and no callback fires for this request.
            e.printStackTrace();
        }

    }
}
