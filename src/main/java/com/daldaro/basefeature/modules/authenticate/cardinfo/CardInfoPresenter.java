/*
 * Connects CardInfoView to the credential model. It loads the credential list and the rejection
 * reason, and forwards upload events along with their tag. Revise and create-auth submissions,
 * once accepted, trigger a user-info refetch, then persistAuthInfo, and then a view notice. Each
 * view call is guarded with a getView() null check, so results arriving after the view detaches
 * are dropped. In the two submit flows the outer onRequestComplete is empty. The loading indicator
 * is hidden on error, on a failed status, or by the inner user-info request's onRequestComplete.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import android.util.Log;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.UploadCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.utils.CredentialUtils;
import com.daldaro.basefeature.modules.entity.Credential;
import com.daldaro.basefeature.modules.entity.UpdateCredentialBean;
import com.daldaro.basefeature.modules.loginregister.AccountApi.UserInfoCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class CardInfoPresenter extends CardInfoContract.CardInfoBasePresenter {


    /**
     * Fetches the customer's attachment list through the model, converts each record into a
     * Credential and shows the result; loading is shown on start and hidden on completion.
     */
    public void loadCredentials(String customerId) {
        try {
            model.getAttachmentMapList(customerId, 0, 200, new RequestCallback<String>() {
                @Override public void onRequestStart() {
                    if (getView() != null) {
                        getView().showLoading("正在更新证件信息列表...");
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    if (getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                @Override
                public void onRequestSuccess(String s) {
                    // A failed status is not shown as an error; the view just gets an empty list,
                    // as it does when data_list is empty.
                    BaseResponseObject responseObject = RequestParams.parseResponse(s);
                    if (responseObject.getResponseStatus()) {

                        // Unchecked cast: data_list is expected to be a list of string-keyed maps.
                        List<Map<String, Object>> list = (List<Map<String, Object>>) responseObject.getResponseData().get("data_list");
                        if (!CollectionUtil.isEmpty(list)) {
                            LinkedList<Credential> credentialList = new LinkedList<>();
                            String id, attPath, customerId, attCode, sortId,isValid,attType;
                            int attPositionType;
                            for (Map<String, Object> item : list) {
                                id             = MapUtil.getString(item, "id");
                                attPath        = MapUtil.getString(item, "attPath");
                                customerId     = MapUtil.getString(item, "customerId");
                                attCode        = MapUtil.getString(item, "attCode");
                                // attPositionType, and attType below, must be numeric strings;
                                // Integer.valueOf throws NumberFormatException on a missing or
                                // non-numeric value.
                                attPositionType = Integer.valueOf(MapUtil.getString(item,"attPositionType"));
                                sortId         = MapUtil.getString(item, "sortId");
                                attType = MapUtil.getString(item,"attType");
                                isValid         = MapUtil.getString(item, "isValid");

                                Credential credential = new Credential();
                                credential.setId(id);
                                credential.setAttPath(attPath);
                                credential.setAttCode(attCode);
                                credential.setAttPositionType(attPositionType);
                                credential.setAttType(Integer.valueOf(attType));

                                credentialList.add(credential);
                            }

                            if (getView() != null) {
                                // The parsed list passes through
                                // CredentialUtils.collectStandardCredentials before it reaches the
                                // view.
                                getView().showCredentials(CredentialUtils.collectStandardCredentials(credentialList));
                            }
                        } else if (getView() != null) {
                            getView().showCredentials(new LinkedList<Credential>());
                        }

                    } else {
                        if (getView() != null) {
                            getView().showCredentials(new LinkedList<Credential>());
                        }
                    }
                }

                @Override public void onRequestComplete() {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (getView() != null) {
                getView().showError(e.getMessage());
            }
        }
    }

    /**
     * Asks the model for customer records of the given type and shows the supplement text of the
     * first record.
     */
    public void loadRejectReason(final String customerId, final int type) {
        try {
            model.getCustomerMapList(customerId, type, 3, 0, 1, new RequestCallback<String>() {
                @Override public void onRequestStart() {
                    if (getView() != null) {
                        getView().showLoading("正在获取认证拒绝原因...");
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    if (getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                @Override
                public void onRequestSuccess(String response) {
                    BaseResponseObject responseObject = RequestParams.parseResponse(response);
                    if (responseObject.getResponseStatus()) {
                        List<Map<String, Object>> data = (List<Map<String, Object>>) responseObject.getResponseData().get("data_list");
                        // Only the first record counts. With no record, or with a failed status,
                        // the view is told the reason could not be loaded.
                        if (!CollectionUtil.isEmpty(data)) {
                            Map<String, Object> stringObjectMap = data.get(0);
                            String supplement = MapUtil.getString(stringObjectMap, "supplement");
                            if (getView() != null) {
                                getView().showSupplement(supplement);
                            }
                        } else if (getView() != null) {
                            getView().onSupplementFailed();
                        }
                    } else if (getView() != null) {
                        getView().onSupplementFailed();
                    }
                }

                @Override public void onRequestComplete() {
                    if (getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (getView() != null) {
                getView().showError(e.getMessage());
            }
        }
    }


    /**
     * Forwards each upload event to the view together with the caller's tag, so several uploads in
     * flight can be told apart; progress is a 0 to 1 fraction.
     */
    public void uploadAttachment(final String tag,String extName, String fileContent) {
        model.uploadAttachment(tag,extName, fileContent, new UploadCallback() {

            @Override
            public void onStart() {
                Log.i("AuthCardInfoPresenter", "onStart: ");
                if (getView() != null) {
                    getView().onUploadStart(tag);
                }
            }

            @Override
            public void onProgress(float progress) {
                Log.i("AuthCardInfoPresenter", "onProgress: progress : " + progress);
                if (getView() != null) {
                    getView().onUploadProgress(progress,tag);
                }
            }

            @Override
            public void onError(Exception e) {
                Log.i("AuthCardInfoPresenter", "onError: " + e.getMessage());
                if (getView() != null) {
                    getView().onUploadError(e,tag);
                }
            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().onUploadSuccess(result,tag);
                }
            }
        });
    }

    /**
     * Runs two requests in sequence. Loading shows on start; an accepted revise refetches user
     * info, persists it and then calls onReviseSubmitted; a rejected one hides loading and calls
     * onSubmitFailed.
     */
    public void submitRevise(final String reviseId, final String customerId, List<UpdateCredentialBean> attList) {
        model.submitRevise(reviseId, customerId, attList, new RequestCallback<String>() {
            @Override public void onRequestStart() {
                if (CardInfoPresenter.this.getView() != null) {
                    CardInfoPresenter.this.getView().showLoading("正在提交申请变更证件信息...");
                }
            }

            @Override public void onRequestError(Exception e) {
                if (getView() != null) {
                    getView().showError(e.getMessage());
                    // Loading must be hidden here because this callback's onRequestComplete does
                    // nothing.
                    getView().hideLoading();
                }
            }

            @Override public void onRequestSuccess(String response) {
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                //重新获取用户信息
                if (responseObject.getResponseStatus()) {
                    // The inner start callback is empty, so the indicator shown by the outer
                    // request stays up until this request's onRequestComplete.
                    model.getUserInfo(customerId, new UserInfoCallback() {
                        @Override public void onRequestStart() {

                        }

                        @Override
                        public void onRequestSuccess(String mobile) {
                        }


                        @Override
                        public void onGetSuccess(Map<String, Object> userInfoMap, String message) {
                            // A null map fails here, before anything is persisted or the view is
                            // told the revise succeeded.
                            model.persistAuthInfo(Preconditions.checkNotNull(userInfoMap), message);
                            if (getView() != null) {
                                getView().onReviseSubmitted();
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            if (getView() != null) {
                                getView().showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onGetFailure(String errorMessage) {
                            if (getView() != null) {
                                getView().showError(errorMessage);
                            }
                        }

                    });
                } else {
                    if (getView() != null) {
                        getView().hideLoading();
                        getView().onSubmitFailed();
                    }
                }
            }

            // Does nothing; loading is hidden in onRequestError, in the failed-status branch, or
            // by the user-info request's onRequestComplete.
            @Override public void onRequestComplete() {

            }
        });
    }

    /**
     * Same two-step flow as submitRevise, but on success the view gets the auth state, and on a
     * failed status it gets the server's response message instead of onSubmitFailed.
     */
    public void createAuth(List<Credential> credentialList, final String customerId, String delAttIdList) {
        model.createAuth(credentialList, customerId, delAttIdList, new RequestCallback<String>() {
            @Override public void onRequestStart() {
                if (CardInfoPresenter.this.getView() != null) {
                    CardInfoPresenter.this.getView().showLoading("正在提交证件信息...");
                }
            }

            @Override public void onRequestError(Exception e) {
                if (CardInfoPresenter.this.getView() != null) {
                    CardInfoPresenter.this.getView().hideLoading();
                    CardInfoPresenter.this.getView().showError(e.getMessage());
                }
            }

            @Override public void onRequestSuccess(String response) {
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                if (responseObject.getResponseStatus()) {
                    model.getUserInfo(customerId, new UserInfoCallback() {

                        @Override public void onRequestStart() {

                        }

                        @Override
                        public void onRequestSuccess(String mobile) {
                        }


                        @Override
                        public void onGetSuccess(Map<String, Object> info, String message) {
                            // Read before persistAuthInfo runs, so the view receives the auth
                            // state held before the fresh user info is stored.
                            int authState = new AbstractUserControl().getAuthState();
                            //持久化用户认证信息。
                            model.persistAuthInfo(Preconditions.checkNotNull(info), message);

                            if (getView() != null) {
                                getView().showAuthState(authState);
                            }
                        }

                        @Override
                        public void onRequestError(Exception e) {
                            if (getView() != null) {
                                getView().showError(e.getMessage());
                            }
                        }

                        @Override
                        public void onRequestComplete() {
                            if (getView() != null) {
                                getView().hideLoading();
                            }
                        }

                        @Override
                        public void onGetFailure(String errorMessage) {
                            if (getView() != null) {
                                getView().showError(errorMessage);
                            }
                        }

                    });
                } else {
                    if (CardInfoPresenter.this.getView() != null) {
                        CardInfoPresenter.this.getView().hideLoading();
                        // The server's own message is shown, unlike the generic onSubmitFailed
                        // used for revisions.
                        CardInfoPresenter.this.getView().showErrorMessage(responseObject.getResponseMessage());
                    }
                }
            }

            // Empty for the same reason as in submitRevise: every end path of this flow hides
            // loading by itself.
            @Override public void onRequestComplete() {

            }
        });
    }

    /**
     * Passes the tag to the model's unsubscribe; in CardInfoModelImpl only uploadAttachment
     * registers its request under a tag.
     */
    public void cancelRequest(String tag) {
        model.unsubscribe(tag);
    }


}
