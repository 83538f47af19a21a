package net.ralrador.social;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.commbll.guidance.WelcomeActivity;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.entity.HomePageDynamicBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The start's tests: the backend replacement runs and the setting points the app at it before the Application is
 * made; the screens that one screen starts are followed as Android would, the user answering the system's
 * permission screen.
 */
public abstract class StartTestSupport {

    protected static BackendServer backend;

    /** A condition the UI reaches once answers have come back. */
    protected interface Condition {
        boolean holds() throws Exception;
    }

    @BeforeClass
    public static void startBackend() throws IOException {
        backend = BackendServer.start(0);
        System.setProperty(SocialApplication.BACKEND_URL, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static int testsRun;

    /**
     * Each test's clock starts anew, but the screens' fast-click guards keep the last click's time in static fields
     * from the tests before: each test's clock starts an hour later than the one before, as a device's clock runs on.
     */
    @Before
    public void clockPastTheLastTestsClicks() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++testsRun));
    }

    /** The app's logged-in user at the given level, as a login keeps it. */
    protected static void logIn(String userId, Level level) {
        User user = new User();
        user.setUserId(userId);
        user.setLevel(level);
        AuthorityUserControl.getInstance().applyUser(user);
    }

    /**
     * Runs the main looper (its clock too, ten seconds at most: animations and delays) until the condition holds;
     * answers arrive on RxJava's io threads, which a machine busy with three test forks may keep ten seconds more.
     * False after about twenty seconds.
     */
    protected static boolean waitFor(Condition condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(i < 100 ? 100 : 0));
            if (condition.holds()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /**
     * The next screen the activity starts, once the looper has run: a request for permissions is answered by the
     * user granting them, as the system's permission screen would hand it back.
     */
    protected static Intent nextStarted(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            next[0] = shadowOf(activity).getNextStartedActivity();
            if (next[0] != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction())) {
                grant(activity, next[0]);
                next[0] = null;
            }
            return next[0] != null;
        });
        return next[0];
    }

    private static void grant(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity.getApplication()).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("start: " + activity.getClass().getSimpleName() + " asks for " + Arrays.toString(names)
                + ": granted");
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** Taps a view of the screen once its fast-click guards have passed; the screen that the tap starts. */
    protected static Intent tap(Activity screen, int id) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
        return nextStarted(screen);
    }

    /** Taps the home tab's entrance whose navigation path names the type (8 the forum, 7 lives); the screen it starts. */
    protected static Intent tapEntrance(Activity main, int type) throws Exception {
        int[] at = {-1};
        waitFor(() -> {
            GridView grid = main.findViewById(R.id.gv_home_header);
            for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
                if (((HomePageDynamicBean) grid.getAdapter().getItem(i)).getNavigationPath().endsWith("type=" + type)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        GridView grid = main.findViewById(R.id.gv_home_header);
        grid.performItemClick(grid.getChildAt(at[0]), at[0], at[0]);
        return nextStarted(main);
    }

    /** Opens the screen an intent names, with that intent. */
    @SuppressWarnings("unchecked")
    protected static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The app from its start, as a new user opens it: WelcomeActivity, then LoadingActivity (its registrations made,
     * storage granted), to the first run's guide.
     */
    protected static Activity startToGuide() throws Exception {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity loading = open(nextStarted(welcome));
        return open(nextStarted(loading));
    }

    /** The start to a login page: the guide's login button, then an identity (the doctor's, the industry's). */
    protected static Activity loginPage(int identityId) throws Exception {
        Activity guide = startToGuide();
        guide.findViewById(R.id.btn_login_guide_allin).performClick();
        Activity identity = open(nextStarted(guide));
        identity.findViewById(identityId).performClick();
        return open(nextStarted(identity));
    }

    /**
     * A user from the app's start, logged in through the screens with a password: an account with this mobile and
     * password is made on the backend (as a registration makes it, unless it is there), then the guide's login button,
     * the doctor's identity and the login page's account tab log it in.
     *
     * @return the screen that the login opens (the main screen)
     */
    protected static Activity logInFromStart(String mobile, String password) throws Exception {
        post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\",\"isNew\":\"1\"}");
        Activity login = loginPage(R.id.iv_auth_info_doctor);
        ((ViewGroup) login.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((LREditorLayout) login.findViewById(R.id.et_account)).setText(mobile);
        ((LREditorLayout) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.submit_entry_immediately).performClick();
        Intent next = nextStarted(login);
        if (next == null || AuthorityUserControl.getInstance().getUserId().isEmpty()) {
            throw new AssertionError("not logged in: " + ShadowToast.getTextOfLatestToast());
        }
        return open(next);
    }

    /**
     * An account with this mobile and password whose authentication the operator has approved, as the backend keeps
     * them; the account's id.
     */
    protected static String approvedAccount(String mobile, String password, String fullName) throws IOException {
        String account = post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\",\"isNew\":\"1\"}");
        String id = account.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + id + "\",\"fullName\":\"" + fullName + "\",\"state\":\"1\"}");
        return id;
    }

    /**
     * The forum's publishing screen, opened from the main screen's publish menu: the forum's button (the last to fly
     * out), then the first topic type.
     */
    protected static Activity topicPublishScreen(FragmentActivity main) throws Exception {
        main.findViewById(R.id.tv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the buttons fly out
        ViewGroup buttons = main.findViewById(R.id.fl_mobile_live);
        ((ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1)).getChildAt(0).performClick();
        if (!waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CategoryDialog") != null)) {
            throw new AssertionError("no topic types offered");
        }
        ((CategoryDialog) main.getSupportFragmentManager().findFragmentByTag("CategoryDialog")).getDialog()
                .findViewById(R.id.tv_save).performClick();
        return open(nextStarted(main));
    }

    /** An industry user logged in from the app's start on the industry login page with a password; the main screen. */
    protected static Activity industryLogInFromStart(String mobile, String password) throws Exception {
        Activity login = loginPage(R.id.iv_auth_info_industry_personnel);
        ((TextView) login.findViewById(R.id.act_login_pass_account)).setText(mobile);
        ((TextView) login.findViewById(R.id.et_login_pass_password)).setText(password);
        login.findViewById(R.id.btn_login_pass).performClick();
        return open(nextStarted(login));
    }

    /** The view under root that shows the text, or null. */
    public static TextView shown(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the user sees on the screen, top to bottom. */
    protected static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Posts JSON to the backend replacement directly (what an operator puts there); its answer. */
    protected static String post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(backend.getBaseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    /** Reads from the backend replacement directly; its JSON answer. */
    protected static String get(String path) throws IOException {
        return new OkHttpClient().newCall(new Request.Builder().url(backend.getBaseUrl() + path).build())
                .execute().body().string();
    }
}
