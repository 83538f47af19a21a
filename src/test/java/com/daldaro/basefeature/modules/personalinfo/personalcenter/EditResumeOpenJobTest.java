package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldaro.basefeature.jobs.JobBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job (screen): a signed-in user opens the resume editor; it loads the resume from the server and stays up. */
@RunWith(RobolectricTestRunner.class)
public class EditResumeOpenJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void resumeEditorOpens() throws Exception {
        JobBackend.signUp("13800000071");
        EditResumeActivity activity = Robolectric.buildActivity(EditResumeActivity.class).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertFalse(activity.isFinishing());
    }
}
