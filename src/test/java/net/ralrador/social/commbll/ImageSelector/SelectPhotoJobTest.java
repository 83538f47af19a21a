package net.ralrador.social.commbll.ImageSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.UseCameraActivity;
import net.ralrador.social.modules.publish.demand.MerchantsPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo picker, as a merchant ad's "add photo" opens it: it shows the phone's pictures, the one ticked is
 * previewed and uploaded to the backend, and the ad shows it; a shot taken from its camera entry is ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoJobTest extends StartTestSupport {

    @Test
    public void pictureTickedIsUploadedAndShownOnTheAd() throws Exception {
        MerchantsPublishActivity ad = openAd("9305");
        SelectPhotoActivity picker = openPicker(ad);
        ((RecyclerView) picker.findViewById(R.id.recy_preview)).getChildAt(1).performClick();
        picker.findViewById(R.id.tv_finish).performClick();

        Intent previewIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        ShowSelectPhotoActivity preview = (ShowSelectPhotoActivity) open(previewIntent);
        View done = preview.findViewById(R.id.tv_finish);
        assertTrue(waitFor(() -> {
            done.performClick();
            return preview.isFinishing();
        }));
        shadowOf(picker).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        assertTrue(waitFor(() -> ad.findViewById(R.id.cb_merchants_banner).getVisibility() == View.VISIBLE));
        // the picture the ad shows is the one kept on the backend
        assertTrue(get("med/demand/attachment/getMapList?queryJson=%7B%22customerId%22:%229305%22%7D")
                .contains("\"attUrl\":\"" + backend.getBaseUrl().replace("services/", "files/")));
    }

    @Test
    public void shotTakenWithTheCameraIsTickedInThePicker() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        SelectPhotoActivity picker = openPicker(openAd("9306"));
        ((RecyclerView) picker.findViewById(R.id.recy_preview)).getChildAt(0).performClick();

        Intent cameraIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        UseCameraActivity camera = (UseCameraActivity) open(cameraIntent);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File shot = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePicture(shot);
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(camera.isFinishing());
        assertEquals(shot.getPath(), shadowOf(camera).getResultIntent().getStringExtra("image_path"));

        shadowOf(picker).receiveResult(cameraIntent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // the shot follows the camera's entry, ticked as the first pick
        TextView picks = picker.findViewById(R.id.tv_selected_picture);
        assertEquals(View.VISIBLE, picks.getVisibility());
        assertEquals("1", picks.getText().toString());
    }

    /** The merchant ad as the home's publish entry opens it, for a user whose phone holds one picture. */
    private static MerchantsPublishActivity openAd(String userId) throws Exception {
        logIn(userId, Level.CUSTOMER);
        putPicture("xray.png");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openMerchantsPublishFromHome(home);
        return (MerchantsPublishActivity) open(shadowOf(home).getNextStartedActivity());
    }

    /** The picker the ad's "add photo" opens, once it lists the camera's entry first, then the picture. */
    private static SelectPhotoActivity openPicker(MerchantsPublishActivity ad) throws Exception {
        ad.findViewById(R.id.bt_add_photo).performClick();
        SelectPhotoActivity picker = (SelectPhotoActivity) open(shadowOf(ad).getNextStartedActivity());
        RecyclerView grid = picker.findViewById(R.id.recy_preview);
        assertTrue(waitFor(() -> grid.getChildCount() == 2));
        return picker;
    }

    /** Puts a small picture into the phone's media store, where the pickers list it. */
    public static void putPicture(String name) throws Exception {
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        picture.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        Uri row = media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
        try (Cursor cursor = media.query(row, null, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
            file.getParentFile().mkdirs();
            writePicture(file);
        }
    }

    /** Writes a small PNG into the file. */
    private static void writePicture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
