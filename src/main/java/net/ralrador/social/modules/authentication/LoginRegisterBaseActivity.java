package net.ralrador.social.modules.authentication;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import java.lang.ref.WeakReference;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.listener.PasswordKeyListener;
import net.ralrador.social.comm.manager.StateManager;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Shared base for the login and register screens. It builds the dialog helper, API client, handler
 * and resend countdown. Subclasses react through the no-op hooks below, which the watchers,
 * handler and timer call.
 */
public abstract class LoginRegisterBaseActivity extends BaseActivity {
    protected ActivityHandler handler;

    protected DialogHelper dialogHelper;


    protected StateManager managerHelper;

    protected PasswordKeyListener emailInputHelper = new PasswordKeyListener(this);

    protected PasswordKeyListener passwordInputHelper = new PasswordKeyListener(this);

    protected SearchPopAdapter adapter;


    protected Dialog loadingDialog;

    /**
     * Suggestions from addEmailSuffixes are appended in this order.
     */
    protected final String emailSuffixes[] = {"@163.com", "@qq.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};

    protected CountdownTimerHelper countDownTimer;

    protected ExecuteAuthority authority;

    protected String accountName;

    protected AuthenticationApi authorityManager;

    protected boolean isPendingLogin;

    @Override
    protected void handleIntentExtras() {
        // With no extras, authority and accountName stay null and initData is never called, so
        // subclasses cannot rely on initData running.
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.size() == 0) {
            return;
        }
        // The key must match exactly the one the starting screen puts in the extras.
        authority = (ExecuteAuthority) extras.get("excute_authority_v2");
        if (authority != null) {
            authority.addActivity(applyBrightness());
        }
        accountName = extras.getString("accountName");
        initData(extras);
    }

    @Override
    public void setListeners() {
        bindActionBarListeners();
    }

    @Override
    public void initComponents() {
        dialogHelper = new DialogHelper(this);
        authorityManager = new AuthenticationApi();
        // loginListener posts to this handler, so state callbacks must not arrive before
        // initComponents has run.
        handler = new ActivityHandler(this);
        // The countdown lasts 59 seconds with 1-second ticks. onCountdownTick gets the remaining
        // milliseconds about once a second, and then onCountdownFinished runs.
        countDownTimer = new CountdownTimerHelper(59 * 1000, 1000);
        configureAnalytics();
    }

    protected abstract void configureAnalytics();
    protected abstract void initData(Bundle bundle);
    protected abstract void bindActionBarListeners();
    protected abstract Class<?> applyBrightness();

    /**
     * The handler is static and holds only a weak reference, so delayed messages don't keep a
     * destroyed activity alive. A message that arrives after the activity is collected is dropped.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<LoginRegisterBaseActivity> activityRef;

        ActivityHandler(LoginRegisterBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LoginRegisterBaseActivity activity = activityRef.get();
            if (activity != null) {
                // 1 is sent when the state becomes inactive and 2 when it becomes active (see
                // loginListener).
                switch (msg.what) {
                    case 1:
                        activity.initPointcuts();
                        break;
                    case 2:
                        activity.onResendDisabled();
                        break;
                }
            }
        }
    }

    protected void initPointcuts() {

    }

    protected void onResendDisabled() {

    }

    protected StateManager.StateListener loginListener = new StateManager.StateListener() {
        @Override
        public void onActive() {
            // The 50 ms post defers the hook until this callback returns. It then runs on the
            // looper of the thread that created the handler in initComponents.
            handler.sendEmptyMessageDelayed(2, 50);
        }

        @Override
        public void onInactive() {
            handler.sendEmptyMessageDelayed(1, 50);
        }
    };

    protected TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onAccountChanged(editable);
        }
    };
    
    protected TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onPasswordChanged(editable);
        }
    };

    protected TextWatcher codeWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onCodeChanged(editable);
        }
    };

    protected TextWatcher confirmWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onConfirmChanged(editable);
        }
    };

    protected DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            // Cancelling the dialog makes the same onDestroy call on the API client as destroying
            // the activity does.
            authorityManager.onDestroy();
        }
    };

    protected void onCountdownFinished() {
        //NO-OPERATION
    }

    protected void onCountdownTick(long millisUntilFinished) {
        //NO-OPERATION
    }

    protected void onAccountChanged(Editable editable) {
        //NO-OPERATION
    }

    protected void onPasswordChanged(Editable editable) {

    }

    protected void onCodeChanged(Editable editable) {
        //NO-OPERATION
    }

    protected void onConfirmChanged(Editable editable) {
        //NO-OPERATION
    }

    protected boolean canSendCode = true;

    protected boolean canSubmit = true;

    /**
     * The timer is an inner class so ticks reach this activity's hooks. onDestroy cancels it, so
     * no tick arrives after teardown.
     */
    public class CountdownTimerHelper extends CountDownTimer {

        CountdownTimerHelper(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            onCountdownFinished();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            onCountdownTick(millisUntilFinished);
        }
    }

    // 根据输入内容补全常用邮箱后缀
    protected void addEmailSuffixes(String search) {
        // Empty input gives no suggestions.
        if (search.length() > 0) {
            // Suggestions start only once '@' follows at least one character, so input starting
            // with '@' gets none.
            if (search.indexOf("@") > 0) {
                for (String emailSuffix : emailSuffixes) {
                    String tmp;
                    if (search.contains("@")) {
                        if (emailSuffix.contains(search.substring(search.indexOf("@") + 1, search.length()))) {
                            tmp = search.substring(0, search.indexOf("@")) + emailSuffix;
                            adapter.dataList.add(tmp);
                        }
                    } else {
                        tmp = search + emailSuffix;
                        adapter.dataList.add(tmp);
                    }
                }
            }
        }
    }

    protected boolean isCounting = false;

    protected boolean isEnabled = true;

    protected boolean isVerified = false;

    protected void onLoginSuccess(CustomerUniteBean customerBean) {
        // Subclasses that override this should call super, or the login result is not applied to
        // AuthorityUserControl.
        AuthorityUserControl.getInstance().applyUniteCustomer(customerBean);
    }

    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        // The static join point is built once when the class loads, so each onDestroy only wraps
        // it in a per-call JoinPoint.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory =
                new Factory("LoginRegisterBaseActivity.java", LoginRegisterBaseActivity.class);

        onDestroyJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
                        "net.ralrador.social.modules.authentication.LoginRegisterBaseActivity", "",
                        "", "", "void"), 114);
    }
    
    @Override
    protected void onDestroy() {

        JoinPoint tjp = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The aspect's destroy runs first, while every field is still set.
        GlobalAspect.aspectOf().destroy(tjp);
        
        // authorityManager is only assigned in initComponents, so this requires that
        // initComponents ran.
        authorityManager.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
