package com.daldaro.basefeature.modules.loginregister.register.mail;

import static org.junit.Assert.assertTrue;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.jobs.JobBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: registration by mail; a taken mail shows the registered prompt. */
@RunWith(RobolectricTestRunner.class)
public class MailRegisterJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    static class View implements RegisterContract.RegisterView {
        final List<String> events = new ArrayList<>();
        public void onRegisterSuccess() { events.add("success"); }
        public void onRegisterFailure() { events.add("failure"); }
        public void showMailError(String m) { events.add("mailError:" + m); }
        public void showRegisteredPrompt() { events.add("taken"); }
        public void showRegisteredPromptOnError() { events.add("takenOnError"); }
        public void hideLoading() { events.add("hide"); }
        public void showLoading(String m) { events.add("loading"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    @Test
    public void newMailRegistersAndTakenMailIsTold() throws Exception {
        View view = new View();
        MailRegisterPresenter presenter = new MailRegisterPresenter();
        presenter.attachView(view);
        presenter.submitRegister("doctor71@example.org", "secret1");
        JobBackend.await(view.events, "success");
        assertTrue(new AbstractUserControl().getUserId().length() > 0);

        View again = new View();
        MailRegisterPresenter second = new MailRegisterPresenter();
        second.attachView(again);
        second.submitRegister("doctor71@example.org", "secret1");
        JobBackend.await(again.events, "taken");
    }
}
