/*
 * Shared base for the login and registration screens. It reads the pending ExecuteAuthority and
 * the account name from the intent, builds the dialog helper, API client, keyboard handler and a
 * 59-second countdown, and then hands control to subclass hooks. Text watchers, the keyboard
 * listener and the countdown all forward their events to overridable methods that do nothing here.
 * Keyboard events reach the logo animation hooks through a delayed Handler message. onDestroy
 * first reports to GlobalAspect, then releases the API client and cancels the countdown.
 */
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
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class LoginRegisterBaseActivity extends BaseActivity {
    /**
     * Created in initViews, and it holds the activity only weakly.
     */
    protected ActivityHandler handler;

    protected DialogHelper dialogHelper;


    protected LandscapeManager stateManager;

    /**
     * The new-password and current-password fields each get their own listener, built with this
     * activity when the instance is created.
     */
    protected PasswordKeyListener newPasswordKeyListener = new PasswordKeyListener(this);

    protected PasswordKeyListener passwordKeyListener = new PasswordKeyListener(this);

    /**
     * Not assigned in this class. fillAccountSuggestions adds to its items, so a subclass must set
     * it before calling that method.
     */
    protected SearchPopAdapter searchAdapter;


    protected Dialog dialog;

    /**
     * Suggestions from fillAccountSuggestions are appended in this order.
     */
    protected final String emailSuffixes[] = {"@163.com", "@qq.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};

    /**
     * Built in initViews but never started here. Subclasses call start() and then receive
     * onCountdownTick and onCountdownFinished.
     */
    protected CountdownTimerHelper countDownTimer;

    /**
     * Read from the extras, and left null when the extras lack it.
     */
    protected ExecuteAuthority executeAuthority;

    protected String accountName;

    /**
     * Released both when a dialog carrying cancelListener is cancelled and in onDestroy.
     */
    protected AuthenticationApi customerApiService;

    protected boolean newPasswordVisible;

    @Override
    protected void readIntentExtras() {
        // With no extras, executeAuthority and accountName stay null and onInitData is never
        // called, so subclasses cannot rely on onInitData running.
        Bundle extras = getIntent().getExtras();
        if (extras == null || extras.size() == 0) {
            return;
        }
        // A missing key leaves null, while a stored value of another type would make this cast
        // throw ClassCastException.
        executeAuthority = (ExecuteAuthority) extras.get("excute_authority_v2");
        if (executeAuthority != null) {
            executeAuthority.addActivity(getActivityClass());
        }
        accountName = extras.getString("accountName");
        onInitData(extras);
    }

    @Override
    protected void initListeners() {
        onPostInit();
    }

    @Override
    protected void initViews() {
        dialogHelper = new DialogHelper(this);
        customerApiService = new AuthenticationApi();
        // stateListener posts to this handler, so state callbacks must not arrive before
        // initViews has run.
        handler = new ActivityHandler(this);
        // 59 000 ms in steps of 1 000 ms, so the countdown covers 59 seconds with a tick about
        // every second.
        countDownTimer = new CountdownTimerHelper(59 * 1000, 1000);
        setupViews();
    }

    /** The screen's own views, once the base's helpers exist (runs from initViews). */
    protected abstract void setupViews();
    /** The extras of the starting intent (runs from readIntentExtras, only when there are extras). */
    protected abstract void onInitData(Bundle bundle);
    /** Runs after setupViews, from initListeners. */
    protected abstract void onPostInit();
    /**
     * The class that readIntentExtras registers with executeAuthority through addActivity.
     */
    protected abstract Class<?> getActivityClass();

    /**
     * Static and holding a WeakReference, so delayed messages still queued after the screen closes
     * do not keep it alive. Such messages are dropped once the activity has been collected.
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
                // 1 is sent when the soft keyboard hides and 2 when it shows (see stateListener).
                switch (msg.what) {
                    case 1:
                        activity.showLogoAnimation();
                        break;
                    case 2:
                        activity.hideLogoAnimation();
                        break;
                }
            }
        }
    }

    /**
     * Empty hooks for subclasses. The handler calls show when the keyboard hides and hide when it
     * shows.
     */
    protected void showLogoAnimation() {

    }

    protected void hideLogoAnimation() {

    }

    /**
     * Not registered anywhere in this class, and stateManager is not assigned here either, so a
     * subclass must wire this listener for the logo hooks to run.
     */
    protected LandscapeManager.LandscapeListener stateListener = new LandscapeManager.LandscapeListener() {
        @Override
        public void onKeyboardShown() {
            // The 50 ms post defers the hook until this callback returns. It then runs on the
            // looper of the thread that created the handler in initViews.
            handler.sendEmptyMessageDelayed(2, 50);
        }

        @Override
        public void onKeyboardHidden() {
            // Uses the same 50 ms delay as the shown case, but sends message 1.
            handler.sendEmptyMessageDelayed(1, 50);
        }
    };

    /**
     * Only afterTextChanged is forwarded to the matching hook, once per edit. The four watchers
     * differ only in which hook they call.
     */
    protected TextWatcher accountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onAccountTextChanged(editable);
        }
    };
    
    protected TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onPasswordTextChanged(editable);
        }
    };

    protected TextWatcher verificationCodeTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onVerificationCodeTextChanged(editable);
        }
    };

    protected TextWatcher newPasswordTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginRegisterBaseActivity.this.onNewPasswordTextChanged(editable);
        }
    };

    /**
     * Cancelling a dialog that carries this listener calls customerApiService.onDestroy; the
     * activity's onDestroy calls the same method later.
     */
    protected DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            customerApiService.onDestroy();
        }
    };

    /**
     * The countdown and text hooks do nothing by default; subclasses override the ones they need.
     */
    protected void onCountdownFinished() {
        //NO-OPERATION
    }

    protected void onCountdownTick(long millisUntilFinished) {
        //NO-OPERATION
    }

    protected void onAccountTextChanged(Editable editable) {
        //NO-OPERATION
    }

    protected void onPasswordTextChanged(Editable editable) {

    }

    protected void onVerificationCodeTextChanged(Editable editable) {
        //NO-OPERATION
    }

    protected void onNewPasswordTextChanged(Editable editable) {
        //NO-OPERATION
    }

    /**
     * These flags are only declared here, and this class never reads them.
     */
    protected boolean isShown = true;

    protected boolean passwordVisible = false;

    /**
     * Inner rather than static, so its callbacks can reach the enclosing activity's countdown
     * hooks.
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
    protected void fillAccountSuggestions(String search) {
        // Suggestions appear only when an "@" follows at least one character, and the text after
        // the first "@" must occur inside a suffix. For "abc@q", only suffixes containing "q"
        // qualify, each giving "abc" plus that suffix, while "abc@" matches all ten. Results are
        // appended without clearing the list.
        if (search.length() > 0) {
            if (search.indexOf("@") > 0) {
                for (String emailSuffix : emailSuffixes) {
                    String tmp;
                    if (search.contains("@")) {
                        if (emailSuffix.contains(search.substring(search.indexOf("@") + 1, search.length()))) {
                            tmp = search.substring(0, search.indexOf("@")) + emailSuffix;
                            searchAdapter.items.add(tmp);
                        }
                    } else {
                        tmp = search + emailSuffix;
                        searchAdapter.items.add(tmp);
                    }
                }
            }
        }
    }

    /**
     * More flags kept for subclasses; this class does not read them.
     */
    protected boolean codeSending = false;

    protected boolean focusChanged = false;

    protected boolean isHidden = false;

    /**
     * Hands the unite-customer record to AuthorityUserControl for storage.
     */
    protected void saveCustomerUnite(CustomerUniteBean customerBean) {
        AuthorityUserControl.getInstance().applyUniteCustomer(customerBean);
    }

    /**
     * Built once in the static initializer and reused for every onDestroy call.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory =
                new Factory("LoginRegisterBaseActivity.java", LoginRegisterBaseActivity.class);

        // Describes a method-execution join point for this class's void onDestroy, which takes no
        // parameters.
        onDestroyJoinPoint = factory
                .makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
                        "net.ralrador.social.modules.authentication.LoginRegisterBaseActivity", "",
                        "", "", "void"), 114);
    }
    
    @Override
    protected void onDestroy() {

        JoinPoint tjp = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The aspect runs before any cleanup, with this activity as both the this and the target
        // of the join point.
        GlobalAspect.aspectOf().destroy(tjp);
        
        // customerApiService is only assigned in initViews, so this requires that initViews ran.
        customerApiService.onDestroy();
        // Null-checked because the timer too is only created in initViews.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The superclass onDestroy runs last, after the timer and the API client are released.
        super.onDestroy();
    }
}
