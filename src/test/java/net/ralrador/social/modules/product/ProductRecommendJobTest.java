package net.ralrador.social.modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The product tab's recommendations after a login from the start: the page's brand grid and product grid show whole
 * once their pictures have come, and a tap on a product opens its page; that page takes back a video opened after its
 * second article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProductRecommendJobTest extends StartTestSupport {

    @Test
    public void recommendedProductsShowWholeAndOpenOnATap() throws Exception {
        Activity main = logInFromStart("13722000005", "secret5");
        main.findViewById(R.id.ll_product).performClick();
        GridView[] grids = new GridView[2];
        assertTrue(waitFor(() -> {
            View knee = shown(main.getWindow().getDecorView(), "Knee prosthesis");
            while (knee != null && knee.getId() != R.id.gv_product) {
                knee = (View) knee.getParent();
            }
            grids[0] = (GridView) knee;
            grids[1] = knee == null ? null : ((View) knee.getParent()).findViewById(R.id.gv_brand);
            return knee != null && pictured(grids[0]) && pictured(grids[1]);
        }));
        assertEquals(3, grids[0].getChildCount());
        Rect seen = new Rect();
        for (GridView grid : grids) {
            for (int i = 0; i < grid.getChildCount(); i++) {
                View cell = grid.getChildAt(i);
                assertTrue(cell.isShown() && cell.getHeight() > 0 && cell.getGlobalVisibleRect(seen)
                        && seen.height() == cell.getHeight());
            }
        }
        int knee = grids[0].indexOfChild(cellOf(grids[0], "Knee prosthesis"));
        grids[0].performItemClick(grids[0].getChildAt(knee), knee, knee);
        Intent next = nextStarted(main);
        assertEquals(ProductHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("113", next.getStringExtra("productId"));
    }

    @Test
    public void productPageTakesBackAVideoOpenedAfterItsSecondArticle() throws Exception {
        // The operator adds a second article on product 111; it lists first, before the seeded one.
        post("doc/create", "{\"docName\":\"Plate removal after union\",\"productId\":\"111\",\"docType\":\"1\"}");
        // a new process: the tabs switch (a guide left open by a test before keeps this static switch off)
        MainActivity.fragmentCommitEnabled = true;
        Activity main = logInFromStart("13722000007", "secret7");
        main.findViewById(R.id.ll_product).performClick();
        assertTrue(waitFor(() -> shown(main.getWindow().getDecorView(), main.getString(R.string.i_know)) != null));
        shown(main.getWindow().getDecorView(), main.getString(R.string.i_know)).performClick();   // the tab's guide
        View plate = shown(main.getWindow().getDecorView(), "Titanium bone plate");
        while (plate.getId() != R.id.gv_product) {
            plate = (View) plate.getParent();
        }
        GridView products = (GridView) plate;
        int at = products.indexOfChild(cellOf(products, "Titanium bone plate"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        products.performItemClick(products.getChildAt(at), at, at);
        Activity home = open(nextStarted(main));
        assertTrue(waitFor(() -> shown(home.getWindow().getDecorView(), "Distal radius plating, step by step") != null));
        comeBack(home, tapRow(home, "Management of distal radius fractures"));
        comeBack(home, tapRow(home, "Distal radius plating, step by step"));
        assertFalse(home.isFinishing());
    }

    /** Taps the row that shows the text, once past the fast-click guard; the screen it starts. */
    private static Intent tapRow(Activity screen, String text) throws Exception {
        View row = shown(screen.getWindow().getDecorView(), text);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row.performClick();
        return nextStarted(screen);
    }

    /** Opens the screen, leaves it with back, and hands its result to the screen that started it. */
    private static void comeBack(Activity from, Intent started) throws Exception {
        Activity screen = open(started);
        screen.onBackPressed();
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View cellOf(GridView grid, String text) {
        View view = shown(grid, text);
        while (view.getParent() != grid) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Every cell's picture has come (the placeholder is a plain BitmapDrawable, a loaded picture is not). */
    private static boolean pictured(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.iv_recomment_brand_icon)).getDrawable()
                    instanceof BitmapDrawable) {
                return false;
            }
        }
        return grid.getChildCount() > 0;
    }
}
