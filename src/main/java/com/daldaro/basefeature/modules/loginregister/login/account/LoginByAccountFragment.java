/*
 * Account and password login screen: it checks the typed input locally, hands valid input to its
 * presenter, and turns presenter results into toasts, prompt dialogs and calls on the host
 * activity. The host must implement FragmentInteractionListener, which also shows and hides
 * loading. The presenter is created and attached in onAttach and detached in onDetach. The input
 * layouts are bound in onViewCreated, so getEditTexts, getClearIcons and onLoginClick need the
 * view to exist. A counter of wrong passwords decides between a toast and the find-password
 * dialog.
 */
package com.daldaro.basefeature.modules.loginregister.login.account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.loginregister.dialogs.AccountNotRegisterPromptDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.ClickHandler;
import com.daldaro.basefeature.modules.loginregister.dialogs.FindPasswordPromptDialog;
import com.daldaro.basefeature.modules.loginregister.login.LoginFormView;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.util.ClickGuard;

/**
 * 账户密码登录
 *
 * @see LRCleanableEditorLayout
 * @see LRCleanableAndVisibilityEditorLayout
 */

public class LoginByAccountFragment extends Fragment implements AccountLoginContract.AccountLoginView, LoginFormView {

    /**
     * Host activity, set in onAttach and cleared in onDetach; every use checks it for null.
     */
    private FragmentInteractionListener listener;
    private LRCleanableEditorLayout accountInput;
    private LRCleanableAndVisibilityEditorLayout passwordInput;
    /**
     * The presenter, created anew on each attach.
     */
    private AccountLoginPresenterImpl botomView;
    private AccountNotRegisterPromptDialog accountNotRegisterDialog;
    /**
     * Latest message given to showAccountNotRegistered; the dialog's click handler reads it at
     * click time.
     */
    private String notRegisteredAccount;
    /**
     * Wrong password answers since the last reset; only the find-password dialog's first two
     * buttons set it back to zero.
     */
    private int wrongPwdCount;
    private FindPasswordPromptDialog findPasswordDialog;
    /**
     * Context from onAttach, used to resolve string resources for toasts.
     */
    private Context context;

