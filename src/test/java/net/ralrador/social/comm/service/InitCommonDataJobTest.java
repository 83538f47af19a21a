/*
 * Starts the app twice through LoadingActivity. The first start checks that the service it
 * launches is InitCommonDataService and waits for the outer IP preference. It then runs the
 * service's intent by hand and waits for the three cached lists, two entries each, and for the
 * region sync flag and a region query that returns something. The second start writes only the
 * light font file and expects AppState.fontLight to stay null. It then looks for the service's
 * debug log "加载字体".
 */
package net.ralrador.social.comm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.db.DBConfig;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.DataCache;
import net.ralrador.social.commbll.guidance.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The background work of the start: LoadingActivity asks the backend for the outer IP that tracking records carry,
 * and starts InitCommonDataService, which loads the common data
 * (hospital levels, professional titles, departments) from the backend into the cache the pickers read, and the
 * regions into the local table once.
 */
@RunWith(RobolectricTestRunner.class)
public class InitCommonDataJobTest extends StartTestSupport {

    @Test
    public void theStartLoadsTheCommonDataFromTheBackend() throws Exception {
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // The service the screen started is captured here; Robolectric records it but does not run
        // it.
        Intent started = shadowOf(loading).getNextStartedService();
        assertEquals(InitCommonDataService.class.getName(), started.getComponent().getClassName());

        // The IP is written asynchronously, so the test polls the preference and does not read it
        // once.
        assertTrue("outer IP from the backend", waitFor(() -> "127.0.0.1".equals(PrefUtil.getString("netOpIP"))));

        // Runs the recorded intent on the test thread through the intent service's handleIntent;
        // no cache filling is awaited before this point.
        Robolectric.buildIntentService(InitCommonDataService.class, started).create().handleIntent();
        assertTrue("common data loaded", waitFor(() -> DataCache.hospitalLevels != null
                && DataCache.professionTitles != null && DataCache.departments != null));
        assertEquals(2, DataCache.hospitalLevels.size());
        assertEquals(2, DataCache.professionTitles.size());
        assertEquals(2, DataCache.departments.size());
        // Both the sync flag and stored rows are required, so a flag set before any row is written
        // does not pass.
        assertTrue("regions stored", waitFor(() -> DBConfig.REGION_SYNC_STATUS == 1
                && !DbManager.getCommonRegionService().findList("100000", "", "", 1, 100).isEmpty()));
    }

    @Test
    public void aStartWithOnlyTheLightFontLeavesTheFontsUnsetAndSeesTheOthersMissing() throws Exception {
        // Only the light font file is written, with placeholder bytes; the other font files are
        // left absent.
        File light = new File(AppState.fontLightPath);
        light.getParentFile().mkdirs();
        Files.write(light.toPath(), "light".getBytes(StandardCharsets.UTF_8));
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent started = shadowOf(loading).getNextStartedService();
        nextStarted(loading);   // storage granted, the start goes on
        assertNull("no font set loaded while two of its files are missing", AppState.fontLight);

        Robolectric.buildIntentService(InitCommonDataService.class, started).create().handleIntent();
        // The debug message is matched exactly under the service's log tag.
        assertTrue("the missing fonts are seen", ShadowLog.getLogsForTag("InitCommonDataService").stream()
                .anyMatch(item -> item.type == Log.DEBUG && "加载字体".equals(item.msg)));
    }
}
