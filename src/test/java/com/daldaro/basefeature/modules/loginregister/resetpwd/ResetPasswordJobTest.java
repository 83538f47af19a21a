package com.daldaro.basefeature.modules.loginregister.resetpwd;

import static org.junit.Assert.assertTrue;

import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeContract;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerifyCodePresenter;

import net.ralrador.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: verification code, then a new password (retrievePwdByMobile). */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    static class CodeView implements VerificationCodeContract.VerificationCodeView {
        final List<String> events = new ArrayList<>();
        String codeId;
        public void showCountdown(String expires, String codeId) { this.codeId = codeId; events.add("countdown"); }
        public void showBindFailure(String m) { events.add("bindFailure:" + m); }
        public void proceedAuthority() { events.add("proceed"); }
        public void showLoginFailure() { events.add("loginFailure"); }
        public void showFrequentlyFailed() { events.add("frequent"); }
        public void showCodeError() { events.add("codeError"); }
        public void showPhoneCodeError() { events.add("phoneCodeError"); }
        public void goNextStep() { events.add("next"); }
        public void showBindSuccess() { events.add("bindSuccess"); }
        public void hideLoading() { events.add("hide"); }
        public void showLoading(String m) { events.add("loading"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    static class ResetView implements ResetPasswordContract.ResetPasswordView {
        final List<String> events = new ArrayList<>();
        public void onResetSuccess() { events.add("success"); }
        public void onResetError() { events.add("resetError"); }
        public void showSetSuccessDialog() { events.add("dialog"); }
        public void hideLoading() { events.add("hide"); }
        public void showLoading(String m) { events.add("loading"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    @Test
    public void codeThenNewPasswordLetsTheAccountLogIn() throws Exception {
        BackendServer server = JobBackend.start();
        String created = JobBackend.post("customer/unite/create",
                "{\"mobile\":\"13800000041\",\"passwd\":\"old111\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        String customerId = created.replaceAll("(?s).*\"responsePk\":\"?([^\",}]*)\"?.*", "$1");

        CodeView codeView = new CodeView();
        VerifyCodePresenter codePresenter = new VerifyCodePresenter();
        codePresenter.attachView(codeView);
        codePresenter.sendVerifyCode("retrievePwdByMobile", "13800000041", "2", customerId);
        JobBackend.await(codeView.events, "countdown");
        String code = server.lastCode("13800000041");
        String wrong = "0000".equals(code) ? "1111" : "0000";
        codePresenter.checkVerifyCode("retrievePwdByMobile", "13800000041", "2", wrong, codeView.codeId, customerId);
        JobBackend.await(codeView.events, "codeError");
        codePresenter.checkVerifyCode("retrievePwdByMobile", "13800000041", "2", code, codeView.codeId, customerId);
        JobBackend.await(codeView.events, "next");

        ResetView resetView = new ResetView();
        ResetPasswordPresenterImpl resetPresenter = new ResetPasswordPresenterImpl();
        resetPresenter.attachView(resetView);
        resetPresenter.resetPassword(customerId, "13800000041", "new222", codeView.codeId, code);
        JobBackend.await(resetView.events, "success");
        assertTrue(JobBackend.post("customer/unite/login", "{\"mobile\":\"13800000041\",\"passwd\":\"new222\"}")
                .contains("\"responseStatus\":true"));
    }
}
