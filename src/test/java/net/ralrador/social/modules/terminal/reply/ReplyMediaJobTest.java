/*
 * Fakes the phone's gallery with a content provider registered under the media authority. Before
 * each test it is given a real PNG and a zero-filled video file on the shadowed storage. The
 * picture test picks the gallery picture in the reply screen's popup picker and waits for its
 * upload to appear among the backend's attachments before posting. The video test points the Qiniu
 * upload manager at the backend, picks the video and confirms the mobile-data dialog. It then
 * posts and runs the upload service it started by hand. Both tests finish by handing RESULT_OK
 * back to the article and checking the attachments of its first listed comment.
 */
package net.ralrador.social.modules.terminal.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.qiniu.android.storage.UploadManager;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A comment with media: the pictures or the video picked in the reply screen's picker are uploaded to the backend,
 * the comment stored with them and listed under the article.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyMediaJobTest extends TerminalTestSupport {

    /** The phone's gallery as the picker queries it: one picture and one video. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric builds the provider from its class; fillGallery sets both
         * files before the provider is created.
         */
        public static File picture;
        public static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                // MatrixCursor needs one value per column, so this row fits only a projection of
                // exactly two columns, read as path then size.
                MatrixCursor rows = new MatrixCursor(projection);
                rows.addRow(new Object[]{picture.getPath(), picture.length()});
                return rows;
            }
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)) {
                // The video rows ignore the caller's projection and carry a fixed set of columns,
                // so every column the picker might read is present.
                MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.TITLE,
                        MediaStore.Video.Media.DATA, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
                        MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN, MediaStore.MediaColumns.DISPLAY_NAME});
                rows.addRow(new Object[]{7, "knee", video.getPath(), "video/mp4", video.length(), 12000L, 1710000000000L, "knee.mp4"});
                return rows;
            }
            // Any other uri gets null, meaning no rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void fillGallery() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
        Gallery.picture = new File(dir, "xray.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            // A blank 16 by 16 bitmap compressed to PNG gives a real, decodable image file.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the picker takes a video's suffix from the path's first dot: a folder without dots
        Gallery.video = new File(Environment.getExternalStorageDirectory(), "Movies/knee.mp4");
        // The Movies folder may not exist on the shadowed storage, so it is created before the
        // file is written.
        Gallery.video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(Gallery.video)) {
            // 4096 zero bytes give the video a nonzero size; its content is never played.
            out.write(new byte[4096]);
        }
        // Registering under MediaStore.AUTHORITY routes the picker's MediaStore queries to
        // Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // Both storage permissions are granted up front, so the picker is not held up by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void replyWithAPictureUploadsItAndTheArticleListsTheComment() throws Exception {
        logIn("9027");
        ArticalTerminalActivity article = openArticle("123");
        actionIcons(article).getChildAt(2).performClick();
        Intent started = shadowOf(article).getNextStartedActivityForResult().intent;
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, started).setup().get();

        reply.findViewById(R.id.ll_social_photo).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is never laid out by a real window here, so laidOut sizes it before its rows
        // are read.
        RecyclerView photos = laidOut(picker).findViewById(R.id.rv_photo_wall_gv);
        Thread.sleep(1100); // a tap within a second of the last one counts as a repeat (Navigator.isFastClick)
        photos.getChildAt(1).performClick(); // the gallery's picture, after the camera's entry
        // Completing the selection starts the picture's upload.
        picker.getContentView().findViewById(R.id.tv_select_photo_complete).performClick();
        // The backend's attachment list holds a reviewAttType entry once the picture's upload has
        // been recorded.
        waitUntil(() -> attachments().contains("\"reviewAttType\""));
        Thread.sleep(1100); // a tap within a second of the last one counts as a repeat (Navigator.isFastClick)
        shadowOf(Looper.getMainLooper()).idle(); // the upload's answer reaches the screen

        reply.et_publish_input.setText("X-ray six weeks after fixation");
        reply.btn_reply_label.performClick();
        waitUntil(() -> shadowOf(reply).getResultCode() == Activity.RESULT_OK);
        String reviews = list("customer/review", "{\"refId\":\"123\"}");
        // reviewPicAttList in the stored list shows that the comment was saved together with its
        // picture.
        assertTrue(reviews, reviews.contains("X-ray six weeks after fixation") && reviews.contains("reviewPicAttList"));

        shadowOf(article).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> comments(article) == 1);
        assertEquals(1, shownComment(article).getReviewPicAttList().size());
    }

    @Test
    public void replyWithAVideoPostsTheCommentAndUploadsTheVideoThroughQiniu() throws Exception {
        // Set before any upload starts, so Qiniu's upload manager sends the video to the backend's
        // endpoint.
        System.setProperty(UploadManager.UPLOAD_URL_PROPERTY, backend.getBaseUrl() + "qiniu/storage/v2/upload");
        logIn("9028");
        ArticalTerminalActivity article = openArticle("121");
        actionIcons(article).getChildAt(2).performClick();
        Intent started = shadowOf(article).getNextStartedActivityForResult().intent;
        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, started).setup().get();

        reply.findViewById(R.id.ll_social_video).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView videos = laidOut(picker).findViewById(R.id.rv_video_wall_gv);
        videos.getChildAt(0).performClick();
        // on mobile data (Robolectric's network) the user confirms the video first
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        picker.getContentView().findViewById(R.id.tv_select_photo_complete).performClick();

        reply.et_publish_input.setText("Video of the gait on day three");
        waitUntil(reply.btn_reply_label::isEnabled); // the picked video enables publishing (and the looper runs on)
        Thread.sleep(1100); // a tap within a second of the last one counts as a repeat (Navigator.isFastClick)
        reply.btn_reply_label.performClick();
        // Publishing starts the upload service instead of uploading in place; the wait is for that
        // start to be recorded.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() != null);
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadVideoService.class.getName(), upload.getComponent().getClassName());
        // Robolectric only records started services, so the service is built and given a single
        // start command by hand.
        Robolectric.buildService(UploadVideoService.class, upload).create().startCommand(0, 1);

        // The video attachment appears in the comment list only after the service's upload has
        // finished, so the list is polled.
        waitUntil(() -> {
            try {
                return list("customer/review", "{\"refId\":\"121\"}").contains("reviewVideoAttList");
            } catch (IOException e) {
                // An IOException cannot leave the lambda, so it is rethrown as an AssertionError
                // that fails the test.
                throw new AssertionError(e);
            }
        });
        shadowOf(article).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> comments(article) == 1);
        assertEquals(1, shownComment(article).getReviewVideoAttList().size());
    }

    /** The comment the article lists first. */
    private static ReviewDataBean shownComment(ArticalTerminalActivity article) {
        // Takes the first item of the article's comment adapter; with an empty list get(0) throws,
        // so it is called only after comments(article) == 1.
        return (ReviewDataBean) ((HeaderFooterAdapter<?>) ((RecyclerView) article.findViewById(R.id.rv_list)).getAdapter())
                .getData().get(0);
    }

    private static String attachments() {
        // Returns every attachment record the backend holds as its JSON answer; an IOException
        // becomes an AssertionError so this can run inside a wait.
        try {
            return list("customer/review/attachment", "{}");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static View laidOut(PopupWindow popup) {
        View content = popup.getContentView();
        // Exactly 480 by 800, so the popup's RecyclerViews get a size and create their rows before
        // getChildAt reads them.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 480, 800);
        return content;
    }
}
