/*
 * Groups the view, presenter and model types of the account check flow. RegisterView lists what a
 * page does with results: show one of several inline errors or a toast, offer a dialog, or move on
 * to a next step. RegisterPresenter ties BasePresenter to a new RegisterModelImpl. RegisterModel
 * declares checks that report through the callback interfaces at its end rather than by return
 * value.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import com.daldaro.basefeature.common.base.BasePresenter;
import com.daldaro.basefeature.common.base.BaseView;
import com.daldaro.basefeature.modules.loginregister.AccountApi;
import com.daldaro.basefeature.modules.loginregister.commenter.impl.RegisterModelImpl;
import com.daldaro.basefeature.modules.loginregister.login.callback.RequestCallback;

/**
 * 注册业务的P/M/V
 */
public interface RegisterContract {

    /**
     * RegisterView约束
     */
    interface RegisterView extends BaseView {
        /**
         * Unlike the error methods below, these carry the values a page passes on to the next
         * step.
         */
        void sendRetrieveByMail(String mail, String extra);   // 通过邮箱找回密码

        void showBoundPhoneDialog(String bindPhone, String mail, String extra);  // 是否使用绑定的手机号找回密码

        void loginByMobile(String phone, String mail);  // 传递绑定的Phone或Email信息给下一步

        void retrieveByMobile(String phone, String extra); // 使用手机号找回密码

        void showToast(String info);                   // 弹窗提示信息

        void bindMail(String phone);                   // 进入绑定手机号流程

        void showNetworkError();                       // 网络错误
        void showPhoneEmptyError();                    // 当前没有输入手机号
        void showWrongPhoneError();                    // 错误手机号
        void showPhoneOrEmailError();                  // 输入错误的手机号或者邮箱
        void showPhoneHintError();                     // 手机号格式提示
        void showUsernameEmptyError();                 // 账户为空
        void showNumberMismatchError();                // 手机号与账户不一致
        void showPhoneNotBoundError();                 // 用户尚未绑定手机
        void showPhoneAlreadyBoundError();             // 手机号已经被绑定其他账户
        void showNotAllowed();                         // 重复点击，未处理
    }

    /**
     * 校验账号注册信息业务逻辑层(Presenter)
     */
    abstract class RegisterPresenter extends BasePresenter<RegisterModel, RegisterView> {
        /**
         * Each presenter built on this class gets its own RegisterModelImpl, passed to
         * BasePresenter.
         */
        protected RegisterPresenter(){
            super(new RegisterModelImpl());
        }
    }

    /**
     * 数据层M
     */
    abstract class RegisterModel extends AccountApi {

        /**
         * 校验输入的是手机号或邮箱
         */
        public abstract void checkAccountType(String mobileOrMail, AccountTypeCallback callback);

        /**
         * 校验输入的是手机号
         */
        public abstract void checkMobileFormat(String mobile, MobileCheckCallback callback);

        /**
         * 查询手机号是否已注册
         */
        public abstract void checkRegistered(String mobile, RegisterCheckCallback callback);

        /**
         * 按手机号或邮箱查询账户
         */
        public abstract void queryCustomer(String account, QueryCallback callback);

        /**
         * Adds two outcomes to the inherited RequestCallback<String> methods; only the
         * not-registered case carries the mobile.
         */
        public interface RegisterCheckCallback extends RequestCallback<String> {
            void onRegistered();

            void onNotRegistered(String mobile);
        }

        /**
         * Not a RequestCallback, so it declares no network outcomes; onValid is the only method
         * here that receives the account.
         */
        public interface AccountTypeCallback {

            void onEmpty();

            void onValid(String account);

            void onInvalid();

            void onNotAllowed();
        }

        /**
         * Inherits all four outcomes and adds onMailInput as a fifth.
         */
        public interface MobileCheckCallback extends AccountTypeCallback {

            void onMailInput();
        }

        /**
         * Failures come in three kinds: onFailure keeps the queried account, while the network and
         * server cases carry only a message.
         */
        public interface QueryCallback extends RequestCallback<String> {
            /**
             * The answer, whatever its status.
             */
            void onResponse(String account, String json);

            /**
             * The answer could not be read.
             */
            void onFailure(String account, String message);

            void onNetworkError(String message);

            void onServerError(String message);
        }
    }
}
