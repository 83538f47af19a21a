/*
 * Loads a list of ProjectTogetherBean items through getThemeList as an RxJava pipeline on the
 * inherited commonService, with the map converted by encodeParam. The call runs on the io
 * scheduler, and results are delivered on the Android main thread to the caller's CallBack. The
 * subscription is kept in the inherited mSubscriptions. On a true status the callback gets a list
 * that is never null, on a false status onStatusFalse, and the stream then ends with onCompleted
 * or onError.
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
import net.ralrador.social.modules.entity.ProjectTogetherBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Silences the unchecked warnings from the raw cast and the raw CallBack use.
 */
@SuppressWarnings("unchecked")
public class ProjectTogetherRequests extends ServiceProvider {
    /**
     * Runs the inherited onCreate first, because loadProjectTogether reads commonService and
     * mSubscriptions.
     */
    public ProjectTogetherRequests() {
        onCreate();
    }

    public void loadProjectTogether(Map map, final CallBack callBack) {
        try {
            mSubscriptions.add(commonService
                    .getThemeList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        // handleResponse is reached only through the cast in onNext, which is
                        // where the generic type is assumed.
                        public void handleResponse(BaseResponse<DataListBase<ProjectTogetherBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<ProjectTogetherBean> data = response.getResponseData();
                                List<ProjectTogetherBean> list;
                                // A null data wrapper or a null data_list is replaced by a new
                                // empty ArrayList, so a true status with no items still calls
                                // onSuccess with an empty list.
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
                            handleResponse((BaseResponse) o);
                        }
                    })
            );
        } catch (UnsupportedEncodingException e) {
            // Only the encoding failure from encodeParam is caught; it is printed and no callback
            // method is called.
            e.printStackTrace();
        }
    }
}
