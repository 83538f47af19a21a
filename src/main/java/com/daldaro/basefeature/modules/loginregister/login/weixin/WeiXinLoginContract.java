package com.daldaro.basefeature.modules.loginregister.login.weixin;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.login.callback.CompleteCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.WechatLoginCallback;
import com.daldaro.basefeature.modules.loginregister.login.weixin.model.WeixinLoginModelImpl;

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
         * 微信登录
         *
         * @param accessToken Token
         * @param openid      用户wx_openid
         */
        public abstract void loginByWeixin(String accessToken, String openid,
                                           WechatLoginCallback callback);


        /**
         * 处理登录返回的数据，并通知登录注册回调
         *
         * @param datas 登录返回的数据
         */
        public void handleLoginResult(Map<String, Object> datas, String error) {
            // handleLoginData always runs first, even with no callback registered. When one is
            // registered it receives both the data and the error, whatever the error holds.
            handleLoginData(datas);
            LoginAndRegisterCallback lrCallback = AuthManager.getLoginRegisterCallback();
            if (lrCallback != null) {
                lrCallback.onLoginInfo(datas);
                lrCallback.onLoginError(error);
            }
        }

        /**
         * 验证帐号及密码，然后进行帐号的绑定操作
         */
        public abstract void verifyAndBind(String account, String password,
                                           String accessToken, String openid, WeixinLoginCallback callback);

        //验证用户登录信息及微信用户信息，并对结果进行相应处理
        public abstract void verifyAndCheckAccount(String account, String password, String accessToken, String wxOpenId, WeixinLoginCallback callback);

        //注册微信用户
        public abstract void registerWeixinAccount(String account, String password, String accessToken, String wxOpenId, WeixinLoginCallback callback);

        //绑定微信用户
        public abstract void bindWeixinAccount(String account, String password, String accessToken, String wxOpenId, WeixinLoginCallback callback);

        /**
         * Result callback for the model requests. Besides the base string result it reports login
         * data and the specific account failures.
         */
        public interface WeixinLoginCallback extends RequestCallback<String> {

            /**
             * 登录注册成功后返回的数据
             *
             * @param data 返回的数据
             */
            void onLoginData(Map<String, Object> data);

            /**
             * 帐号不存在
             */
            void onAccountNotExist();

            /**
             * 手机号不存在
             */
            void onMobileNotExist();

            /**
             * 帐号已冻结
             */
            void onAccountFrozen();

            /**
             * 密码错误
             */
            void onPasswordInvalid();

        }

    }

    abstract class WeixinLoginPresenter
            extends BasePresenter<WeixinLoginModel, WeixinLoginView> {

        protected WeixinLoginPresenter() {
            // Each presenter builds its own WeixinLoginModelImpl. Subclasses cannot supply a
            // different model through this constructor.
            super(new WeixinLoginModelImpl());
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
