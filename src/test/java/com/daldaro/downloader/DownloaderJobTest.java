/*
 * Starts a BackendServer on a free port, binds the FileDownloader service in-process through
 * Robolectric, and initialises Downloader. The test downloads one video through Downloader.Builder
 * with XOR key 118 and polls until the callback's onComplete fires. It compares the saved file,
 * XORed back, with a fresh copy from the server and checks that the status helpers report
 * COMPLETED. It then clears the download and expects INVALID. tearDown unbinds the service and
 * stops the server after each test.
 */
package com.daldaro.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.services.FileDownloadService;

import net.ralrador.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The download manager fetches a video from the backend replacement into the app's folder, XORed
 * as the app asks (encryptByEOR 118), reports it complete, and clears it again.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloaderJobTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the server take any free port; getPort gives the one it got.
        server = BackendServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // What Android does for the app: the library's download service runs and answers its bind.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        // The binder comes from a service instance created by Robolectric, because no separate
        // process runs in the test.
        IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get().onBind(bind);
        // Registering the binder makes a bindService call for that component connect to the
        // in-process service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
        // Casting null to HttpSSLSocket selects the init overload that takes an HttpSSLSocket.
        Downloader.init(app, 1, (HttpSSLSocket) null);
    }

    @After
    public void tearDown() {
        FileDownloader.getImpl().unBindService();
        server.stop();
    }

    @Test
    public void videoDownloadsEncryptedFromBackendAndClears() throws Exception {
        String url = "http://127.0.0.1:" + server.getPort() + "/files/video-131.mp4";
        File target = new File(app.getFilesDir(), "Ralrador/video/131.mp4");
        // A one-element array lets the anonymous callback hand the model back to the polling loop.
        final DownloadModel[] completed = new DownloadModel[1];
        new Downloader.Builder().url(url).path(target.getPath()).encryptByEOR((byte) 118).build()
                .start(new RecordingCallback() {
                    @Override
                    public void onComplete(DownloadModel data) {
                        completed[0] = data;
                    }
                });
        // The loop gives up after 20 seconds. Each pass sleeps 20 ms for the download threads,
        // then runs 20 ms of main-looper work, where the callbacks are delivered.
        long end = System.currentTimeMillis() + 20000;
        while (completed[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }

        // The id is computed from the path alone, so the test can recompute the id the downloader
        // reports.
        int id = DownloaderUtil.id(target.getPath());
        assertEquals(id, completed[0].getId());
        assertEquals(target.getPath(), completed[0].getPath());
        // The file is fetched again straight from the server to get the expected bytes.
        byte[] served = read(new URL(url).openStream());
        byte[] saved = Files.readAllBytes(target.toPath());
        assertEquals(served.length, saved.length);
        // XOR with the same key undoes the encryption: a served byte 0x05 is saved as 0x05 ^ 0x76
        // = 0x73 and turns back to 0x05 here.
        for (int i = 0; i < saved.length; i++) {
            saved[i] ^= 118;
        }
        assertArrayEquals(served, saved);
        assertEquals(DownloadStatus.COMPLETED, DownloaderUtil.getStatus(id, target.getPath()));

        // clear must delete the file itself, since a file on disk alone is reported as COMPLETED.
        DownloaderUtil.clear(id, target.getPath());
        assertFalse(target.exists());
        assertEquals(DownloadStatus.INVALID, DownloaderUtil.getStatus(id, target.getPath()));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /**
     * Every callback is a no-op, so a test overrides only the callbacks it needs, here onComplete.
     */
    static class RecordingCallback implements DownloadCallback<DownloadModel> {
        @Override
        public void onComplete(DownloadModel data) {
        }

        @Override
        public void onConnected(DownloadModel data, long total, long downloadSize) {
        }

        @Override
        public void onFailure(DownloadModel data, Throwable throwable) {
        }

        @Override
        public void onPause(DownloadModel data, long download, long total) {
        }

        @Override
        public void onPending(DownloadModel data) {
        }

        @Override
        public void onProgress(DownloadModel data, long downloadBytes, long totalBytes) {
        }

        @Override
        public void onProgress(DownloadModel data, long downloadBytes, long totalBytes, int percent) {
        }

        @Override
        public void onRetry(DownloadModel data, Throwable throwable, int retryingTimes, long soFarBytes) {
        }

        @Override
        public void onStart(DownloadModel data) {
        }
    }
}
