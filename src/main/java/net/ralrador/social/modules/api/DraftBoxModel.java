/*
 * Loads and saves draft-box entries through commonService, running each request on the RxJava io
 * scheduler and reporting on the Android main thread through a raw CallBack. The list call turns
 * any response with a true status into a non-null List. The save call hands back the whole
 * response. Both add their subscription to the inherited mSubscriptions, and neither checks the
 * callback for null.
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
import net.ralrador.social.modules.entity.DraftBoxItemBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class DraftBoxModel extends ServiceProvider {
    /**
     * Runs the inherited onCreate() before either request method can be used.
     */
    public DraftBoxModel() {
        onCreate();
    }

    /**
     * apiName goes straight to the service as its first argument, alongside the encoded query map.
     * The caller chooses the value, and it is not checked here. An UnsupportedEncodingException
     * only prints a trace and leaves the callback unnotified.
     */
    public void getDraftBoxList(String apiName, Map map, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getDraftBoxList(apiName, RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<DraftBoxItemBean>>>() {
                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<DataListBase<DraftBoxItemBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<DraftBoxItemBean> orderDataListBase = response.getResponseData();
                                List<DraftBoxItemBean> list;
                                // onSuccess always gets a List. Data holding two items yields
                                // those two items. Null data or a null data list yields a new
                                // empty ArrayList, so callers can iterate without null checks.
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
     * Sends the map as a request body to updateDraft and passes the whole response to onSuccess on
     * a true status. Because the catch takes any Exception, a failure while building or
     * subscribing only prints a trace, and no callback runs.
     */
    public void postDraftBox(Map map, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.updateDraft(RetrofitUtil.requestBody(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse response) {
                            if (response.getResponseStatus()) {
                                callback.onSuccess(response);

                            } else
                                callback.onStatusFalse();
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
