package net.ralrador.social.modules.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Staged (MODLIVE): the closing screen of a mobile live, as UgcJumpOperateImpl opens it, shows the live's title
 * from the backend replacement. Moves to src/test/java when modules/mobilelive enters the build (with comm's bases).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEndJobTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty("backend.url", backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        System.clearProperty("backend.url");
        backend.stop();
    }

    @Test
    public void endScreenShowsTheLivesTitle() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveEndVerticalActivity.class)
                .putExtra("liveId", "142");
        LiveEndVerticalActivity end = Robolectric.buildActivity(LiveEndVerticalActivity.class, intent).setup().get();
        TextView title = end.findViewById(R.id.tv_live_end_introduce);
        for (int i = 0; i < 200 && title.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Spine surgery live", title.getText().toString());
    }
}
