/*
 * Wraps the app's HTTP calls for editing a user's profile: uploading a picked avatar image,
 * updating base info, reading customer auth data, and fetching disease, specialty and other lists.
 * Each request method builds an RxJava call from getService(), runs it on the IO scheduler,
 * delivers results on the Android main thread and adds the subscription to
 * getCompositeSubscription() from BaseModel. Results go back through small per-request callback
 * interfaces whose int failure codes mean different things per method. Some methods parse the JSON
 * with RequestParams or Gson, while postWithBaseUrl, postRaw and loadPatentMap hand the raw body
 * string to the caller.
 */
package com.daldaro.basefeature.modules.personalinfo;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.base.BaseModel;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.aspectlibrary.http.BaseResponse;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;
import com.daldaro.commlibrary.file.FileContentUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.AbstractObserver;
import com.daldaro.common.retrofithttputil.retrofit.RetrofitUtil;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Has no fields of its own, so each call is independent and several requests may be in flight at
 * once, each reporting only to the callback it was given.
 */
public class PersonalInfoRepository extends BaseModel{

    /**
     * Callback for uploadLogo, which sends 3 only when no image is passed and 0 for a false
     * status, an unreadable body or a transport error; onComplete is not called in the null-image
     * case, because that path returns before any subscription exists.
     */
    public interface LogoUploadCallback {
        void onSuccess(String logoUrl);

        void onFailure(int errCode); // 0. request failed 3. no image

        void onComplete();
    }

    /**
     * Shared by postWithBaseUrl, postRaw and loadPatentMap; onSuccess receives the response body
     * text unparsed, so the caller owns all JSON handling and status checks.
     */
    public interface StringCallback {
        void onSuccess(String content);

        void onFailure();

        void onComplete();
    }

    /**
     * updateBaseInfo reports every failure path, including an unreadable body and a transport
     * error, with the same code 0.
     */
    public interface UpdateBaseInfoCallback {
        void onSuccess();

        void onFailure(int errCode); // 0. request failed

        void onComplete();
    }

    /**
     * loadCustomerAuth sends 0 when the parsed response status is false and 1 both for an
     * IOException while reading the body and for onError.
     */
    public interface CustomerAuthCallback {
        void onSuccess(CustomerInfoEntity.DataListBean dataListBean);

        void onFailure(int errCode); // 0. other error 1.network error

        void onComplete();
    }

    /**
     * The only callback without onComplete, matching loadDiseaseMap, which attaches no
     * doOnSubscribe; that method sends 0 for a "fail" response code and 1 for a false status or
     * onError.
     */
    public interface DiseaseListCallback {
        void onSuccess(ArrayList<DiseaseEntity.DataListBean> map);

        void onFailure(int errCode); // 0. fail response code 1. other error
    }

    /**
     * loadSurgeryLeftList sends 0 both for a "fail" response code and for a false status, and 1
     * only from onError.
     */
    public interface SurgeryLeftListCallback {
        void onSuccess(ArrayList<SurgeryLeftEntity.DataListBean> left);

        void onFailure(int code); // 0. fail response code 1. network error

        void onComplete();
    }

    /**
     * loadSurgeryTwoList uses the same code mapping as loadSurgeryLeftList: 0 for a "fail" code or
     * false status, 1 from onError.
     */
    public interface SurgeryTwoListCallback {
        void onSuccess(ArrayList<SurgeryTwoEntity.DataListBean> list);

        void onFailure(int code); // 0. request failed 1. network error

        void onComplete();
    }

