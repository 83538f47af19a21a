package com.daldaro.basefeature.modules.loginregister.login.weixin;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.CompleteCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginCallback;
import com.daldaro.basefeature.modules.loginregister.login.weixin.model.WeixinUnionBindPresenter;

import java.util.Map;

/**
 * 微信登录
 */

public interface WeiXinLoginContract {

    /**
     * View side of the WeChat bind flow. Each method reports one validation or server outcome to
     * the screen.
     */
    interface WeixinLoginView extends BaseView {

        /**
         * 用户输入的用户名不是合法的邮箱或手机号
         */
        void onPhoneOrEmailInvalid();

        /**
         * 用户名为空
         */
        void onUsernameNull();

        /**
         * 密码长度不合法
         */
        void onPasswordLengthInvalid();

        /**
         * 密码为空
         */
        void onPasswordNull();

        /**
         * 帐号不存在
         */
        void onUserNotExist();

        /**
         * 密码错误
         */
        void onPasswordWrong();

        /**
         * 绑定登录帐号失败
         */
        void onBindFailed();

        /**
         * 发送请求失败
         */
        void onRequestError();

        /**
         * 需要登录时调用
         */
        void onLoginRequired();

        /**
         * 通过手机号绑定，跳转到验证码页面，验证成功返回后调用 callback
         *
         * @param callback 验证成功后的回调
         */
        void bindByMobile(String account,String password,CompleteCallback callback);

        /**
         * 当网络出错时要显示这个东西提示一下
         */
        void onInternetError();

        /**
         * 提示用户当前帐号已存在
         */
        void onAccountExist();

        /**
         * Called when registering a new account for the WeChat user succeeds.
         */
        void onRegisterSuccess();

        /**
         * Called when that registration fails.
         */
        void onRegisterFailure();
    }

    /**
     * Model for the WeChat login, bind and register requests. It extends AccountApi, which
     * supplies handleLoginData.
     */
    abstract class WeixinLoginModel extends AccountApi {

        /**
         * 校验用户输入的账号和密码
         */
        public abstract void validateAccount(String account, String password, WechatLoginCallback callback);

        /**
         * 绑定微信，one request a site: allin (6), med (9), yiding (15), tocure (19)
         */
        public abstract void createCustomerUnionIdBind(String account, String password, String accessToken, String wxOpenId, BindCallback callback);

        public abstract void createAppUnionIdBind(String account, String password, String accessToken, String wxOpenId, BindCallback callback);

        public abstract void createWeixinUniteBind(String account, String password, String accessToken, String wxOpenId, BindCallback callback);

        public abstract void createWeixinUniteBindV1(String account, String password, String accessToken, String wxOpenId, BindCallback callback);

        /**
         * 处理登录返回的数据，并通知登录注册回调
         *
         * @param datas 登录返回的数据
         */
        public void handleLoginResult(Map<String, Object> datas, String error) {
            // updateUserInfo always runs first, even with no callback registered. When one is
            // registered it receives both the data and the error, whatever the error holds.
            updateUserInfo(datas);
            LoginAndRegisterCallback lrCallback = AuthManager.getLoginRegisterCallback();
            if (lrCallback != null) {
                lrCallback.onLoginData(datas);
                lrCallback.onLoginMessage(error);
            }
        }

        /**
         * Answer of a bind request. onResult gets the raw answer first; then onSuccess with its
         * data, or one failure by answer code (9X0004, 0A0003, 0G0003, any other).
         */
        public interface BindCallback {
            void onStart();

            void onFinish();

            void onError(Exception e);

            void onResult(String result);

            void onSuccess(Map<String, Object> data);

            void onBindAccountNotExist();

            void onBindMobileNotExist();

            void onBindAccountFrozen();

            void onBindPasswordInvalid();
        }
    }

    abstract class WeixinLoginPresenter
            extends BasePresenter<WeixinLoginModel, WeixinLoginView> {

        protected WeixinLoginPresenter() {
            // Each presenter builds its own model (WeixinUnionBindPresenter). Subclasses cannot
            // supply a different model through this constructor.
            super(new WeixinUnionBindPresenter());
        }

        /**
         * 用户输入自己的用户名和密码验证登录，通过登录验证后绑定微信
         *
         * @param accessToken 访问凭证
         * @param wxOpenId    用户wxOpenId
         */
        abstract void verifyThenBind(
                final String account,
                final String password,
                final String accessToken,
                final String wxOpenId
        );

        //用户输入用户名、密码后根据微信信息、用户信息状态、错误信息进行相应处理【登录/注册微信用户】
        abstract void verifyThenCheckAccount(String account, String password,
                                             String accessToken, String wxOpenId);

    }
}
