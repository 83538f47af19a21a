/*
 * Runs FileCallBack and FileSubscriber the way a download chain does: a body emitted by just is
 * saved in doOnNext, then FileSubscriber relays start, success, completion or error to a
 * RecordingCallBack. RecordingCallBack logs event names and keeps the last progress pair. One case
 * saves into a directory not yet created and checks the bytes and final progress after draining
 * the main looper. The other points the directory at an existing plain file, so the write fails.
 */
package com.daldaro.common.retrofithttputil.filedown.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import rx.Observable;
import rx.functions.Action1;

@RunWith(RobolectricTestRunner.class)
public class FileCallBackTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared by both cases; the test fills all 20000 bytes with 7 before the first download.
     */
    private static final byte[] CONTENT = new byte[20000];

    static class RecordingCallBack extends FileCallBack<ResponseBody> {
        final List<String> events = new ArrayList<>();
        long progress;
        long total;

        RecordingCallBack(String dir) {
            // Every download here targets the name app.apk inside the given directory.
            super(dir, "app.apk");
        }

        @Override
        public void onSuccess(ResponseBody body) {
            events.add("onSuccess");
        }

        @Override
        public void progress(long progress, long total) {
            this.progress = progress;
            this.total = total;
        }

        @Override
        public void onStart() {
            events.add("onStart");
        }

        @Override
        public void onCompleted() {
            events.add("onCompleted");
        }

        @Override
        public void onError(Throwable e) {
            events.add("onError");
        }
    }

    /** As the file downloader chains them: the body is written before the subscriber hears of it. */
    private static void download(final RecordingCallBack callBack) {
        Observable.just(ResponseBody.create(MediaType.parse("application/octet-stream"), CONTENT))
                .doOnNext(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody body) {
                        // Because saveFile runs inside doOnNext, a failure there reaches the
                        // subscriber as onError and onSuccess is skipped, as the second case
                        // checks.
                        callBack.saveFile(body);
                    }
                })
                .subscribe(new FileSubscriber<ResponseBody>(callBack));
    }

    /** The file lands in dir/name, progress reaches the total on the main thread, a failed write ends in onError. */
    @Test
    public void savesTheBodyThenReportsSuccessOrError() throws Exception {
        Arrays.fill(CONTENT, (byte) 7);
        // The apk directory does not exist yet, so the save has to create it for the file to land
        // there.
        File dir = new File(folder.getRoot(), "apk");
        RecordingCallBack saved = new RecordingCallBack(dir.getPath());

        download(saved);
        // Progress is reported on the main thread, so the looper is idled before progress and
        // total are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("onStart", "onSuccess", "onCompleted"), saved.events);
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(dir, "app.apk").toPath()));
        // Both values are 20000 once the whole body has been written.
        assertEquals(CONTENT.length, saved.progress);
        assertEquals(CONTENT.length, saved.total);

        // newFile creates a plain file, so a directory path that is really a file makes the write
        // fail.
        RecordingCallBack failed = new RecordingCallBack(folder.newFile("not-a-dir").getPath());
        download(failed);
        // No idling is needed here: onStart and onError are already logged when download returns.
        assertEquals(Arrays.asList("onStart", "onError"), failed.events);
    }
}
