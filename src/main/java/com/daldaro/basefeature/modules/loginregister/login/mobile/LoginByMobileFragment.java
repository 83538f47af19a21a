/*
 * Implements the SMS-code quick-login screen. The user types an 11-digit mobile number and taps
 * the get-code control; after the number is checked, the presenter asks for a code and the
 * control's countdown restarts. The presenter reports back through the MobileLoginView callbacks:
 * onCodeSent saves the server's ids in smsInfo, and onLoginClick needs smsInfo before it calls
 * verifyCode. The host activity must implement MobileLoginListener. onAttach creates and attaches
 * the presenter, and onDetach detaches it and drops the host. When the number is changed to a
 * different valid number after a code was sent, the code state is reset.
 */
package com.daldaro.basefeature.modules.loginregister.login.mobile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.loginregister.dialogs.ClickHandler;
import com.daldaro.basefeature.modules.loginregister.dialogs.MobileNotRegisterPromptDialog;
import com.daldaro.basefeature.modules.loginregister.login.LoginFormView;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.commlibrary.PhoneValidator;

/**
 * 手机快捷登录/快捷注册
 */
public class LoginByMobileFragment extends Fragment implements LoginFormView, LoginByMobileContract.MobileLoginView {

    /**
     * Set in onAttach and cleared in onDetach, so every callback checks it for null before use.
     */
    private MobileLoginListener listener;//登录/注册界面的回调
    private LRCleanableEditorLayout mobileEditor;
    private LRValidCodeEditorLayout validCodeEditor;

    /**
     * Created and attached to this view in onAttach each time the fragment attaches.
     */
    private MobileLoginVerifyPresenter presenter;

    /**
     * Stays null until a code has been sent, and onLoginClick refuses to verify while it is null.
     * It is cleared again when the number is changed to a new valid one.
     */
    private SmsCodeInfo smsInfo;
    /**
     * Created on the first onNotRegistered call and reused for later calls.
     */
    MobileNotRegisterPromptDialog notRegisterDialog;

    /**
     * Saved in onAttach and used to look up toast strings.
     */
    private Context context;

    public static LoginByMobileFragment newInstance() {
        LoginByMobileFragment fragment = new LoginByMobileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public interface MobileLoginListener {
        void onAccountInputReady(EditText inputView);

        void showError(String reason);
        void onFindAccount(String account);
        void onAccountNotRegistered(String mobile);
        void onForgotPassword();

        void onQuickLoginRequested();

        void showLoading(String message);

        void hideLoading();
    }

    /**
     * Holds the number the last code was requested for; the text watcher compares the current
     * input against it.
     */
    private String lastMobile;
    /**
     * Returns null only when the editor has no text, and otherwise returns the text untrimmed.
     */
    private String getMobileText(){
        String mobile = null;
        Editable text = mobileEditor.getText();
        if(text != null){
            mobile = text.toString();
        }
        return mobile;
    }

    private String getValidCodeText(){
        String validCode = null;
        Editable text = validCodeEditor.getText();
        if(text != null){
            validCode = text.toString();
        }
        return validCode;
    }

    @Override
    public EditText[] getEditTexts() {
        // Order matters: the mobile field comes first and the code field second, matching the
        // order in getClearIcons.
        return new EditText[]{
                mobileEditor.getEditText(),
                validCodeEditor.getEditText()
        };
    }

    @Override
    public View[] getClearIcons() {
        // The second entry is the code editor's state text view, paired with the code input at the
        // same index.
        return new View[]{
                mobileEditor.getClearIcon(),
                validCodeEditor.getValidCodeStateTextView()
        };
    }

    /**
     * Keeps the mobile field to 11 characters and puts the cursor back within the new length.
     * Example: 13 digits are pasted and the cursor sits at 13. The field is cut to the first 11
     * characters, and the cursor becomes min(13, 11) = 11.
     */
    private void limitPhoneLength() {
        Editable text = mobileEditor.getText();
        //控制手机字符长度
        if (text.length() > 11) {
            ToastUtil.showMsg(CommonUtil.getString(context, R.string.bf_phone_number_limit));
            int start = Selection.getSelectionEnd(text);
            String sub = text.toString().substring(0, 11);
            mobileEditor.setText(sub);
            Editable newEditable = mobileEditor.getText();

            int selectionPos = start > newEditable.length() ? newEditable.length() : start;
            Selection.setSelection(newEditable, selectionPos);
        }

    }

    /**
     * 监听 获取验证码 的按钮状态改变，然后根据状态，作出响应
     *
     * @param view
     * @param state
     */
    public void onGetValidCodeClick(View view, int state, boolean hit) {
        // Only state 0 with hit set sends a code, and state 2 does nothing. Any other state throws
        // IllegalStateException, which also applies to restoreValidCodeState.
        switch (state) {
            case 0:
                if (hit) {
                    String mobile = getMobileText();
                    // The length check runs before the format check. For example, 10 digits get
                    // the "enter 11 digits" toast, while 11 digits that fail PhoneValidator get
                    // the "enter a correct mobile" toast.
                    if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
                        //发送验证码：手机快捷登录
                        if (PhoneValidator.isMobileNumber(mobile)) {
                            // lastMobile is recorded and the countdown restarted as soon as the
                            // request is sent. Neither step waits for onCodeSent, so both happen
                            // even if the request later fails.
                            this.lastMobile = mobile;
                            this.presenter.sendValidCode(mobile);
                            validCodeEditor.restartCountdown();
                        } else {
                            ToastUtil.showMsg(CommonUtil.getString(context, R.string.bf_please_enter_correct_mobile));
                        }
                    } else {
                        ToastUtil.showMsg(CommonUtil.getString(context, R.string.bf_please_enter_11_bit_mobile));
                    }
                }
                break;
            case 2:
                break;
            default:
                throw new IllegalStateException("invalid state: " + state);
        }
    }

