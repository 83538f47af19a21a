package com.daldaro.basefeature.modules.loginregister.login.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.jobs.JobBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Job: login by account and password against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Before
    public void setUp() throws Exception {
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000001\",\"passwd\":\"secret\",\"isNew\":\"1\"}");
    }

    static class View implements AccountLoginContract.AccountLoginView {
        final List<String> events = new ArrayList<>();
        public void showLoginLoading(String m) { events.add("loading"); }
        public void showAccountNotRegistered(String a) { events.add("notRegistered:" + a); }
        public void showAccountFrozen(String m) { events.add("frozen:" + m); }
        public void showFindPassword() { events.add("findPassword"); }
        public void onLoginSuccess() { events.add("success"); }
        public void showLoading(String m) { events.add("loading"); }
        public void hideLoading() { events.add("hide"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    @Test
    public void rightPasswordLogsInAndStoresUser() throws Exception {
        View view = new View();
        AccountLoginPresenterImpl presenter = new AccountLoginPresenterImpl();
        presenter.attachView(view);
        presenter.login("13800000001", "secret");
        JobBackend.await(view.events, "success");
        assertTrue(new AbstractUserControl().getUserId().length() > 0);
    }

    @Test
    public void wrongPasswordOffersFindPassword() throws Exception {
        View view = new View();
        AccountLoginPresenterImpl presenter = new AccountLoginPresenterImpl();
        presenter.attachView(view);
        presenter.login("13800000001", "wrong");
        JobBackend.await(view.events, "findPassword");
    }

    @Test
    public void unknownAccountShowsNotRegistered() throws Exception {
        View view = new View();
        AccountLoginPresenterImpl presenter = new AccountLoginPresenterImpl();
        presenter.attachView(view);
        presenter.login("13899999999", "secret");
        JobBackend.await(view.events, "notRegistered");
    }
}
