/*
 * Uploads one log file from the app's log directory as a multipart form to the uploadErrorLog
 * endpoint. uploadLog resolves the file and checks that it exists and is small enough.
 * buildLogMultipartBody then packs the file and the whole params map, as JSON, into one request.
 * The call runs on the Rx io scheduler, results come back on the Android main thread, and the
 * Subscription is kept in the inherited mSubscriptions.
 */
package net.ralrador.social.modules.api;

import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;

import java.io.File;
import java.util.Map;

import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.StringUtils;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 功能描述：日志相关
 */
public class LogUploadService extends ServiceProvider {

    public LogUploadService() {
        onCreate();
    }

    /**
     * Builds a FORM multipart body with two parts. The "file" part carries the file contents as
     * application/octet-stream under the given filename, and the "param" part holds params
     * serialized by RetrofitUtil.toJSONStr. Any exception is printed, and the method then returns
     * null because multipartBody starts as null.
     */
    private RequestBody buildLogMultipartBody(Map params, File file, String filename){
        MultipartBody multipartBody=null;
        try {
            MediaType mediaType = MediaType.parse("application/octet-stream");
            RequestBody requestFile = MultipartBody.create(mediaType, file);
            multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)//表单类型
                    .addFormDataPart("file",filename, requestFile)
                    .addFormDataPart("param", RetrofitUtil.toJSONStr(params))
                    .build();
        }catch (Exception e){e.printStackTrace();}

        return multipartBody;
    }

    /**
     * Uploads the log named by the "fileName" entry of params from FileUtil.ralradorDir +
     * "media/log/", through fourthService rather than commonService. callBack may be null.
     */
    public void uploadLog(Map params, final CallBack<Object> callBack) {
        try {
            String dir = FileUtil.ralradorDir + "media/log/";
            String fileName = StringUtils.getCleanMapValue(params, "fileName");
            File file = new File(dir + fileName);
            // The upload happens only for an existing file whose FileUtil.getFileSize value is
            // below 50 * 1024 = 51200. A value of 60000, or a missing file, skips the request
            // entirely, and callBack is never invoked.
            if (file.exists() && FileUtil.getFileSize(file) < 50 * 1024) {
                mSubscriptions.add(fourthService.uploadErrorLog(buildLogMultipartBody(params,file,fileName))
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(new AbstractObserver<Object>() {

                                    // Every forward to callBack is guarded by a null check. With
                                    // null the upload still runs and its result is simply dropped.
                                    @Override
                                    public void onCompleted() {
                                        if (callBack != null) {
                                            callBack.onCompleted();
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        if (callBack != null) {
                                            callBack.onError(e);
                                        }
                                    }

                                    @Override
                                    public void onNext(Object o) {
                                        if (callBack != null) {
                                            // There is no BaseResponse unwrapping or status check
                                            // here: whatever uploadErrorLog emits is passed to
                                            // onSuccess as a plain Object.
                                            callBack.onSuccess(o);
                                        }
                                    }

                                }));
            }
        } catch (Exception e) {
            // Exceptions from building the path or the request, or from subscribing, are printed
            // and swallowed, and callBack hears nothing in that case.
            e.printStackTrace();
        }
    }


}
