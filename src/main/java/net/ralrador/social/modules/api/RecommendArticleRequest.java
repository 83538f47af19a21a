/*
 * Loads recommended articles from commonService.getRecommendArticleList and delivers them to a
 * CallBack on the Android main thread as a plain list. Unlike the other request classes it unwraps
 * the list itself, so onSuccess receives a List rather than a response or a DataListBase. onCreate
 * runs in the constructor, ahead of any call that reads commonService or mSubscriptions.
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
import net.ralrador.social.modules.entity.RecommendArticleDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 功能描述：推荐文章相关
 */
public class RecommendArticleRequest extends ServiceProvider {

    public RecommendArticleRequest() {
        onCreate();
    }

    public void getRecommendArticles(Map params, final CallBack callBack) {
        try {
            // The request is subscribed on an IO thread and observed on the main thread; if
            // encodeParam throws, nothing is sent and callBack is never called.
            mSubscriptions.add(commonService
                    .getRecommendArticleList(RetrofitUtil.encodeParam(params))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<DataListBase<RecommendArticleDataBean>>>() {

                        @Override
                        public void onCompleted() {
                            // Rx ends the stream with either onCompleted or onError, never both,
                            // so callBack gets at most one of them.
                            callBack.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callBack.onError(e);
                        }


                        @Override
                        public void onNext(BaseResponse<DataListBase<RecommendArticleDataBean>> response) {
                            if (response.getResponseStatus()) {
                                DataListBase<RecommendArticleDataBean> base =
                                        response.getResponseData();
                                List<RecommendArticleDataBean> list;
                                // Both missing layers fall back to an empty list: a null
                                // DataListBase, or one whose getData_list returns null, each
                                // yields a new ArrayList, so onSuccess never receives null.
                                if (base != null) {
                                    list = base.getData_list();
                                    if (list == null) {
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
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
