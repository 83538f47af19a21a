/*
 * Downloads a URL through a Retrofit download service and hands the response body to a
 * FileCallBack. saveFile runs on a new background thread before the FileSubscriber is notified on
 * the Android main thread. Each download's subscription is added to the inherited mSubscriptions.
 */
package net.ralrador.social.comm.download;

import com.daldaro.common.retrofithttputil.filedown.download.FileCallBack;
import com.daldaro.common.retrofithttputil.filedown.download.FileSubscriber;
import com.daldaro.common.retrofithttputil.filedown.download.api.ApiFileDownloadService;
import com.daldaro.common.retrofithttputil.retrofit.BaseRetrofitBImpl;

import net.ralrador.social.comm.download.retrofit.RetrofitManager;

import okhttp3.ResponseBody;

public class FileDownloader extends BaseRetrofitBImpl {
    public FileDownloader ( ) {
        onCreate();
    }
    /**
     * Each call builds a new download service, which means a new Retrofit and client, through
     * RetrofitManager.createDownloadService.
     */
    private ApiFileDownloadService createService() {
        return RetrofitManager.getInstance().createDownloadService(ApiFileDownloadService.class);
    }
    public void download(String url, final FileCallBack<ResponseBody> callBack) {
        // The first observeOn moves saveFile off the request thread, and the second delivers the
        // subscriber's callbacks on the main thread.
        mSubscriptions.add(
                createService().download(url)
                        .subscribeOn(rx.schedulers.Schedulers.newThread())
                        .observeOn(rx.schedulers.Schedulers.newThread())
                        .doOnNext(new rx.functions.Action1<ResponseBody>() {
                            // write the response body to disk before the subscriber is notified
                            @Override
                            public void call(ResponseBody responseBody) {
                                callBack.saveFile(responseBody);
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new FileSubscriber<ResponseBody>(callBack))
        );
    }
}
