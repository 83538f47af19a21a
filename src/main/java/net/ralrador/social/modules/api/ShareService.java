/*
 * Fetches share entries from commonService.getShareById and delivers them to a CallBack on the
 * Android main thread. The request runs on the Rx io scheduler, and its Subscription is kept in
 * the inherited mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.ShareBean;

/**
 * 功能描述：分享
 */
public class ShareService extends ServiceProvider {

    public ShareService() {
        onCreate();
    }

    /**
     * params are encoded with RetrofitUtil.encodeParam. If that throws
     * UnsupportedEncodingException, the stack trace is printed and callBack gets no call.
     */
    public void getShareList(Map params, final CallBack<DataListBase<ShareBean>> callBack) {
        try {
            mSubscriptions.add(commonService
                    .getShareById(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<ShareBean>>>() {

                        @Override
                        public void onCompleted() {
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<ShareBean>> response) {
                            // Only a true getResponseStatus() hands the DataListBase<ShareBean>
                            // payload to onSuccess. Otherwise the no-argument onStatusFalse()
                            // fires and the payload is discarded.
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

}
