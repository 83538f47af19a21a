/*
 * Loads a list of RewindBean entries through commonService.getConferenceAgendaList and hands the
 * untouched response to a callback supplied by the caller. The request runs on an IO thread,
 * results arrive on the Android main thread, and the subscription joins the inherited
 * mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.RewindBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RewindRepository extends ServiceProvider {

    /**
     * Runs the inherited onCreate once per instance, before loadRewinds.
     */
    public RewindRepository() {
        onCreate();
    }

    /**
     * The callback may be null; each notification below checks it first.
     */
    public void loadRewinds(Map param, final CallBack<BaseResponse<DataListBase<RewindBean>>> callBack) {
        try {
            mSubscriptions.add(commonService.getConferenceAgendaList(RetrofitUtil.encodeParam(param))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<RewindBean>>>() {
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
                        public void onNext(BaseResponse<DataListBase<RewindBean>> response) {
                            // Unlike the list loaders in HomeDataRepository, onSuccess gets the
                            // whole BaseResponse, so the caller unwraps the DataListBase and must
                            // handle a null data object or list itself.
                            if (response.getResponseStatus()) {
                                if (callBack != null)
                                    callBack.onSuccess(response);
                            } else {
                                if (callBack != null)
                                    callBack.onStatusFalse();
                            }
                        }
                    }));
        } catch (Exception e) {
            // Any exception, including a failure to encode the parameters, is only printed; no
            // request is made and the callback is not called.
            e.printStackTrace();
        }
    }
}
