/*
 * Checks three rules with Downloader initialised on the Robolectric application. A FileDownloader
 * completion broadcast carrying a FileDownloadModel is passed on under DownloadBroadcastHandler's
 * action, with a DownloadModel of the same id, path and url. getStatus reports COMPLETED for an
 * existing empty file. The builder rejects a bad url as soon as it is set and a missing path at
 * build.
 */
package com.daldaro.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.services.FileDownloadBroadcastHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The rules the downloads rest on: the library's completion broadcast reaches the app as its own, a
 * file already on disk counts as downloaded, and a task needs a valid url and path.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Downloader.init(app, 1, (HttpSSLSocket) null);
    }

    @Test
    public void libraryCompletionBroadcastIsPassedOnWithTheModel() {
        FileDownloadModel model = new FileDownloadModel();
        model.setId(42);
        model.setUrl("http://127.0.0.1/files/video-131.mp4");
        model.setPath(new File(app.getFilesDir(), "Ralrador/video/131.mp4").getPath(), false);
        Intent completed = new Intent(FileDownloadBroadcastHandler.ACTION_COMPLETED);
        completed.putExtra(FileDownloadBroadcastHandler.KEY_MODEL, model);

        // The broadcast is delivered on the main looper, so the looper is idled before the
        // forwarded intent is looked for.
        app.sendBroadcast(completed);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // parseIntent reads the model back from the forwarded intent, as a receiver of the app's
        // action would.
        DownloadModel passed = DownloadBroadcastHandler.parseIntent(lastBroadcast(DownloadBroadcastHandler.ACTION_COMPLETED));
        assertEquals(42, passed.getId());
        assertEquals(model.getPath(), passed.getPath());
        assertEquals(model.getUrl(), passed.getUrl());
    }

    @Test
    public void fileAlreadyOnDiskCountsAsDownloaded() throws Exception {
        File saved = new File(app.getFilesDir(), "Ralrador/video/133.mp4");
        String path = saved.getPath();
        // Before the file exists, the status for this path is INVALID.
        assertEquals(DownloadStatus.INVALID, DownloaderUtil.getStatus(DownloaderUtil.id(path), path));
        saved.getParentFile().mkdirs();
        // An empty file is enough: zero bytes on disk already count as COMPLETED.
        new FileOutputStream(saved).close();
        assertEquals(DownloadStatus.COMPLETED, DownloaderUtil.getStatus(DownloaderUtil.id(path), path));
    }

    @Test
    public void taskNeedsValidUrlAndPath() {
        try {
            // The url is checked as soon as it is set, not at build, and the failure is a
            // NullPointerException carrying the message below.
            new Downloader.Builder().url("not a url");
            fail("an illegal url was taken");
        } catch (NullPointerException expected) {
            assertEquals("Illegal URL: not a url", expected.getMessage());
        }
        try {
            // With a valid url but no path, build throws IllegalArgumentException.
            new Downloader.Builder().url("http://127.0.0.1/files/a.mp4").build();
            fail("a task without path was built");
        } catch (IllegalArgumentException expected) {
            assertEquals("path required.", expected.getMessage());
        }
    }

    /**
     * Scans every broadcast the shadow application recorded and keeps the last one with the
     * action, so a later match wins. Fails the test if none matched.
     */
    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        assertNotNull("no broadcast " + action, found);
        return found;
    }
}
