/*
 * Covers the product tab and the product pages it opens, and holds the static helpers that
 * BrandJobsTest and ProductCategoryJobsTest import. visibleTexts and showing turn a view tree into
 * its shown texts. Tests poll those texts with waitUntil until backend data appears. find picks
 * out a widget by type, and laidOut gives off-screen trees a size so their children exist.
 * productHome builds the product 111 page, and open chains a tap, the popped started intent and a
 * hand-built next screen. Robolectric starts no screen by itself, so each screen a tap opens is
 * built from its intent before it is inspected.
 */
package net.ralrador.social.modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.typeview.SingleListView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.MainScreenTestSupport;
import net.ralrador.social.modules.fragment.ProductFragment;
import net.ralrador.social.modules.product.picture3d.Picture3DProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The product tab and the product pages it opens, filled from the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends MainScreenTestSupport {

    /** The texts a view tree shows (hidden views and what they hold left out). */
    static List<String> visibleTexts(View view) {
        // The tree is walked depth first in child order, so the list order follows the layout
        // order that callers use as positions.
        List<String> out = new ArrayList<>();
        // A hidden view returns nothing, which also drops every child it holds, even visible ones.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Any TextView subclass, such as a button or an edit field, also contributes its text.
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** A view tree measured and laid out at screen size (a popup's content is not laid out by itself). */
    static View laidOut(View view) {
        // With exact specs the tree takes 480 by 800 whatever its own wishes. List and grid
        // children are created only by this layout pass.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    static String showing(Activity activity) {
        // The texts are joined with "|", so contains matches any substring of one text. The empty
        // string always matches, which lets open return without waiting on a text.
        return String.join("|", visibleTexts(activity.getWindow().getDecorView()));
    }

    @Test
    public void productTabRowOpensTheBrandsProductsAndTheProductHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, R.id.ll_product);
        ProductFragment tab = shown(main, ProductFragment.class);
        ListView list = tab.getView().findViewById(R.id.tlv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The Medora row is the fourth adapter row. It is inflated fresh because the convert view
        // is null.
        View row = list.getAdapter().getView(3, null, list);
        assertTrue(visibleTexts(row).contains("Medora"));
        row.findViewById(R.id.content).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's list creates its rows during layout, so it is laid out again on every poll
        // until the product shows.
        waitUntil(() -> visibleTexts(laidOut(popup.getContentView())).contains("Titanium bone plate"));
        // around climbs from the product text to the row container that carries the click
        // listener.
        around(popup.getContentView(), "Titanium bone plate", v -> v.getId() == R.id.rl_product_content).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductHomeActivity.class.getName(), next.getComponent().getClassName());
        // The product id picked in the popup must reach the product page as its extra.
        assertEquals("111", next.getStringExtra("productId"));
        ProductHomeActivity home = Robolectric.buildActivity(ProductHomeActivity.class, next).setup().get();
        waitUntil(() -> showing(home).contains("Bone plate manual (PDF)"));
        assertTrue(showing(home).contains("Distal radius plating, step by step"));
    }

    /** The first view of the type in a view tree, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        // The search is pre-order: the view itself is checked first, then each child subtree in
        // order. The result is null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void unknownProductShowsTheEmptyPage() throws InterruptedException {
        // Product 999 is unknown to the backend, so the page must show its invalid-content text
        // and no parameter section.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductHomeActivity.class)
                .putExtra("productId", "999").putExtra("productName", "Gone");
        ProductHomeActivity home = Robolectric.buildActivity(ProductHomeActivity.class, intent).setup().get();
        waitUntil(() -> showing(home).contains("该内容已失效"));
        assertFalse(showing(home).contains("参数"));
    }

    /** The product's page as the tab opens it (productId, productName), filled from the backend. */
    static ProductHomeActivity productHome() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductHomeActivity.class)
                .putExtra("productId", "111").putExtra("productName", "Titanium bone plate");
        // setup runs the activity's lifecycle up to resumed, which triggers the backend load that
        // the poll waits for.
        ProductHomeActivity home = Robolectric.buildActivity(ProductHomeActivity.class, intent).setup().get();
        waitUntil(() -> showing(home).contains("Bone plate manual (PDF)"));
        return home;
    }

    /** Taps a view of the page and starts the screen it opens; the screen is returned once it shows the text. */
    static <T extends Activity> T open(Activity from, View tapped, Class<T> type, String expected)
            throws InterruptedException {
        tapped.performClick();
        // getNextStartedActivity removes the intent from the queue, so each call sees only what
        // the latest taps started. A null here fails on the component lookup.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // The next screen is built from the exact intent the tap produced, so its extras come from
        // the tapped page.
        T screen = Robolectric.buildActivity(type, next).setup().get();
        waitUntil(() -> showing(screen).contains(expected));
        return screen;
    }

    @Test
    public void productHomeOpensItsManualsArticlesVideosAndParameters() throws InterruptedException {
        ProductHomeActivity home = productHome();
        open(home, home.findViewById(R.id.rl_product_home_intro), ProductMoreIntroActivity.class,
                "Bone plate manual (PDF)");
        open(home, home.findViewById(R.id.rl_product_home_article), SelectedArticleActivity.class,
                "Management of distal radius fractures");
        open(home, home.findViewById(R.id.rl_product_home_video), SelectedVideoActivity.class,
                "Distal radius plating, step by step");
        open(home, home.findViewById(R.id.rl_product_parma), ParametersDetailsActivity.class, "Ti-6Al-4V");
    }

    @Test
    public void productPictureOpensThePicturesAndThePanorama() throws InterruptedException {
        ProductPictureActivity pictures = productPictures();
        RecyclerView rows = find(pictures.getWindow().getDecorView(), RecyclerView.class);
        // the panorama's row first (one set), then the pictures' row (two pictures)
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.iv_product_picture_child_b).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_product_picture_child_b).getVisibility());
        Picture3DProductActivity turntable = open(pictures, rows.getChildAt(0).findViewById(R.id.iv_product_picture_child_a),
                Picture3DProductActivity.class, "");
        SeekBar bar = turntable.findViewById(R.id.seekBar);
        waitUntil(() -> bar.getMax() == 16);
        ImageView picture = turntable.findViewById(R.id.imageView);
        android.graphics.drawable.Drawable first = picture.getDrawable();
        bar.setProgress(3);
        // Moving to frame 3 must swap in a different drawable object; the check compares
        // references, not pixels.
        assertTrue(picture.getDrawable() != first);
    }

    /** The product's pictures, opened from its page, once their rows are laid out. */
    private static ProductPictureActivity productPictures() throws InterruptedException {
        // The storage permission is granted to the application before the pictures page is
        // reached.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProductHomeActivity home = productHome();
        ProductPictureActivity pictures = open(home, home.findViewById(R.id.iv_product_home_picture),
                ProductPictureActivity.class, "产品图集");
        RecyclerView rows = find(pictures.getWindow().getDecorView(), RecyclerView.class);
        // More than one adapter item means both the panorama and pictures rows are loaded. Laying
        // them out creates child views 0 and 1.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        laidOut(rows);
        return pictures;
    }

    /** A finger drawn across the view from one x to another. */
    private static void slide(View view, float fromX, float toX) {
        // Every event shares one down time and lies 20 ms after the one before, all at y 300. For
        // example, 40 to 140 moves through 90 and lifts at 140.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_MOVE, toX, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, toX, 300, 0));
    }

    /** Two slides over the panorama, the second from where the first lifted: the picture turns, the screen stays. */
    @Test
    public void panoramaTurnsOnSlidesInARowAndStaysOpen() throws InterruptedException {
        ProductPictureActivity pictures = productPictures();
        RecyclerView rows = find(pictures.getWindow().getDecorView(), RecyclerView.class);
        Picture3DProductActivity turntable = open(pictures, rows.getChildAt(0).findViewById(R.id.iv_product_picture_child_a),
                Picture3DProductActivity.class, "");
        waitUntil(() -> ((SeekBar) turntable.findViewById(R.id.seekBar)).getMax() == 16);
        ImageView picture = turntable.findViewById(R.id.imageView);
        android.graphics.drawable.Drawable first = picture.getDrawable();
        View touch = turntable.findViewById(R.id.crossTouchView);
        slide(touch, 40, 140);
        // The second slide starts at 140, where the first lifted, so the frame must change without
        // the screen finishing.
        slide(touch, 140, 240);
        assertTrue(picture.getDrawable() != first);
        assertFalse(turntable.isFinishing());
    }

    @Test
    public void productAtlasUploadsThePicturesPickedInTheAlbum() throws Exception {
        // The upload runs with a logged-in user.
        logIn("9301");
        ProductHomeActivity home = productHome();
        ProductPictureActivity pictures = open(home, home.findViewById(R.id.iv_product_home_picture),
                ProductPictureActivity.class, "上传");
        ProductAtlasActivity atlas = open(pictures, shown(pictures.getWindow().getDecorView(), "上传"),
                ProductAtlasActivity.class, "");
        // The atlas screen starts the album on its own. Popping that intent lets the test answer
        // it as the album would.
        Intent album = shadowOf(atlas).getNextStartedActivity();
        assertEquals(BoxingActivity.class.getName(), album.getComponent().getClassName());

        // An 8 by 8 PNG in a temp file gives the picked media a real path to upload.
        File photo = File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia("1", photo.getPath()));
        shadowOf(atlas).receiveResult(album, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        // The upload runs off the main thread, so the backend is polled until product 111 lists an
        // attachment of type 6 with a sortId.
        atlas.findViewById(R.id.iv_add_label).performClick();
        waitUntil(() -> {
            try {
                return list("med/product/attachment", "{\"productId\":\"111\",\"attType\":\"6\"}").contains("\"sortId\"");
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        });
    }
}
