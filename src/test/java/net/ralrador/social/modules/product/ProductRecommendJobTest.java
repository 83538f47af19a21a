package net.ralrador.social.modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product tab's recommendations after a login from the start: the page's brand grid and product grid show whole
 * once their pictures have come, and a tap on a product opens its page.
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
