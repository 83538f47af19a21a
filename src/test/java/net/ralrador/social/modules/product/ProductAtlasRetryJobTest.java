package net.ralrador.social.modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The product's picture upload (the pictures page's 上传), from the start through the product tab: pictures whose
 * upload failed while the network was gone are offered again, and once it is back the retried ones are uploaded and
 * the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAtlasRetryJobTest extends StartTestSupport {

    @Test
    public void twoPicturesRetriedOnceTheNetworkIsBackAreBothUploadedBeforeTheScreenCloses() throws Exception {
        // a new process: the tabs switch (a guide left open by a test before keeps this static switch off)
        MainActivity.fragmentCommitEnabled = true;
        Activity main = logInFromStart("13722000031", "secret31");
        main.findViewById(R.id.ll_product).performClick();
        assertTrue(waitFor(() -> shown(main.getWindow().getDecorView(), main.getString(R.string.i_know)) != null));
        shown(main.getWindow().getDecorView(), main.getString(R.string.i_know)).performClick();   // the tab's guide
        View plate = shown(main.getWindow().getDecorView(), "Titanium bone plate");
        while (((View) plate.getParent()).getId() != R.id.gv_product) {   // its cell
            plate = (View) plate.getParent();
        }
        GridView products = (GridView) plate.getParent();
        int at = products.indexOfChild(plate);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        products.performItemClick(plate, at, at);
        Activity home = open(nextStarted(main));
        assertTrue(waitFor(() -> shown(home.getWindow().getDecorView(), "Bone plate manual (PDF)") != null));
        Activity pictures = open(tap(home, R.id.iv_product_home_picture));
        assertTrue(waitFor(() -> shown(pictures.getWindow().getDecorView(), "上传") != null));
        shown(pictures.getWindow().getDecorView(), "上传").performClick();
        ProductAtlasActivity atlas = (ProductAtlasActivity) open(nextStarted(pictures));
        Intent album = nextStarted(atlas);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", picture("front")));
        picked.add(new ImageMedia("2", picture("side")));
        shadowOf(atlas).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));

        int port = backend.getPort();
        backend.stop();   // the network is gone while both upload
        atlas.findViewById(R.id.iv_add_label).performClick();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView(), "有2张上传失败的图片，是否重新上传？") != null));
        Dialog retry = ShadowDialog.getLatestDialog();
        backend = BackendServer.start(port);   // and back
        retry.findViewById(R.id.tv_confirm).performClick();

        assertTrue(waitFor(atlas::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(atlas).getResultCode());
        // both retried pictures are on the product by the time the screen closes
        String listed = get("med/product/attachment/getMapList?queryJson=%7B%22productId%22:%22111%22,%22attType%22:%226%22%7D");
        assertEquals(listed, 2, listed.split("\"sortId\"", -1).length - 1);
    }

    /** A small PNG in a file of its own; its path. */
    private static String picture(String name) throws Exception {
        File file = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
