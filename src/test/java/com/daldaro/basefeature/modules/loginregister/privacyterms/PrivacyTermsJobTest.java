package com.daldaro.basefeature.modules.loginregister.privacyterms;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Job (screens): the registration screen's two links open the terms of service (text from the server) and the
 * privacy statement (the server's page in a web view).
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void registrationLinksShowTermsAndPrivacy() throws Exception {
        LoginMainActivity login = JobBackend.openLogin();
        login.findViewById(R.id.tv_register).performClick();
        RegisterByMobileActivity register = JobBackend.follow(login, RegisterByMobileActivity.class);
        TextView links = register.findViewById(R.id.tv_privacy_terms_description);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);

        spans[0].onClick(links);
        PrivacyTermsActivity terms = JobBackend.follow(register, PrivacyTermsActivity.class);
        TextView text = terms.findViewById(R.id.tv_about_profile);
        JobBackend.waitUntil(() -> text.getText().length() > 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard of the fetch
        spans[1].onClick(links);
        PrivacyTermsH5Activity privacy = JobBackend.follow(register, PrivacyTermsH5Activity.class);
        WebView page = privacy.findViewById(R.id.webview);
        JobBackend.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().startsWith("http"));
    }
}
