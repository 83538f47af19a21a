package net.ralrador.social;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daldaro.aspectlibrary.db.DbCore;

import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.commbll.guidance.WelcomeActivity;
import net.ralrador.social.modules.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Tracking from the app: a tap on a tracked tab of the main screen is kept as a record; the next time the main screen
 * opens, the kept records are posted to the backend, which lists them, and removed from the table. A player log that
 * a run listed is uploaded by the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingUploadJobTest extends StartTestSupport {

    @Test
    public void aTrackedTapIsKeptThenUploadedWhenTheMainScreenOpensAgain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_product).performClick();
        assertTrue("the tap on the product tab is kept", waitFor(() -> kept("1503")));
        assertFalse(get("log/customer/track/v2/getMapList").contains("\"1503\""));

        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue("uploaded and removed", waitFor(() -> !kept("1503")));
        assertTrue(get("log/customer/track/v2/getMapList").contains("\"actionId\":\"1503\""));
    }

    @Test
    public void aPlayerLogLeftByTheLastRunIsUploadedAtTheStart() throws Exception {
        File log = new File(FileUtil.ralradorDir + "media/log/", "media_player_1.xlog");
        log.getParentFile().mkdirs();
        Files.write(log.toPath(), "player error, what 1, extra 0\n".getBytes(StandardCharsets.UTF_8));
        PrefUtil.putString("LOG_FILE_NAME_LIST_KEY", "[\"media_player_1.xlog\"]");

        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Activity loading = open(nextStarted(welcome));
        nextStarted(loading); // storage asked for and granted on the way on
        assertTrue(waitFor(() -> get("log/error/getMapList").contains("\"fileName\":\"media_player_1.xlog\"")));
        assertTrue("each name is sent once", PrefUtil.getString("LOG_FILE_NAME_LIST_KEY").isEmpty());
    }

    private static boolean kept(String actionId) {
        return DbCore.getDaoSession().getAspectInfoDao().loadAll().stream()
                .anyMatch(record -> actionId.equals(record.getActionId()));
    }
}
