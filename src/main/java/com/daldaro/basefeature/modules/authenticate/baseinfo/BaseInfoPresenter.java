/*
 * Turns the screen's requests into model calls and the model's raw response strings into view
 * callbacks for the authentication base-info screen. Each public method gives the model an
 * anonymous RequestCallback. onRequestStart shows a loading message, onRequestSuccess parses the
 * string with RequestParams.parseResponse and checks its status, onRequestError sends the
 * exception message to showError, and onRequestComplete hides the loading indicator. Every view
 * call is guarded by getView() != null, since the view may be gone when a reply arrives.
 * initBaseInfoForm also maps the first record of data_list into a BaseInfoData for showBaseInfo.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import android.text.TextUtils;

import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoData;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.commlibrary.CollectionUtil;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * 基本信息代表类
 */
class BaseInfoPresenter extends BaseInfoContract.Presenter {

    /**
     * 获取用户的基本信息
     */
    public void initBaseInfoForm(String customerId) {
        // The try only covers the checked exception that loadAuthById declares; errors during the
        // request itself arrive later through onRequestError.
        try {
            model.loadAuthById(customerId, new RequestCallback<String>() {
                @Override
                public void onRequestStart() {
                    if(getView() != null) {
                        getView().showLoading("\u6b63\u5728\u521d\u59cb\u5316\u57fa\u672c\u4fe1\u606f\u8868\u5355...");
                    }
                }

                @Override
                public void onRequestSuccess(String data) {
                    // The response must report a success status and carry a non-empty data_list;
                    // otherwise showBaseInfoError is called with the same message in both failure
                    // branches.
                    BaseResponseObject responseObject = RequestParams.parseResponse(data);
                    if(responseObject.getResponseStatus()) {
                        List dataList = (List) responseObject.getResponseData().get("data_list");
                        if(!CollectionUtil.isEmpty(dataList)) {
                            // Only the first record is used; any further records in data_list are
                            // ignored.
                            Map result = (Map)dataList.get(0);
                            // 基本信息
                            Map baseInfo = (Map) result.get("customerBaseinfo");
                            // Personal fields come from the customerBaseinfo sub-map, while name,
                            // workplace, title, platform and expertise come from customerAuth.
                            String sexId = MapUtil.getString(baseInfo, "sexId");
                            String sex = MapUtil.getString(baseInfo, "sex");
                            String birthday = MapUtil.getString(baseInfo, "birthday");
                            // 专业信息
                            Map auth = (Map) result.get("customerAuth");
                            String firstName = MapUtil.getString(auth, "firstName");
                            // The display name is lastName followed directly by firstName with no
                            // separator, e.g. lastName "Li" and firstName "Ming" give "LiMing".
                            String fullName = MapUtil.getString(auth, "lastName") + firstName;
                            String departmentAndPost = MapUtil.getString(auth, "workplace");
                            String workplaceId = MapUtil.getString(auth, "workplaceId");
                            String workplaceType = MapUtil.getString(auth, "workplaceType");
                            String medicalTitle = MapUtil.getString(auth, "medicalTitle");
                            String medicalTitleShow = MapUtil.getString(auth, "medicalTitleShow");
                            String platformId = MapUtil.getString(auth, "platformId");
                            String areasExpertise = MapUtil.getString(auth, "areasExpertise");
                            String areasExpertiseShow = MapUtil.getString(auth, "areasExpertiseShow");
                            BaseInfoData baseInfoData = new BaseInfoData();
                            baseInfoData.setName(fullName);
                            // If either the sex id or its label is empty, both are replaced with
                            // the male defaults together, so the id and label never disagree. A
                            // non-empty but non-numeric sexId would still make the Integer.valueOf
                            // call below throw inside this callback.
                            if(TextUtils.isEmpty(sexId) || TextUtils.isEmpty(sex)) {
                                // 保底数据
                                sexId = String.valueOf(AuthBaseInfoActivity.Gender.GENDER_MALE.getCode());
                                sex = AuthBaseInfoActivity.Gender.GENDER_MALE.getLabel();
                            }
                            // workplaceId, workplaceType and platformId are parsed as numbers when
                            // present; a missing or empty value leaves that field unset.
                            baseInfoData.setSexId(Integer.valueOf(sexId));
                            baseInfoData.setSex(sex);
                            baseInfoData.setBirthday(birthday);
                            baseInfoData.setWorkplace(departmentAndPost);
                            // When a value is skipped, the BaseInfoData field keeps its primitive
                            // default of 0.
                            if(!TextUtils.isEmpty(workplaceId)) {
                                baseInfoData.setWorkplaceId(Long.valueOf(workplaceId));
                            }
                            if(!TextUtils.isEmpty(workplaceType)) {
                                baseInfoData.setWorkplaceType(Integer.valueOf(workplaceType));
                            }
                            baseInfoData.setMedicalTitle(medicalTitle);
                            baseInfoData.setMedicalTitleShow(medicalTitleShow);
                            if(!TextUtils.isEmpty(platformId)) {
                                baseInfoData.setPlatformId(Integer.valueOf(platformId));
                            }
                            baseInfoData.setAreasExpertise(areasExpertise);
                            baseInfoData.setAreasExpertiseShow(areasExpertiseShow);
                            // The filled object is only delivered on this path; the view gets no
                            // success call when data_list is empty.
                            if(getView() != null) {
                                getView().showBaseInfo(baseInfoData);
                            }
                        } else if(getView() != null) {
                            getView().showBaseInfoError("\u521d\u59cb\u5316\u57fa\u672c\u4fe1\u606f\u8868\u5355\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                        }
                    } else if(getView() != null) {
                        getView().showBaseInfoError("\u521d\u59cb\u5316\u57fa\u672c\u4fe1\u606f\u8868\u5355\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    if(getView() != null) {
                        // Transport failures go to the base showError, while a failed status in
                        // the response goes to showBaseInfoError.
                        getView().showError(e.getMessage());
                    }
                }

                @Override
                public void onRequestComplete() {
                    if(getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(getView() != null) {
                getView().showError(e.getMessage());
            }
        }
    }

    /**
     * 加载拒绝认证原因
     */
    public void loadRefuseReason(String customerId, int platformId) {
        // getCustomerMapList is inherited by the model from AuthApi; the literal arguments 3, 0L
        // and 1L are passed unchanged.
        try {
            model.getCustomerMapList(customerId, platformId, 3, 0L, 1L, new RequestCallback<String>() {
                @Override
                public void onRequestStart() {
                    if(getView() != null) {
                        getView().showLoading("\u6b63\u5728\u83b7\u53d6\u8ba4\u8bc1\u62d2\u7edd\u539f\u56e0...");
                    }
                }

                @Override
                public void onRequestSuccess(String data) {
                    BaseResponseObject responseObject = RequestParams.parseResponse(data);
                    // A successful status with at least one record shows that record's supplement
                    // text. An empty list or a failed status calls onSupplementFailed instead.
                    if(responseObject.getResponseStatus()) {
                        List dataList = (List) responseObject.getResponseData().get("data_list");
                        if(!CollectionUtil.isEmpty(dataList)) {
                            Map result = (Map)dataList.get(0);
                            // Read from the first record only.
                            String supplement = MapUtil.getString(result, "supplement");
                            if (getView() != null) {
                                getView().showSupplement(supplement);
                            }
                        } else if(getView() != null) {
                            getView().onSupplementFailed();
                        }
                    } else if(getView() != null) {
                        getView().onSupplementFailed();
                    }
                }

                @Override
                public void onRequestError(Exception e) {
                    if(getView() != null) {
                        getView().showError(e.getMessage());
                    }
                }

                @Override
                public void onRequestComplete() {
                    if(getView() != null) {
                        getView().hideLoading();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if(getView() != null) {
                getView().showError(e.getMessage());
            }
        }
    }

    /**
     * 提交认证信息
     */
    public void submitAuth(String name, AuthBaseInfoActivity.Gender gender, String bornTime, int companyType, String companyId, String companyName, String postId, int allinProfessionId, String fieldOfIsKill) {
        // No try block is needed here, because createAuth declares no checked exception; all
        // failures come back through onRequestError.
        model.createAuth(name, gender, bornTime, companyType, companyId, companyName, postId, allinProfessionId, fieldOfIsKill, new RequestCallback<String>() {
            @Override
            public void onRequestStart() {
                if(getView() != null) {
                    getView().showLoading("\u6b63\u5728\u63d0\u4ea4\u8ba4\u8bc1\u8fd9\u57fa\u672c\u4fe1\u606f...");
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                BaseResponseObject responseObject = RequestParams.parseResponse(data);
                // Only the response status decides success or failure; no data from the response
                // body is passed on to the view.
                if(responseObject.getResponseStatus()) {
                    if(getView() != null) {
                        getView().onSubmitSuccess();
                    }
                } else if(getView() != null) {
                    getView().onSubmitFailed();
                }
            }

            @Override
            public void onRequestError(Exception e) {
                if(getView() != null) {
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestComplete() {
                if(getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 申请变更认证基本信息
     */
    public void requestRevise(String customerId, String fullName, int updateSexId, String updateSex, String updateBirthday,
                              int updateWorkplaceType, int updateWorkplaceId,  String updateWorkplace, String updateMedicalTitle,
                              int updatePlatformId, String updateAreasExpertise){
        // The arguments are forwarded unchanged; the model turns the numeric ones into strings
        // before sending.
        model.reviseAuth(customerId, fullName, updateSexId, updateSex, updateBirthday, updateWorkplaceType, updateWorkplaceId, updateWorkplace, updateMedicalTitle, updatePlatformId, updateAreasExpertise, new RequestCallback<String>() {
            @Override
            public void onRequestStart() {
                if(getView() != null) {
                    getView().showLoading("\u6b63\u5728\u7533\u8bf7\u53d8\u66f4\u8ba4\u8bc1\u57fa\u672c\u4fe1\u606f...");
                }
            }

            @Override
            public void onRequestSuccess(String data) {
                BaseResponseObject responseObject = RequestParams.parseResponse(data);
                // On success, the pk taken from the parsed response is passed to the view as a
                // long.
                if(responseObject.getResponseStatus()) {
                    if (getView() != null) {
                        // getResponsePk() is unboxed here, so a success response without a pk
                        // would throw.
                        getView().onReviseSuccess(responseObject.getResponsePk().longValue());
                    }
                } else if(getView() != null) {
                    getView().onReviseFailed();
                }
            }

            @Override
            public void onRequestError(Exception e) {
                if(getView() != null) {
                    getView().showError(e.getMessage());
                }
            }

            @Override
            public void onRequestComplete() {
                if(getView() != null) {
                    getView().hideLoading();
                }
            }
        });
    }
}
