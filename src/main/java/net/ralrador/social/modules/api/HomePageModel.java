/*
 * Fetches home-page data: advertisements, dynamics and recommended objects. Three getters return
 * unsubscribed Observables built from encoded query maps, and loadHomeData merges them into one
 * subscription. loadHomePage subscribes to the recommended list alone. Subscribed work runs on the
 * RxJava io scheduler, reports on the Android main thread through a raw CallBack, and is added to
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
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.entity.HomePageObjectBean;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observable;

public class HomePageModel extends ServiceProvider {
    /**
     * Runs the inherited onCreate() before any getter or load method is called.
     */
    public HomePageModel() {
        onCreate();
    }

    /**
     * Returns the request without subscribing, so nothing is sent until someone subscribes. If
     * encodeParam throws UnsupportedEncodingException, the trace is printed and the method returns
     * null, so callers must handle a null Observable.
     */
    public Observable<BaseResponse<HomePageDataListBase<AdvertisementBean>>> getAdvertisements(Map<String, Object> map) {
        Observable<BaseResponse<HomePageDataListBase<AdvertisementBean>>> advertisementMap = null;
        try {
            advertisementMap = commonService.getAdvertisements(RetrofitUtil.encodeParam(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return advertisementMap;
    }

    /**
     * Uses the same recommended-list endpoint as getHomeObjects but subscribes itself. On a true
     * status the HomePageDataListBase goes to onSuccess without a null check, and the callback is
     * also used without a null check.
     */
    public void loadHomePage(Map map, final CallBack callback) {
        try {
            mSubscriptions.add(commonService.getHomePageRecommendList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver<BaseResponse<HomePageDataListBase<HomePageObjectBean>>>() {

                        @Override
                        public void onCompleted() {
                            callback.onCompleted();
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }

                        @Override
                        public void onNext(BaseResponse<HomePageDataListBase<HomePageObjectBean>> response) {
                            if (response.getResponseStatus()) {
                                HomePageDataListBase<HomePageObjectBean> orderDataListBase = response.getResponseData();
                                callback.onSuccess(orderDataListBase);

                            } else
                                callback.onStatusFalse();
                        }
                    }));

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * Has the same contract as getAdvertisements, returning null on encoding failure, but for the
     * dynamics list.
     */
    public Observable<BaseResponse<HomePageDataListBase<HomePageDynamicBean>>> getHomeDynamics(Map<String, Object> map) {
        Observable<BaseResponse<HomePageDataListBase<HomePageDynamicBean>>> dynamicsMap = null;
        try {
            dynamicsMap = commonService.getHomePageDynamicList(RetrofitUtil.encodeParam(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return dynamicsMap;
    }

    /**
     * Builds the same request that loadHomePage sends, returned unsubscribed, and returns null on
     * encoding failure.
     */
    public Observable<BaseResponse<HomePageDataListBase<HomePageObjectBean>>> getHomeObjects(Map<String, Object> map) {
        Observable<BaseResponse<HomePageDataListBase<HomePageObjectBean>>> objectsMap = null;
        try {
            objectsMap = commonService.getHomePageRecommendList(RetrofitUtil.encodeParam(map));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return objectsMap;
    }

    /**
     * Merges the three requests, so responses arrive in whatever order they complete, with one
     * onSuccess call each. onCompleted runs only after all three finish, and an error from any one
     * source ends the merged stream with onError.
     */
    public void loadHomeData(Map<String, Object> banner, Map<String, Object> dynamics, Map<String, Object> objects, final CallBack callback) {
        try {
            mSubscriptions.add(
                    Observable.merge(getAdvertisements(banner)
                            , getHomeDynamics(dynamics)
                            , getHomeObjects(objects)
                    )
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AbstractObserver<Object>() {

                                @Override
                                public void onCompleted() {
                                    callback.onCompleted();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    callback.onError(e);
                                }

                                @Override
                                public void onNext(Object response) {
                                    // No status check is made here. Each BaseResponse goes to
                                    // onSuccess whatever its status flag, and the callback must
                                    // tell the three payload types apart itself.
                                    callback.onSuccess((BaseResponse) response);
                                }
                            }));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
