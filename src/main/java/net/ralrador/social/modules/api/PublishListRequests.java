/*
 * Loads a list of PublishBean items through getPublishList as an RxJava pipeline on the inherited
 * commonService, with the map converted by encodeParam. Work runs on the io scheduler and
 * callbacks arrive on the Android main thread. The subscription is kept in the inherited
 * mSubscriptions. On a true status the callback receives a list that is never null, on a false
 * status onStatusFalse, and the stream then ends with onCompleted or onError.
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
import net.ralrador.social.modules.entity.PublishBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Silences unchecked warnings from the raw BaseResponse cast and raw CallBack calls.
 */
@SuppressWarnings("unchecked")
public class PublishListRequests extends ServiceProvider {
    /**
     * Runs the inherited onCreate first, since loadPublishList depends on commonService and
     * mSubscriptions.
     */
    public PublishListRequests() {
        onCreate();
    }

    public void loadPublishList(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getPublishList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<PublishBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<PublishBean> data = response.getResponseData();
                                List<PublishBean> list;
                                // Both a null data wrapper and a null data_list become a new empty
                                // ArrayList, so onSuccess never receives null; a true status with
                                // no data gives an empty list.
                                if(data != null){
                                    list = data.getData_list();
                                    if(list == null) {
                                        list = new ArrayList<>();
                                    }
                                } else {
                                    list = new ArrayList<>();
                                }
                                callBack.onSuccess(list);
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
                            // Casts the emitted Object to a raw BaseResponse so handleResponse can
                            // check its status.
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // An UnsupportedEncodingException from encodeParam is only printed, and the callback
            // then receives none of its methods.
            e.printStackTrace();
        }
    }
}
