/*
 * Reads live-reminder entries and posts a follow request through commonService, running each call
 * on the RxJava io scheduler and reporting on the Android main thread through a raw CallBack. The
 * read turns a successful response into a non-null List. The post returns only the payload of a
 * successful response. Both subscriptions go into the inherited mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.LiveRemindBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRemindModel extends ServiceProvider {

    /**
     * Runs the inherited onCreate() before either request method can be used.
     */
    public LiveRemindModel() {
        onCreate();
    }

    /**
     * Query parameters come from encodeParam, and an UnsupportedEncodingException prints a trace
     * and leaves the callback unnotified. The callback is used without a null check, so callers
     * must pass one.
     */
    public void getLiveRemind(Map map, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getLiveRemindList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<LiveRemindBean>>>() {
                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<LiveRemindBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<LiveRemindBean> orderDataListBase = response.getResponseData();
                                List<LiveRemindBean> list;
                                // A true status always yields a List. Null data or a null data
                                // list becomes a new empty ArrayList, so a reply with no reminders
                                // reaches onSuccess with size 0 rather than null.
                                if (orderDataListBase != null) {
                                    list = orderDataListBase.getData_list();
                                    if (list == null) {
                                        list = new ArrayList<>();
                                    }
                                } else {
                                    list = new ArrayList<>();
                                }
                                callback.onSuccess(list);
                            } else
                                callback.onStatusFalse();

                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the map as a request body to followPeople. Unlike getLiveRemind, every callback call
     * here is guarded, so a null callback is allowed. The catch takes any Exception raised while
     * building or subscribing.
     */
    public void postLiveRemind(Map map, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.followPeople(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {

                        @Override
                        public void onCompleted() {
                            if (callback != null)
                                callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (callback != null)
                                callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                // onSuccess receives getResponseData() from the raw BaseResponse
                                // rather than the response itself. The payload therefore arrives
                                // as an untyped object and is not checked for null.
                                if (callback != null)
                                    callback.onSuccess(response.getResponseData());

                            } else {
                                if (callback != null)
                                    callback.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
