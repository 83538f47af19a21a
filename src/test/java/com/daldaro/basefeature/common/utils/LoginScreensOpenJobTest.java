package com.daldaro.basefeature.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job (screens): the navigator opens the login main screen and the account entry screen, and each comes up. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensOpenJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    private Activity startNext(Activity host, Class<? extends Activity> expected) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        assertFalse(activity.isFinishing());
        return activity;
    }

    @Test
    public void loginMainAndAccountEntryOpen() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openLoginMain(host, null, 0, false);
        startNext(host, LoginMainActivity.class);
        ActivityNavigator.openRetrievePassword(host, null);
        startNext(host, MobileOrMailEnterActivity.class);
    }
}