    /**
     * Arguments are an empty Bundle; no parameters are passed in.
     */
    public static LoginByAccountFragment newInstance() {
        LoginByAccountFragment fragment = new LoginByAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the field has no Editable; onLoginClick treats null like empty through
     * TextUtils.isEmpty.
     */
    private String getAccountText() {
        Editable account = accountInput.getText();
        return account != null ? account.toString() : null;
    }

    private String getPasswordText() {
        Editable password = passwordInput.getText();
        return password != null ? password.toString() : null;
    }

    /**
     * Needs onViewCreated to have run, since accountInput is only bound there.
     */
    public void setAccountText(CharSequence account) {
        accountInput.setText(account);
    }

    /**
     * After a 200 ms delay, hands the password field's EditText to the host; the delayed task is
     * posted on that view, so the view must already exist.
     */
    public void focusAccountInput() {
        View editText = passwordInput.getEditText();
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAccountInputReady(passwordInput.getEditText());
                }
            }
        }, 200);
    }

    /**
     * Checks run in order: network, non-empty account, mobile or mail format, non-empty password.
     * The first failure shows its toast and nothing is sent, and an empty account shows the same
     * toast as a malformed one. Example: "abc" with any password fails the format check and is
     * never passed to the presenter.
     */
    @Override
    public void onLoginClick() {
        String account = getAccountText();
        String password = getPasswordText();

        if (ClickGuard.isNetworkAvailable()) {
            if (!TextUtils.isEmpty(account)) {
                if (PhoneValidator.isValidMobile(account) || PhoneValidator.isValidMail(account)) {
                    if (!TextUtils.isEmpty(password)) {
                        botomView.login(account, password);
                    } else {
                        ToastUtil.show(R.string.bf_please_enter_pwd_2);
                    }
                } else {
                    ToastUtil.show(R.string.bf_please_enter_correct_mobile_or_mail);
                }
            } else {
                ToastUtil.show(R.string.bf_please_enter_correct_mobile_or_mail);
            }
        } else {
            ToastUtil.show(R.string.bf_net_error);
        }
    }

    /**
     * Loading is shown and hidden by the host; without a listener these calls do nothing.
     */
    @Override
    public void showLoading(String message) {
        if (listener != null) {
            listener.showLoading(message);
        }
    }

    @Override
    public void hideLoading() {
        if (listener != null) {
            listener.hideLoading();
        }

    }

    @Override
    public void showError(String msg) {
        ToastUtil.show(msg);
    }


    /**
     * Each rejected password increments the counter, and only a count of exactly 2 opens the
     * dialog; counts of 1 and of 3 or more show the toast. Example: two failures open the dialog,
     * and picking button 0 or 1 resets the count to 0, so two more failures open it again. Closing
     * the dialog any other way leaves the count at 2, and the next failure makes 3.
     */
    @Override
    public void showFindPassword() {
        wrongPwdCount++;
        if (wrongPwdCount == 2) {
            // The dialog and its click handler are built once and reused; the isVisible check
            // avoids showing it again while it is on screen.
            if (findPasswordDialog == null) {
                findPasswordDialog = FindPasswordPromptDialog.newDefaultInstance();
                findPasswordDialog.setClickListener(new ClickHandler<View, Integer>() {
                    @Override
                    public boolean onViewClick(View view, Integer position) {
                        // Returning true marks the click as handled; other positions return false.
                        if (position == 0) {
                            wrongPwdCount = 0;
                            return true;
                        } else if (position == 1) {
                            wrongPwdCount = 0;
                            if (listener != null) {
                                listener.onResetPassword();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            if (!findPasswordDialog.isVisible()) {
                findPasswordDialog.show(getChildFragmentManager(), "FindPasswordPromptDialog");
            }
        } else {
            ToastUtil.show(CommonUtil.getString(context, R.string.bf_pwd_error_please_enter_reset));
        }
    }

    /**
     * Only the latest value is kept, and the handler reads notRegisteredAccount at click time, not
     * the value it had when the dialog was created.
     */
    @Override
    public void showAccountNotRegistered(final String account) {
        notRegisteredAccount = account;
        if (accountNotRegisterDialog == null) {
            accountNotRegisterDialog = AccountNotRegisterPromptDialog.newAccountInstance();
            accountNotRegisterDialog.setClickListener(new ClickHandler<View, Integer>() {
                @Override
                public boolean onViewClick(View view, Integer position) {
                    // Button 0 passes a mobile number on to the host but hands it null for a mail
                    // address; any other value throws IllegalStateException. Button 2 clears the
                    // account field.
                    if (position == 0) {
                        if (PhoneValidator.isValidMobile(notRegisteredAccount)) {
                            if (listener != null) {
                                listener.onAccountNotRegistered(notRegisteredAccount);
                            }
                        } else if (PhoneValidator.isValidMail(notRegisteredAccount)) {
                            if (listener != null) {
                                listener.onAccountNotRegistered(null);//邮箱的话 忽略
                            }
                        } else {
                            throw new IllegalStateException("account must be mobile or mail");
                        }
                        return true;
                    } else if (position == 2) {
                        accountInput.setText(null);
                        return true;
                    }
                    return false;
                }
            });
        }
        if (!accountNotRegisterDialog.isVisible()) {
            accountNotRegisterDialog.show(getChildFragmentManager(), "AccountNotRegisterPromptDialog");
        }
    }

    /**
     * The msg argument is not shown; a fixed frozen-account string is used instead.
     */
    @Override
    public void showAccountFrozen(String msg) {
        ToastUtil.show(CommonUtil.getString(context, R.string.bf_account_freeze));
    }


    /**
     * Forwarded to the host's onFindAccount with the loading message.
     */
    @Override
    public void showLoginLoading(String message) {
        if (listener != null) {
            listener.onFindAccount(message);
        }
    }

    /**
     * Completion of login is reported to the host through onForgotPassword.
     */
    @Override
    public void onLoginSuccess() {//检查账号是否存在并保存数据成功后
        if (listener != null) {
            listener.onForgotPassword();
        }
    }


    /**
     * The host must implement FragmentInteractionListener, or attach fails with a
     * RuntimeException. A new presenter is created and attached on every attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof FragmentInteractionListener) {
            listener = (FragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
        botomView = new AccountLoginPresenterImpl();
        botomView.attachView(this);
    }

    /**
     * Detaches the presenter and then clears the listener; both were set in onAttach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        botomView.detachView();
        listener = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bf_login_by_account, container, false);
    }

    /**
     * Builds a fresh array on each call from the bound layouts, account first and password second.
     */
    @Override
    public EditText[] getEditTexts() {
        return new EditText[]{accountInput.getEditText(), passwordInput.getEditText()};
    }

    /**
     * The third entry is the password visibility toggle, after the two clear icons.
     */
    @Override
    public View[] getClearIcons() {
        return new View[]{accountInput.getClearIcon(), passwordInput.getClearIcon(), passwordInput.getVisibilityControlView()};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The casts expect the layout to define these ids with these widget types.
        accountInput = (LRCleanableEditorLayout) view.findViewById(R.id.et_account);
        passwordInput = (LRCleanableAndVisibilityEditorLayout) view.findViewById(R.id.et_password);

        accountInput.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

            }

            // Caps the account at 50 characters and keeps the cursor where it was when possible.
            // Example: a paste makes 53 characters with the cursor at 53, so the text is cut to 50
            // and the cursor set to 50. setText re-enters this watcher, but the new length of 50
            // fails the check, so it stops there.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable account = accountInput.getText();
                if (account.length() > 50) {
                    ToastUtil.show(CommonUtil.getString(context, R.string.bf_account_length_limit));
                    int end = Selection.getSelectionEnd(account);
                    String subAcc = account.toString().substring(0, 50);
                    accountInput.setText(subAcc);
                    Editable newAcc = accountInput.getText();
                    Selection.setSelection(newAcc, end > newAcc.length() ? newAcc.length() : end);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Calls from the fragment to its host; the host shows loading and handles steps such as
     * password reset and registration.
     */
    public interface FragmentInteractionListener {
        void onFindAccount(String account);

        void onForgotPassword();

        void onResetPassword();

        void onAccountNotRegistered(String account);

        void onAccountInputReady(EditText view);

        void showLoading(String message);

        void hideLoading();
    }
}
