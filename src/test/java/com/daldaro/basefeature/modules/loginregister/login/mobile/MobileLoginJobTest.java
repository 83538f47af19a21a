package com.daldaro.basefeature.modules.loginregister.login.mobile;

import static org.junit.Assert.assertEquals;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.jobs.JobBackend;

import net.ralrador.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: login by verification code. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    static class View implements LoginByMobileContract.MobileLoginView {
        final List<String> events = new ArrayList<>();
        String customerId;
        String codeId;
        public void onLoginSuccess() { events.add("success"); }
        public void onLoginFailed(String reason) { events.add("failed:" + reason); }
        public void onCodeSent(String account, int typeId, String customerId, String codeId) {
            this.customerId = customerId; this.codeId = codeId; events.add("sent");
        }
        public void onErrorMessage(String m) { events.add("error:" + m); }
        public void onCodeSendFailed(String m) { events.add("sendFailed:" + m); }
        public void onNotRegistered(String mobile) { events.add("notRegistered:" + mobile); }
        public void onCodeWrong() { events.add("wrong"); }
        public void onCodeExpired() { events.add("expired"); }
        public void onLoginRequested() { events.add("requested"); }
        public void hideLoading() { events.add("hide"); }
        public void showLoading(String m) { events.add("loading"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    @Test
    public void codeLoginRefusesWrongCodeThenLogsIn() throws Exception {
        BackendServer server = JobBackend.start();
        String created = JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000021\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        View view = new View();
        MobileLoginVerifyPresenter presenter = new MobileLoginVerifyPresenter();
        presenter.attachView(view);
        presenter.sendValidCode("13800000021");
        JobBackend.await(view.events, "sent");
        String code = server.lastCode("13800000021");
        String wrong = "0000".equals(code) ? "1111" : "0000";
        presenter.verifyCode("13800000021", view.customerId, wrong, view.codeId);
        JobBackend.await(view.events, "wrong");
        presenter.verifyCode("13800000021", view.customerId, code, view.codeId);
        JobBackend.await(view.events, "success");
        assertEquals(view.customerId, new AbstractUserControl().getUserId());
    }

    @Test
    public void unknownMobileIsNotRegistered() throws Exception {
        View view = new View();
        MobileLoginVerifyPresenter presenter = new MobileLoginVerifyPresenter();
        presenter.attachView(view);
        presenter.sendValidCode("13800000029");
        JobBackend.await(view.events, "notRegistered");
    }
}
