/*
 * Declares the three roles of the authentication base-info screen. The view interface is what the
 * presenter reports results to. The abstract model has three network calls that hand raw response
 * strings to a RequestCallback. The abstract presenter binds a model to a view, and its
 * constructor always supplies a BaseInfoRemoteModel, so every presenter built through it talks to
 * the remote model.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authenticate.AuthApi;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoData;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoRemoteModel;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

import java.io.UnsupportedEncodingException;

/**
 * 认证基本信息模块的基础契约接口类
 */
public interface BaseInfoContract {

    /* 基本信息View基类 */
    interface BaseInfoView extends BaseView {
        void onSubmitFailed();
        void onSubmitSuccess();
        void showBaseInfoError(String msg);
        void showBaseInfo(BaseInfoData data);
        @Override
        void showLoading(String msg);
        void showSupplement(String msg);
        void onSupplementFailed();
        void onReviseFailed();
        /**
         * Receives the primary key that the presenter reads from a successful revise response.
         */
        void onReviseSuccess(long pk);
    }

    /* 基本信息模型基类 */
    abstract class Model extends AuthApi {
        /**
         * Takes gender as the enum, while reviseAuth below takes the numeric sex id and its label
         * as separate arguments.
         */
        public abstract void createAuth(String fullName, AuthBaseInfoActivity.Gender gender, String birthday, int companyType, String companyId, String companyName, String departmentAndPost, int platformId, String areasExpertise, RequestCallback<String> requestCallback);
        /**
         * Only this call declares UnsupportedEncodingException, so callers have to catch it; the
         * other two declare no checked exception.
         */
        public abstract void loadAuthById(String customerId, RequestCallback<String> requestCallback) throws UnsupportedEncodingException;
        public abstract void reviseAuth(String customerId, String fullName, int sexId, String sex, String birthday, int workplaceType, int workplaceId, String workplace, String medicalTitle, int platformId, String areasExpertise, RequestCallback<String> requestCallback);
    }

    /* 基本信息代表基类 */
    abstract class Presenter extends BasePresenter<Model, BaseInfoView> {
        /**
         * Subclasses get the remote model without passing one in; the view is attached through
         * BasePresenter.
         */
        protected Presenter() {
            /* 默认远程数据模型对象 */
            super(new BaseInfoRemoteModel());
        }
    }
}
