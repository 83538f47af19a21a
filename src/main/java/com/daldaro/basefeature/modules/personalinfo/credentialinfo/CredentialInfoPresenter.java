/*
 * Drives the credential screen by loading the stored credential list, uploading single credential
 * files, saving the full set and cancelling work by tag, always going through the model and
 * reporting back through the view. Every callback checks getView() for null first, so a result
 * that arrives after the view is gone is dropped silently. Saving is a two-step chain: createAuth
 * runs first, then on a success status getUserInfo runs, and its data is handed to
 * model.postCredentials before the view is told the save succeeded. Loading stays visible across
 * both steps and is hidden only at the end of the chain or on a failure.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import android.util.Log;

import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CredentialInfoPresenter extends CredentialInfoContract.CredentialPresenterBase{

    private static final String TAG = "CredentialInfoPresenter";

    /**
     * Requests the attachment list with the fixed arguments 0 and 200 and turns each map in
     * data_list into a Credential.
     */
    public void loadCredentialList(String pipeId) {
        // The try is needed because getAttachmentMapList declares UnsupportedEncodingException,
        // and that error also goes to the view's showError.
        try {
            //获取证件信息列表
            model.getAttachmentMapList(pipeId, 0, 200, new RequestCallback<String>() {
                @Override
                public void onRequestStart() {
                    if(getView()!=null){getView().showLoading("正在初始化证件信息列表...");}
                }

                @Override
                public void onRequestComplete() {
                    if(getView()!=null){getView().hideLoading();}
                }

                @Override
                public void onRequestSuccess(String result) {
                    BaseResponseObject responseObject = RequestParams.parseResponse(result);

                    LinkedList<Credential> credentials = new LinkedList<>();
                    // Both a failed status and an empty data_list end in showCredentials with an
                    // empty list, so the view is refreshed in every success-callback case.
                    if(responseObject.getResponseStatus()){

                        List<Map<String, Object>> dataList = (List<Map<String, Object>>) responseObject.getResponseData().get("data_list");
                        if(!CollectionUtil.isEmpty(dataList)){
                            // Each map becomes one Credential, in list order. id, attPath,
                            // attCode, attPositionType and attType are copied onto it, and the
                            // last two are parsed from strings to Integer, so "3" becomes 3.
                            for(Map<String, Object> stringObjectMap:dataList){
                                String id = MapUtil.getString(stringObjectMap, "id");
                                String attPath = MapUtil.getString(stringObjectMap, "attPath");
                                String customerId = MapUtil.getString(stringObjectMap, "customerId");
                                String attCode = MapUtil.getString(stringObjectMap, "attCode");
                                String attPositionType = MapUtil.getString(stringObjectMap, "attPositionType");
                                String sortId = MapUtil.getString(stringObjectMap, "sortId");
                                String attType = MapUtil.getString(stringObjectMap, "attType");
                                String isValid = MapUtil.getString(stringObjectMap, "isValid");

                                Credential credential = new Credential();
                                credential.setId(id);
                                credential.setAttPath(attPath);
                                credential.setAttCode(attCode);
                                credential.setAttPositionType(Integer.valueOf(attPositionType));
                                credential.setAttType(Integer.valueOf(attType));
                                credentials.add(credential);
                            }

                            if(getView()!=null){
                                // Only a non-empty result is passed through
                                // CredentialUtils.collectStandardCredentials before display. The
                                // empty cases below show the bare list.
                                getView().showCredentials(CredentialUtils.collectStandardCredentials(credentials));
                            }
                        }else{
                            if(getView()!=null){getView().showCredentials(credentials);}
                        }
                    }else {
                        if(getView()!=null){getView().showCredentials(credentials);}
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    // A request failure shows only the exception message, with no list update.
                    if(getView()!=null){getView().showError(e.getMessage());}
                }
            });

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(getView()!=null){getView().showError(e.getMessage());}
        }

    }

    /**
     * 上传
     * @param attPositionType
     * @param fileName 文件扩展名
     * @param fileContent 文件内容
     */
    public void uploadCredentialFile(final String attPositionType,String fileName, String fileContent) {

        // Every callback captures attPositionType so each view event names its slot. The model
        // also registers the upload under that value, which is the key deleteCredential works
        // with.
        model.uploadAttachment(attPositionType, fileName, fileContent, new UploadCallback() {
            @Override
            public void onStart() {
                Log.i(TAG, "onStart: ");
                if(getView()!=null){getView().showUploadStart(attPositionType);}
            }

            @Override
            public void onProgress(float progress) {
                Log.i(TAG, "onProgress: progress : " + progress);
                // progress is already a fraction in the range 0 to 1, not a percent.
                if(getView()!=null){getView().showUploadProgress(progress, attPositionType);}
            }

            @Override
            public void onError(Exception e) {
                Log.i(TAG, "onError: " + e.getMessage());
                if(getView()!=null){getView().showUploadError(e, attPositionType);}
            }

            @Override
            public void onSuccess(String result) {
                if(getView()!=null){getView().showUploadSuccess(result, attPositionType);}
            }
        });

    }

    /**
     * 保存证件信息
     * @param credentials
     * @param pipeId
     */
    public void saveCredentials(final List<Credential> credentials, final String pipeId) {

        // The credentials are handed to createAuth as given, together with the pipeId that later
        // keys the user-info fetch.
        model.createAuth(credentials, pipeId, new RequestCallback<String>() {
            @Override
            public void onRequestStart() {
                if(getView()!=null){getView().showLoading("正在保存证件信息...");}
            }

            // This is left empty because loading must stay up into the getUserInfo step.
            // hideLoading is called by that step or by the failure branches.
            @Override
            public void onRequestComplete() {

            }

            @Override
            public void onRequestSuccess(String result) {
                BaseResponseObject responseObject = RequestParams.parseResponse(result);

                // Only a success status moves on to fetching user info. Otherwise loading is
                // hidden and the server message is shown as a save error.
                if(responseObject.getResponseStatus()){
                    model.getUserInfo(pipeId, new AccountApi.UserInfoCallback() {
                        @Override
                        public void onRequestStart() {

                        }

                        @Override
                        public void onRequestError(Exception error) {
                            if(getView()!=null){getView().showError(error.getMessage());}
                        }

                        @Override
                        public void onRequestSuccess(String s) {

                        }

                        @Override
                        public void onGetFailure(String message) {
                            if(getView()!=null){getView().showError(message);}
                        }

                        @Override
                        public void onGetSuccess(Map<String, Object> responseData, String pipeId) {

                            // checkNotNull makes a null responseData fail here instead of reaching
                            // postCredentials. The pipeId used is the one the callback delivers,
                            // not the outer parameter.
                            model.postCredentials(Preconditions.checkNotNull(responseData), pipeId);

                            //更新当前UI
                            if(getView()!=null){getView().showSaveSuccess();}
                        }

                        @Override
                        public void onRequestComplete() {
                            // This is the normal point where the loading started by createAuth is
                            // finally hidden.
                            if(getView()!=null){getView().hideLoading();}
                        }
                    });

                }else{
                    if(getView()!=null){
                        getView().hideLoading();
                        getView().showSaveError(responseObject.getResponseMessage());
                    }
                }
            }

            @Override
            public void onRequestError(Exception e) {
                // showError comes before hideLoading here. For createAuth errors the model also
                // calls onRequestComplete, which does nothing in this presenter.
                if(getView()!=null){
                    getView().showError(e.getMessage());
                    getView().hideLoading();
                }
            }
        });

    }


    /**
     * Passes the tag to the model's unsubscribe. Uploads are stored through addSubscription under
     * their attPositionType, so passing that value targets the matching upload.
     */
    public void deleteCredential(String deleteTag){
        model.unsubscribe(deleteTag);
    }


}
