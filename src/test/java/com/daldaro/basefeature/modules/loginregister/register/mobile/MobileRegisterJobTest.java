package com.daldaro.basefeature.modules.loginregister.register.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.jobs.JobBackend;

import net.ralrador.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: registration by mobile (code, wrong code, taken number). */
@RunWith(RobolectricTestRunner.class)
public class MobileRegisterJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    static class View implements RegisterContract.RegisterView {
        final List<String> events = new ArrayList<>();
        String sessionId;
        public void onValidCodeSent(String mobile, int codeLength, String sessionId) { this.sessionId = sessionId; events.add("sent:" + codeLength); }
        public void onSendCodeFailed(String m) { events.add("sendFailed:" + m); }
        public void onCodeCheckFailed(String m) { events.add("checkFailed:" + m); }
        public void onMobileRegistered() { events.add("taken"); }
        public void onValidCodeWrong() { events.add("wrong"); }
        public void onValidCodeExpired() { events.add("expired"); }
        public void onRegisterSuccess() { events.add("success"); }
        public void onRegisterFailure() { events.add("failure"); }
        public void showRegisteredPrompt() { events.add("registeredPrompt"); }
        public void hideLoading() { events.add("hide"); }
        public void showLoading(String m) { events.add("loading"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    @Test
    public void newMobileRegistersWithItsCode() throws Exception {
        BackendServer server = JobBackend.start();
        View view = new View();
        MobileRegisterPresenter presenter = new MobileRegisterPresenter();
        presenter.attachView(view);
        presenter.sendValidCode("13800000031");
        JobBackend.await(view.events, "sent");
        String code = server.lastCode("13800000031");
        String wrong = "0000".equals(code) ? "1111" : "0000";
        presenter.register("13800000031", view.sessionId, wrong, "secret1");
        JobBackend.await(view.events, "wrong");
        presenter.register("13800000031", view.sessionId, code, "secret1");
        JobBackend.await(view.events, "success");
        assertTrue(new AbstractUserControl().getUserId().length() > 0);
        // the new account logs in with its password
        assertTrue(JobBackend.post("customer/unite/login", "{\"mobile\":\"13800000031\",\"passwd\":\"secret1\"}")
                .contains("\"responseStatus\":true"));
    }

    @Test
    public void takenMobileIsTold() throws Exception {
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000032\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        View view = new View();
        MobileRegisterPresenter presenter = new MobileRegisterPresenter();
        presenter.attachView(view);
        presenter.sendValidCode("13800000032");
        JobBackend.await(view.events, "taken");
        assertEquals(-1, view.events.indexOf("sent:4"));
    }
}
