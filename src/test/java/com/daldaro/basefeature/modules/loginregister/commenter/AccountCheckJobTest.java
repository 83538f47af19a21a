/*
 * Checks the account presenter's routing against the backend replacement: the input is checked
 * first, and then the backend's view of the account decides which view call follows. Each check
 * uses a new presenter with a recording view, so every event list belongs to one call. The test
 * waits for the expected event by its prefix. The accounts that the routes depend on are
 * registered over HTTP before the checks that read them.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldaro.basefeature.jobs.JobBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Rules of the register contract: the account checks before password retrieval and mobile binding. */
@RunWith(RobolectricTestRunner.class)
public class AccountCheckJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        // The server starts once per process, and its address is set before the app's Application
        // is built.
        JobBackend.start();
    }

    /**
     * Each view call is kept as a short tag, with the phone or mail appended where the call
     * receives it, so a test can wait for a route and the account it carried.
     */
    static class View implements RegisterContract.RegisterView {
        /**
         * JobBackend.await locks this list while it scans it for a prefix.
         */
        final List<String> events = new ArrayList<>();
        public void sendRetrieveByMail(String mail, String extra) { events.add("retrieveByMail:" + mail); }
        public void showBoundPhoneDialog(String phone, String mail, String extra) { events.add("boundPhone:" + phone); }
        public void loginByMobile(String phone, String mail) { events.add("loginByMobile:" + phone); }
        public void retrieveByMobile(String phone, String extra) { events.add("retrieveByMobile:" + phone); }
        public void showToast(String info) { events.add("toast:" + info); }
        public void bindMail(String phone) { events.add("bind:" + phone); }
        public void showNetworkError() { events.add("network"); }
        public void showPhoneEmptyError() { events.add("phoneEmpty"); }
        public void showWrongPhoneError() { events.add("wrongPhone"); }
        public void showPhoneOrEmailError() { events.add("phoneOrEmail"); }
        public void showPhoneHintError() { events.add("phoneHint"); }
        public void showUsernameEmptyError() { events.add("usernameEmpty"); }
        public void showNumberMismatchError() { events.add("mismatch"); }
        public void showPhoneNotBoundError() { events.add("notBound"); }
        public void showPhoneAlreadyBoundError() { events.add("alreadyBound"); }
        public void showNotAllowed() { events.add("notAllowed"); }
        public void hideLoading() { events.add("hide"); }
        public void showLoading(String m) { events.add("loading"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    /**
     * The method name picks the presenter call: "retrieve" checks a mobile or mail, "bind" checks
     * an account for binding, and any other name checks a mobile.
     */
    private View run(String method, String input) throws Exception {
        // The presenter ignores a call that comes within its click interval of the previous one,
        // so the looper clock moves one second before each new call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the click guard
        View view = new View();
        AccountCheckPresenter presenter = new AccountCheckPresenter();
        presenter.attachView(view);
        if ("retrieve".equals(method)) {
            presenter.checkMobileOrMail(input);
        } else if ("bind".equals(method)) {
            presenter.checkAccount(input);
        } else {
            presenter.checkMobile(input);
        }
        return view;
    }

    @Test
    public void retrievalRoutesByAccountAndBindingRefusesTakenMobile() throws Exception {
        // The three accounts are a mobile-only account, a mail-only account, and a mail account
        // that also has a mobile. The mail checks below are told apart by these accounts.
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000081\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        JobBackend.post("customer/unite/create", "{\"email\":\"plain81@example.org\",\"passwd\":\"secret1\",\"isCheckMobile\":\"0\",\"isNew\":\"1\"}");
        JobBackend.post("customer/unite/create", "{\"email\":\"bound82@example.org\",\"mobile\":\"13800000082\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");

        // An empty input stops at the empty-name check, and "abc" is neither a mobile nor a mail,
        // so neither reaches the backend.
        JobBackend.await(run("retrieve", "").events, "usernameEmpty");
        JobBackend.await(run("retrieve", "abc").events, "phoneOrEmail");
        JobBackend.await(run("retrieve", "13800000081").events, "retrieveByMobile:13800000081");
        JobBackend.await(run("retrieve", "plain81@example.org").events, "retrieveByMail:plain81@example.org");
        // A mail account that has a mobile is sent to the bound-phone dialog with that mobile, not
        // to mail retrieval.
        JobBackend.await(run("retrieve", "bound82@example.org").events, "boundPhone:13800000082");

        // binding a mobile refuses a taken one (one test method: the click guard keeps its last time)
        JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000083\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        JobBackend.await(run("bind", "").events, "phoneEmpty");
        JobBackend.await(run("bind", "12345").events, "wrongPhone");
        // 13800000083 was registered just above, so binding it is refused.
        JobBackend.await(run("bind", "13800000083").events, "alreadyBound");
        // 13800000084 was never registered, so the presenter goes on to binding with it.
        JobBackend.await(run("bind", "13800000084").events, "bind:13800000084");
    }
}
