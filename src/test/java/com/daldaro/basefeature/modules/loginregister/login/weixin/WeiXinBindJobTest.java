package com.daldaro.basefeature.modules.loginregister.login.weixin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;

import net.ralrador.social.comm.authority.AuthorityUserControl;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job (screens): WeChat login from the login screen (on the ShareSDK stand-in) finds no account for the WeChat
 * user and opens the bind screen; a wrong password is told, the right one binds and keeps the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiXinBindJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void wechatLoginOpensBindWhichBindsAnExistingAccount() throws Exception {
        String created = JobBackend.post("customer/unite/create", "{\"mobile\":\"13800000051\",\"passwd\":\"secret1\",\"isCheckMobile\":\"1\",\"isNew\":\"1\"}");
        LoginMainActivity login = JobBackend.openLogin();
        login.findViewById(R.id.submit_wechat).performClick();
        JobBackend.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        WeiXinBindActivity bind = JobBackend.follow(login, WeiXinBindActivity.class);
        bind.findViewById(R.id.build_caos_num).performClick();   // "I have an account"
        TextView error = bind.findViewById(R.id.tv_error_message);

        submit(bind, "13800000051", "wrong11");
        JobBackend.waitUntil(() -> bind.getString(R.string.current_password_is_error).equals(error.getText().toString()));

        submit(bind, "13800000051", "secret1");
        JobBackend.waitUntil(() -> AuthorityUserControl.getInstance().getUserId().length() > 0);
        assertEquals(created.replaceAll("(?s).*\"responsePk\":\"?([^\",}]*)\"?.*", "$1"),
                AuthorityUserControl.getInstance().getUserId());
    }

    private static void submit(WeiXinBindActivity bind, String account, String password) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        ((TextView) bind.findViewById(R.id.edt_new_login_name)).setText(account);
        ((TextView) bind.findViewById(R.id.edt_new_login_passward)).setText(password);
        bind.findViewById(R.id.btn_new_into).performClick();
    }
}
