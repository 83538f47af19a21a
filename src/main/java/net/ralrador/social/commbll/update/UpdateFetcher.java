/*
 * Requests the version list from the inherited common service and passes the result to a CallBack.
 * The encoded parameter map is sent on the io scheduler and the result is observed on the Android
 * main thread, so every callback method runs there. The subscription is added to the inherited
 * mSubscriptions. A true response status gives onSuccess a list that is never null, and a false
 * status calls onStatusFalse instead.
 */
package net.ralrador.social.commbll.update;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.commbll.update.entity.UpdateEntity;
import net.ralrador.social.modules.entity.rep.DataListBase;

public class UpdateFetcher extends ServiceProvider {

    /**
     * The constructor runs the inherited onCreate, so loadUpdates can be called right after
     * construction.
     */
    public UpdateFetcher() {
        this.onCreate();
    }

    public void loadUpdates(Map<String, Object> map, final CallBack<List<UpdateEntity>> callBack) {
        try {
            mSubscriptions.add(commonService.getVersionList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<UpdateEntity>>>() {
                        public void handleResponse(BaseResponse<DataListBase<UpdateEntity>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<UpdateEntity> data = response.getResponseData();
                                List<UpdateEntity> entityList;
                                // A null data object and a null list both become an empty list, so
                                // callers can read the result without a null check.
                                if (data != null) {
                                    entityList = data.getData_list();
                                    if (entityList == null) {
                                        entityList = new ArrayList<>();
                                    }
                                } else {
                                    entityList = new ArrayList<>();
                                }
                                callBack.onSuccess(entityList);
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
                        public void onNext(BaseResponse<DataListBase<UpdateEntity>> response) {
                            // Each response goes through handleResponse, and the stream itself
                            // then drives onCompleted or onError.
                            this.handleResponse(response);
                        }
                    }));
        } catch (Exception e) {
            // An exception thrown while building the request is only printed, and the callback
            // gets no call at all.
            e.printStackTrace();
        }
    }
}