    /**
     * Compresses the picked image, reads the compressed file and its pixel size, and posts them
     * with fixed logo attributes under the "AllinPictureApiBaseUrl" key. On a true status the
     * server's logoUrl is preferred; if the response data or that key is missing, the local
     * compressed path is returned instead, so onSuccess may receive either a remote URL or a file
     * path.
     */
    public void uploadLogo(Context context, final ImageMedia logo, final LogoUploadCallback callback) {
        if (logo == null) {
            callback.onFailure(3);
            return;
        }
        // Compression must come first: getCompressPath on the next line reads the path this call
        // produces, and the extension, file content and bounds below are all taken from that
        // compressed file, which is bounded to 1200 by 1200 at quality 80.
        logo.compress(new com.bilibili.boxing.utils.ImageCompressor.Builder(context).maxWidth(1200.0F).maxHeight(1200.0F).quality(80).build(), 262144);
        final String imageSrc = logo.getCompressPath();
        // For example a compressed path ending in "img_1.jpg" gives "jpg", which is sent as
        // extName.
        String ext = getFileExtension(imageSrc);
        Logger.log("--------------", imageSrc);
        // If the file cannot be found, the content stays null, the stack trace is printed, and the
        // request is still built and sent with a null fileContent.
        String base64LogoContent = null;
        try {
            base64LogoContent = FileContentUtil.readFileContent(imageSrc);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // With inJustDecodeBounds set, decodeFile only reads the image header and fills outWidth
        // and outHeight without allocating pixels, which is why its return value is ignored.
        BitmapFactory.Options op = new BitmapFactory.Options();
        op.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageSrc, op);
        // Common params from RequestParams come first, then the upload-specific keys; refId is the
        // current user's id, and logoType, logoSpec and isValid are the same fixed strings for
        // every upload.
        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("refId", new AbstractUserControl().getUserId());
        params.put("extName", ext);
        params.put("fileContent", base64LogoContent);
        params.put("logoHeight", op.outHeight);
        params.put("logoWidth", op.outWidth);
        params.put("logoType", "4");
        params.put("logoSpec", "0");
        params.put("isValid", "1");
        // The params travel as a request body built by RetrofitUtil.requestBody, and the third
        // argument selects the base URL by key.
        getCompositeSubscription().add(getService().postBody("comm/data/logo/url/v1/create", RetrofitUtil.requestBody(params),"AllinPictureApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    // This action runs when subscribe is called, on the caller's thread since it
                    // sits below subscribeOn, before the request leaves; so onComplete marks the
                    // start of the request rather than its end, and the same holds in the other
                    // methods.
                    @Override
                    public void call() {
                        callback.onComplete();
                    }
                }).subscribe(new AbstractObserver() {
                    // Called from onNext on the main thread; body.string() reads the whole body
                    // into memory and can consume it only once.
                    public void handleBody(ResponseBody body){
                        try {
                            String jsonStr = body.string();
                            Logger.log("-------------", jsonStr);
                            // parseResponse turns the JSON into a BaseResponseObject whose
                            // response data is read below as a map keyed by field name.
                            BaseResponseObject responseObject = RequestParams.parseResponse(jsonStr);
                            if (responseObject.getResponseStatus()) {
                                // For example, data holding a logoUrl yields onSuccess with that
                                // URL, while data without it, or no data at all, yields onSuccess
                                // with imageSrc.
                                if (responseObject.getResponseData() != null && responseObject.getResponseData().get("logoUrl") != null) {
                                    String serverLogo = (String) responseObject.getResponseData().get("logoUrl");
                                    callback.onSuccess(serverLogo);
                                } else {
                                    callback.onSuccess(imageSrc);
                                }
                            } else {
                                callback.onFailure(0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // AbstractObserver's own error handling runs first, then the failure is
                        // reported as 0, the same code used for a false status.
                        super.onError(e);
                        e.printStackTrace();
                        callback.onFailure(0);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The service emits the raw ResponseBody typed as Object, so onNext casts
                        // it before handing it to handleBody; every method here follows this
                        // pattern.
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * url only selects the base URL key and apiUrl is the path actually requested. For example url
     * "SelectYidingAddress" gives "AuthBaseUrl", and any other value keeps "AllinBaseUrl". If
     * encodeParam throws UnsupportedEncodingException, the trace is printed, nothing is subscribed
     * and the callback is never invoked.
     */
    public void postWithBaseUrl(String url,String apiUrl,Map<String,Object> parameters,final StringCallback callback) {
        String baseUrl = "AllinBaseUrl";
        switch (url){
            case "SelectYidingAddress":
                baseUrl = "AuthBaseUrl";
                break;
        }
        try {
            // encodeParam runs while the chain is being built, before any subscription, which is
            // why the try has to wrap the whole statement.
            getCompositeSubscription().add(getService().requestWithBaseUrl(apiUrl, RetrofitUtil.encodeParam(parameters), baseUrl)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onComplete();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String jsonStr = body.string();
                                // The body is passed through whatever its status field says; only
                                // a failed read or a transport error reaches onFailure.
                                callback.onSuccess(jsonStr);
                            } catch (IOException e) {
                                // As in postRaw, a failure to read the body here is reported
                                // through onFailure.
                                e.printStackTrace();
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as postWithBaseUrl, but request takes no base URL key, so url is the path itself
     * and resolution is left to the service's default.
     */
    public void postRaw(String url, Map parameters, final StringCallback callback) {
        try {
            getCompositeSubscription().add(getService().request(url, RetrofitUtil.encodeParam(parameters))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onComplete();
                        }
                    }).subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String jsonStr = body.string();
                                // The body is handed over unparsed. If reading it throws,
                                // onFailure is called instead.
                                callback.onSuccess(jsonStr);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onFailure();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * If MapUtil.isEmpty reports f empty, "" is returned; otherwise the text after the last dot.
     * Examples: "a/b/photo.png" gives "png"; "photo" has no dot, lastIndexOf gives -1, plus 1 is
     * 0, so the whole "photo" comes back; "dir.x/file" gives "x/file".
     */
    public static String getFileExtension(String f) {
        return MapUtil.isEmpty(f) ? "" : f.substring(f.lastIndexOf('.') + 1);
    }

    /**
     * Posts the caller's parameters unchanged as a request body under "AllinCustomerApiBaseUrl"
     * and reduces the reply to success or failure; onComplete fires at subscription start as in
     * uploadLogo.
     */
    public void updateBaseInfo(Map<String, Object> parameters, final UpdateBaseInfoCallback callback) {
        // RetrofitUtil.requestBody needs no try here, unlike encodeParam elsewhere, so this call
        // always subscribes.
        getCompositeSubscription().add(getService().postBody("customer/auth/v1/updateBaseinfo", RetrofitUtil.requestBody(parameters),"AllinCustomerApiBaseUrl")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        callback.onComplete();
                    }
                })
                .subscribe(new AbstractObserver() {
                    public void handleBody(ResponseBody body){
                        try {
                            String res = body.string();
                            BaseResponseObject responseObject = RequestParams.parseResponse(res);
                            // Only the status flag is checked; any response data in the reply is
                            // ignored.
                            if (responseObject.getResponseStatus()) {
                                callback.onSuccess();
                            } else {
                                callback.onFailure(0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            callback.onFailure(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onFailure(0);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBody((ResponseBody) o);
                    }
                }));
    }

    /**
     * Fetches the customer's auth record under "AllinCustomerApiBaseUrl", parses it with Gson into
     * BaseResponse of CustomerInfoEntity and passes its data list bean to onSuccess.
     */
    public void loadCustomerAuth(Map<String, Object> parameters, final CustomerAuthCallback callback) {
        try {
            getCompositeSubscription().add(getService().requestWithBaseUrl("customer/auth/v1/getCustomerAuth", RetrofitUtil.encodeParam(parameters),"AllinCustomerApiBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onComplete();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String res = body.string();
                                Gson gson = new GsonBuilder().create();
                                // The anonymous TypeToken subclass keeps the full generic type at
                                // runtime, which a plain class literal would lose to erasure, so
                                // Gson can build the nested entity inside BaseResponse.
                                Type type = new TypeToken<BaseResponse<CustomerInfoEntity>>() {
                                }.getType();
                                BaseResponse<CustomerInfoEntity> responseObject = gson.fromJson(res, type);
                                if (responseObject.getResponseStatus()) {
                                    // Only the data list bean from the response data is passed on;
                                    // the rest of the envelope is dropped.
                                    callback.onSuccess(responseObject.getResponseData().getData_list());
                                } else {
                                    callback.onFailure(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A failed body read is counted as code 1, the same as onError, so
                                // callers see it as a network failure rather than a server
                                // refusal.
                                callback.onFailure(1);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure(1);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the illness list under "AuthBaseUrl"; with no doOnSubscribe, the caller gets no
     * start signal, only onSuccess or onFailure.
     */
    public void loadDiseaseMap(Map<String, Object> params, final DiseaseListCallback callback) {
        try {
            getCompositeSubscription().add(getService().requestWithBaseUrl("comm/data/illness/v1/getMapList", RetrofitUtil.encodeParam(params),"AuthBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String res = body.string();
                                Gson gson = new GsonBuilder().create();
                                Type type = new TypeToken<BaseResponse<DiseaseEntity>>() {
                                }.getType();
                                BaseResponse<DiseaseEntity> responseObject = gson.fromJson(res, type);
                                if (responseObject.getResponseStatus()) {
                                    // With a true status the response code decides further: "fail"
                                    // leads to onFailure(0), and the other listed case passes the
                                    // data list to onSuccess.
                                    switch(responseObject.getResponseCode()){
                                        case "":
                                            callback.onSuccess(responseObject.getResponseData().getData_list());
                                            break;
                                        case "fail":
                                            callback.onFailure(0);
                                            break;
                                    }
                                } else {
                                    // A false status maps to 1 here, whereas the surgery list
                                    // methods map it to 0.
                                    callback.onFailure(1);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure(1);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the specialty search list under "AuthBaseUrl" and parses it into SurgeryLeftEntity
     * with the same Gson and TypeToken approach as loadCustomerAuth.
     */
    public void loadSurgeryLeftList(Map<String, Object> params, final SurgeryLeftListCallback callback) {
        try {
            getCompositeSubscription().add(getService().requestWithBaseUrl("comm/data/specialty/v1/getMapSearchList", RetrofitUtil.encodeParam(params),"AuthBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onComplete();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String res = body.string();
                                Gson gson = new GsonBuilder().create();
                                Type type = new TypeToken<BaseResponse<SurgeryLeftEntity>>() {
                                }.getType();
                                BaseResponse<SurgeryLeftEntity> responseObject = gson.fromJson(res, type);
                                if (responseObject.getResponseStatus()) {
                                    switch (responseObject.getResponseCode()) {
                                        case "":
                                            // This entity exposes its list through getDataList,
                                            // not getData_list as the disease and customer
                                            // entities do.
                                            callback.onSuccess(responseObject.getResponseData().getDataList());
                                            break;
                                        case "fail":
                                            callback.onFailure(0);
                                            break;
                                    }
                                } else {
                                    // Because a false status and a "fail" code share 0, callers
                                    // can only tell onError's 1 apart from server-side refusals.
                                    callback.onFailure(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure(1);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the parameters to "customer/patent/v3/getMapList" without a base URL key and returns
     * the raw body text, like postRaw.
     */
    public void loadPatentMap(Map parameters, final StringCallback callback) {
        try {
            getCompositeSubscription().add(getService().request("customer/patent/v3/getMapList", RetrofitUtil.encodeParam(parameters))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onComplete();
                        }
                    })
                    .subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String res = body.string();
                                // There is no status check here; the caller parses and judges the
                                // body, and onFailure is reached only through onError.
                                callback.onSuccess(res);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure();
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller supplies the path while the base URL is fixed to "AuthBaseUrl"; the reply is
     * parsed into SurgeryTwoEntity and handled like loadSurgeryLeftList.
     */
    public void loadSurgeryTwoList(String apiUrl, Map<String, Object> params, final SurgeryTwoListCallback callback) {
        try {
            getCompositeSubscription().add(getService().requestWithBaseUrl(apiUrl, RetrofitUtil.encodeParam(params),"AuthBaseUrl")
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(new rx.functions.Action0() {
                        @Override
                        public void call() {
                            callback.onComplete();
                        }
                    }).subscribe(new AbstractObserver() {
                        public void handleBody(ResponseBody body){
                            try {
                                String res = body.string();
                                Gson gson = new GsonBuilder().create();
                                Type type = new TypeToken<BaseResponse<SurgeryTwoEntity>>() {
                                }.getType();
                                BaseResponse<SurgeryTwoEntity> responseObject = gson.fromJson(res, type);
                                if (responseObject.getResponseStatus()) {
                                    switch (responseObject.getResponseCode()) {
                                        case "":
                                            // As with the left list, onSuccess receives the list
                                            // read through getDataList from the response data.
                                            callback.onSuccess(responseObject.getResponseData().getDataList());
                                            break;
                                        case "fail":
                                            callback.onFailure(0);
                                            break;
                                    }
                                } else {
                                    callback.onFailure(0);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            callback.onFailure(1);
                        }

                        @Override
                        public void onNext(Object o) {
                            handleBody((ResponseBody) o);
                        }
                    }));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    
}
