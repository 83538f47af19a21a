package com.daldaro.basefeature.modules.loginregister.privacyterms;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job (screen): the privacy statement and the terms of service are loaded from the server and shown. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    private String shownText(String from) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));   // past the click guard
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyTermsActivity.class);
        intent.putExtra("from", from);
        PrivacyTermsActivity activity = Robolectric.buildActivity(PrivacyTermsActivity.class, intent).setup().get();
        TextView text = activity.findViewById(R.id.tv_about_profile);
        for (int i = 0; i < 200 && text.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return text.getText().toString();
    }

    @Test
    public void privacyAndTermsAreShown() throws Exception {
        String privacy = shownText("private");
        assertTrue("privacy statement shown", privacy.length() > 0);
        String terms = shownText("articles");
        assertTrue("terms shown", terms.length() > 0);
    }
}
