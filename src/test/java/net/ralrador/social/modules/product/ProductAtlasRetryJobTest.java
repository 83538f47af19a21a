package net.ralrador.social.modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
 * the screen closes; so are pictures whose upload found no network; the button takes a tap again
 * after the offline hint, and backing out of the album from the add cell leaves both pictures to upload.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductAtlasRetryJobTest extends StartTestSupport {

    @Test
    public void twoPicturesRetriedOnceTheNetworkIsBackAreBothUploadedBeforeTheScreenCloses() throws Exception {
        ProductAtlasActivity atlas = atlasWithTwoPictures();
        int port = backend.getPort();
        backend.stop();   // the network is gone while both upload
        atlas.findViewById(R.id.iv_add_label).performClick();
        assertTrue(waitFor(() -> retryOffered(2)));
        Dialog retry = ShadowDialog.getLatestDialog();
        backend = BackendServer.start(port);   // and back
        retry.findViewById(R.id.tv_confirm).performClick();

        assertTrue(waitFor(atlas::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(atlas).getResultCode());
        // both retried pictures are on the product by the time the screen closes
        assertEquals(2, picturesOnTheProduct());
    }

    @Test
    public void picturesWhoseUploadsFindTheNetworkGoneAreOfferedAgain() throws Exception {
        ProductAtlasActivity atlas = atlasWithTwoPictures();
        // the network is there for the tap and gone by the time the uploads, on threads of their own, ask for it
        ConnectivityManager connectivity = (ConnectivityManager) atlas.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(new NetworkInfo(connectivity.getActiveNetworkInfo()) {
            @Override
            public boolean isAvailable() {
                return Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public boolean isConnected() {
                return isAvailable();
            }
        });
        atlas.findViewById(R.id.iv_add_label).performClick();
        assertTrue(waitFor(() -> retryOffered(2)));
    }

    @Test
    public void uploadTakesATapAgainAfterTheOfflineHint() throws Exception {
        ProductAtlasActivity atlas = atlasWithTwoPictures();
        ConnectivityManager connectivity = (ConnectivityManager) atlas.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);   // offline: the tap shows the hint
        touch(atlas.findViewById(R.id.iv_add_label));
        shadowOf(connectivity).setActiveNetworkInfo(network);   // back online: the next tap uploads
        int before = picturesOnTheProduct();
        touch(atlas.findViewById(R.id.iv_add_label));
        assertTrue(waitFor(atlas::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(atlas).getResultCode());
        assertEquals(before + 2, picturesOnTheProduct());
    }

    @Test
    public void backingOutOfTheAlbumStillUploadsBothPictures() throws Exception {
        ProductAtlasActivity atlas = atlasWithTwoPictures();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        atlas.mRecyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();   // the add cell
        shadowOf(atlas).receiveResult(nextStarted(atlas), Activity.RESULT_CANCELED, null);   // backed out of the album
        int before = picturesOnTheProduct();
        atlas.findViewById(R.id.iv_add_label).performClick();
        assertTrue(waitFor(atlas::isFinishing));
        assertEquals(before + 2, picturesOnTheProduct());
    }

    /**
     * From the start through the product tab to the product's pictures page and its 上传: the album that opens hands
     * back two pictures.
     */
    private static ProductAtlasActivity atlasWithTwoPictures() throws Exception {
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
        return atlas;
    }

    /** Whether the screen offers to upload that many failed pictures again. */
    private static boolean retryOffered(int failed) {
        return ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow()
                .getDecorView(), "有" + failed + "张上传失败的图片，是否重新上传？") != null;
    }

    /** How many uploaded pictures the product has. */
    private static int picturesOnTheProduct() throws Exception {
        String listed = get("med/product/attachment/getMapList?queryJson=%7B%22productId%22:%22111%22,%22attType%22:%226%22%7D");
        return listed.split("\"sortId\"", -1).length - 1;
    }

    /** A finger's tap on the view, past the screen's fast-click guard: a view that takes no clicks ignores it. */
    private static void touch(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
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