    /**
     * Goes through the editor, so the text watcher's reset check and length limit run on the new
     * text.
     */
    public void setMobileText(CharSequence charSequence){
        mobileEditor.setText(charSequence);
    }

    //////////////////////////////////

    @Override
    public void onLoginSuccess() {
        // A successful login is passed to the host through onForgotPassword, the same host call
        // that onLoginRequested makes.
        if (this.listener != null) {
            listener.onForgotPassword();
        }
    }

    @Override
    public void onLoginClick() {
        // The checks run in a fixed order: empty number, then no code sent yet, then empty code.
        // The number sent to verifyCode is the current input, while customerId and codeId come
        // from the last onCodeSent.
        String validCode = getValidCodeText();
        String mobile = getMobileText();

        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMsg(CommonUtil.getString(context, R.string.caos_login_hint_phone));
            return;
        }

        if (this.smsInfo == null) {
            ToastUtil.showMsg(CommonUtil.getString(context, R.string.please_obtain_valid_code));
            return;
        }

        if (TextUtils.isEmpty(validCode)) {
            ToastUtil.showMsg(CommonUtil.getString(context, R.string.bf_please_enter_valid_code));
            return;
        }

        this.presenter.verifyCode(mobile, smsInfo.customerId, validCode, smsInfo.codeId);
    }

    @Override
    public void onLoginFailed(String reason) {
        // Login failures go to the host's showError, while this fragment's own showError shows a
        // toast directly.
        if (this.listener != null) {
            listener.showError(reason);
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.showMsg(message);
    }

    @Override
    public void showLoading(String message) {
        if (this.listener != null) {
            listener.showLoading(message);
        }
    }

    @Override
    public void hideLoading() {
        if (this.listener != null) {
            listener.hideLoading();
        }
    }

    @Override
    public void onCodeSent(String account, int typeId, String customerId, String codeId) {
        ToastUtil.showMsg("验证码已发送");
        // The code input is handed to the host 200 ms later. The inner null check is needed
        // because onDetach may clear listener during that delay.
        if(this.listener != null) {
            validCodeEditor.getEditText().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAccountInputReady(validCodeEditor.getEditText());
                    }
                }
            }, 200);
        }

        // The server values are saved for onLoginClick, and typeId is passed on to the code editor
        // as its retry count.
        this.smsInfo = SmsCodeInfo.create(account, customerId, typeId, codeId);
        validCodeEditor.setRetryCount(typeId);
    }

    /**
     * Holds the server reply to a code request; onLoginClick reads customerId and codeId from it
     * to verify the code.
     */
    private static class SmsCodeInfo {
        private String codeId;

        private int typeId;

        private String account;

        //用户Id
        private String customerId;

        SmsCodeInfo(String account, String customerId, int typeId, String codeId) {
            this.account = account;
            this.customerId = customerId;
            this.typeId = typeId;
            this.codeId = codeId;
        }

        static SmsCodeInfo create(String account, String customerId, int typeId, String codeId) {
            return new SmsCodeInfo(account, customerId, typeId, codeId);
        }
    }

    @Override
    public void onErrorMessage(String mobile) {
        // The value received is passed on unchanged to the host's onFindAccount as an account, not
        // shown as a message.
        if(this.listener != null){
            listener.onFindAccount(mobile);
        }
    }

    @Override
    public void onCodeSendFailed(String error) {
        ToastUtil.showMsg(error);

        // Turns the get-code control back on so the user can ask for a code again.
        validCodeEditor.setEnabledState(true);
    }

    @Override
    public void onNotRegistered(String returnedMobile) {
        validCodeEditor.setEnabledState(true);

        // The dialog's click handler maps 0 to the host's onAccountNotRegistered, 1 to
        // onQuickLoginRequested and 2 to clearing the mobile field. Any other value returns false
        // as unhandled.
        if (this.notRegisterDialog == null) {
            this.notRegisterDialog = MobileNotRegisterPromptDialog.newMobileInstance(true);

            notRegisterDialog.setClickListener(new ClickHandler<View, Integer>() {
                @Override
                public boolean onViewClick(View view, Integer integer) {
                    boolean handled = true;

                    if (integer.intValue() == 0) {
                        if (listener != null) {
                            // Passes the number currently typed in the field, not the
                            // returnedMobile value this callback received.
                            listener.onAccountNotRegistered(LoginByMobileFragment.this.getMobileText());
                        }
                    } else if (integer.intValue() == 1) {
                        if (listener != null) {
                            listener.onQuickLoginRequested();
                        }
                    } else if (integer.intValue() == 2) {
                        mobileEditor.setText(null);
                    } else {
                        handled = false;
                    }

                    return handled;
                }
            });
        }
        // The visibility check stops the same dialog instance from being shown a second time while
        // it is open.
        if (!notRegisterDialog.isVisible()) {
            notRegisterDialog.show(getChildFragmentManager(), "MobileNotRegisterPromptDialog");
        }
    }

    /**
     * 恢复 验证码发送状态
     */
    public void restoreValidCodeState(){
        // Replays the editor's current state and hit flag through the click handler. In state 0
        // with hit set, this sends a new code.
        Pair<Integer, Boolean> current = validCodeEditor.getCurrent();
        onGetValidCodeClick(validCodeEditor, current.first, current.second);
    }

    @Override
    public void onCodeWrong() {
        ToastUtil.showMsg("验证码错误");
    }

    @Override
    public void onCodeExpired() {
        ToastUtil.showMsg("验证码已过期");
    }

    @Override
    public void onLoginRequested() {
        if (this.listener != null) {
            listener.onForgotPassword();
        }
    }

    /////////////////////////////////////////

    public LoginByMobileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Throws a RuntimeException when the host does not implement MobileLoginListener, so the
        // fragment cannot run without a host listener.
        if (context instanceof MobileLoginListener) {
            listener = (MobileLoginListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        // A new presenter is built on every attach, and the previous one was detached in onDetach.
        presenter = new MobileLoginVerifyPresenter();
        this.presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bf_login_by_mobile, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Undoes onAttach: the host is dropped and the presenter is detached from this view.
        listener = null;

        this.presenter.detachView();
    }

    @Override
    public void onViewCreated(View view, Bundle $) {
        super.onViewCreated(view, $);

        //输入手机号码
        this.mobileEditor = (LRCleanableEditorLayout) view.findViewById(R.id.et_mobile);
        this.mobileEditor.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LRValidCodeEditorLayout validEditor = LoginByMobileFragment.this.validCodeEditor;
                // When the get-code control is in state 2 and the input becomes a valid 11-digit
                // number different from lastMobile, the control is re-enabled, the retry count
                // reset and smsInfo cleared. Example: after a code is sent to number A, typing
                // number B resets; typing A again does not.
                int state = validEditor.getCurrent().first;

                int mobileLen = getMobileText() != null ? getMobileText().length() : 0;

                //恢复：取消发送验证码
                if(state == 2
                        && mobileLen == 11
                        && !Preconditions.isEqual((Object)LoginByMobileFragment.this.getMobileText(), (Object)LoginByMobileFragment.this.lastMobile)
                        && PhoneValidator.isMobileNumber(getMobileText())){
                    validCodeEditor.setEnabledState(true);
                    validCodeEditor.resetRetryCount();

                    LoginByMobileFragment.this.smsInfo = null;
                }

                // Runs after the reset check, so a pasted text longer than 11 characters skips the
                // reset on this pass because its length is not 11.
                LoginByMobileFragment.this.limitPhoneLength();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        //输入短信
        this.validCodeEditor = (LRValidCodeEditorLayout) view.findViewById(R.id.et_valid_code);
        // Forwards clicks on the get-code control to onGetValidCodeClick with the control's state
        // and hit flag.
        this.validCodeEditor.setOnGetValidCodeViewClickListener(new LRValidCodeEditorLayout.OnGetValidCodeClickListener() {
            @Override
            public void onClick(View view, int state, boolean hit) {
                LoginByMobileFragment.this.onGetValidCodeClick(view, state, hit);
            }
        });
    }
}
