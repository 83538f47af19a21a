/*
 * Seeds the backend with a version record and checks how the app reacts along two paths. For a
 * forced record (forcedUpdate 1) with an appUrl on the local backend, LoadingActivity must start
 * UpdateVersionActivity. That screen's button must download the file and start a view intent typed
 * as an Android package. For a suggested record (forcedUpdate 2), MainActivity must add a dialog
 * fragment tagged UpdateDialogFragment, which the test finds by that tag, reads and closes.
 */
package net.ralrador.social.commbll.guidance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * App update: a forced update that the backend lists turns the start aside to UpdateVersionActivity, which shows
 * the backend's guide text and, on a tap, downloads the package and hands it to the installer; a suggested one is
 * offered by UpdateManager on the main screen, and the user may close it and go on.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobTest extends StartTestSupport {

    @Test
    public void forcedUpdateIsShownDownloadedAndHandedToTheInstaller() throws Exception {
        // The package URL is built from the local backend's port, so the download reaches a file
        // the test server actually serves.
        String appUrl = "http://127.0.0.1:" + backend.getPort() + "/files/Ralrador.apk";
        post("system/version/v3/create", "{\"versionNo\":\"2\",\"forcedUpdate\":\"1\",\"isValid\":1,"
                + "\"guideDesc\":\"Version 2: faster search\",\"appUrl\":\"" + appUrl + "\"}");

        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Intent next = nextStarted(loading);
        assertEquals(UpdateVersionActivity.class.getName(), next.getComponent().getClassName());

        Activity update = open(next);
        assertEquals("Version 2: faster search", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals("立即更新", ((TextView) update.findViewById(R.id.btn_update)).getText().toString());
        update.findViewById(R.id.btn_update).performClick();
        Intent installer = nextStarted(update);
        // The installer is reached through ACTION_VIEW with the package MIME type; the file
        // existing at the data's path shows the download had finished before that intent was
        // started.
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertTrue(new File(installer.getData().getPath()).isFile());
    }

    @Test
    public void suggestedUpdateIsOfferedOnTheMainScreenAndCanBeClosed() throws Exception {
        // No appUrl here, and the text is in versionDesc rather than guideDesc, the field the
        // forced screen showed.
        post("system/version/v3/create", "{\"versionNo\":\"3\",\"forcedUpdate\":\"2\",\"isValid\":1,"
                + "\"versionDesc\":\"Version 3: offline reading\"}");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both must exist: checking the fragment alone could still read a null Dialog if the
        // dialog is not yet created.
        assertTrue("the update dialog shows", waitFor(() -> dialog(main) != null && dialog(main).getDialog() != null));
        View content = dialog(main).getDialog().getWindow().getDecorView();
        assertEquals("Version 3: offline reading",
                ((TextView) content.findViewById(R.id.tv_dialog_msg)).getText().toString());
        content.findViewById(R.id.iv_close).performClick();
        // waitFor's result is ignored here; the assertNull below gives the failure instead.
        waitFor(() -> dialog(main) == null);
        assertNull(dialog(main));
        assertFalse(main.isFinishing());
    }

    private static DialogFragment dialog(MainActivity main) {
        // findFragmentByTag returns null once no fragment with that tag is added, which is how the
        // tests tell the dialog is gone.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("UpdateDialogFragment");
    }
}
