/*
 * Fetches a picture list through commonService.getPdfPictureList, running the request on RxJava's
 * io scheduler and delivering the result to a CallBack on the Android main thread. The response's
 * DataListBase is unwrapped, so a successful call always yields a non-null List<PDFCastPicBean>,
 * empty when the data or its list is missing. A false status goes to onStatusFalse and transport
 * failures go to onError.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.PDFCastPicBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 幻灯投递接口
 */

public class PdfCastApi extends ServiceProvider {
    public PdfCastApi() {
        // The inherited onCreate runs once, when the instance is built.
        onCreate();
    }

    public void fetchPdfCastPics(Map map, final CallBack callBack) {
        // The whole request setup is guarded by a catch of Exception. Any failure while encoding
        // the map or subscribing is printed, and no callback fires.
        try {
            mSubscriptions.add(commonService.getPdfPictureList(RetrofitUtil.encodeParam(map))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleResponse(BaseResponse<DataListBase<PDFCastPicBean>> baseResponse) {
                            if (baseResponse.getResponseStatus()) {
                                DataListBase<PDFCastPicBean> pdfCastPicBeanDataListBase = baseResponse.getResponseData();
                                // Empty fallback list. For example, a success whose data_list is
                                // null produces onSuccess with size 0 rather than null.
                                List<PDFCastPicBean> pdfCastPicBeans = new ArrayList<>();
                                if (pdfCastPicBeanDataListBase != null) {
                                    List<PDFCastPicBean> data_list = pdfCastPicBeanDataListBase.getData_list();
                                    if (data_list != null) {
                                        // The response's own list instance is handed on unchanged.
                                        pdfCastPicBeans = data_list;
                                    }
                                }
                                callBack.onSuccess(pdfCastPicBeans);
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
                            // Each item is cast to the raw BaseResponse, and a different type
                            // would throw ClassCastException here.
                            handleResponse((BaseResponse) o);
                        }
                    }));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
