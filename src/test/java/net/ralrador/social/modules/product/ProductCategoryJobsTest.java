/*
 * Covers the product tab's category grid and the category page's drop-down source filter, using
 * the helpers statically imported from ProductJobsTest. The main screen is built, switched to the
 * product tab and polled until the tab's list has rows. Picking "Trauma" in the grid starts the
 * category page with a property id, and the test builds that page by hand. On the category page,
 * choosing the "Domestic" source must empty the list and show the no-product hint.
 */
package net.ralrador.social.modules.product;

import static net.ralrador.social.modules.product.ProductJobsTest.find;
import static net.ralrador.social.modules.product.ProductJobsTest.laidOut;
import static net.ralrador.social.modules.product.ProductJobsTest.showing;
import static net.ralrador.social.modules.product.ProductJobsTest.visibleTexts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.typeview.SingleListView;

import net.ralrador.social.R;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.MainScreenTestSupport;
import net.ralrador.social.modules.fragment.ProductFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The product tab's category menu and the category page with its drop-down filters. */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoryJobsTest extends MainScreenTestSupport {

    @Test
    public void productTabMenuOpensItsCategoryAndTheSourceFilterNarrowsIt() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapTab(main, R.id.ll_product);
        ListView list = shown(main, ProductFragment.class).getView().findViewById(R.id.tlv);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // The first list row holds the category grid. It is inflated off-screen, so it is laid out
        // before its cells exist to be counted.
        GridView menu = find(list.getAdapter().getView(0, null, list), GridView.class);
        // The index among visible texts is used as the grid position, which holds while each cell
        // shows one visible text.
        int trauma = visibleTexts(laidOut(menu)).indexOf("Trauma");
        menu.performItemClick(menu.getChildAt(trauma), trauma, trauma);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The started intent must carry the property id the backend gives Trauma.
        assertEquals("181", next.getStringExtra("propertyId"));
        ProductCategoriesDetailListActivity category = Robolectric.buildActivity(ProductCategoriesDetailListActivity.class, next)
                .setup().get();
        waitUntil(() -> showing(category).contains("Titanium bone plate"));
        assertFalse(showing(category).contains("Spinal fixation system"));

        DropDownMenu filters = find(category.getWindow().getDecorView(), DropDownMenu.class);
        // Tapping this header opens the source list of the drop-down menu.
        shown(filters, "全部渠道").performClick();
        SingleListView<?> sources = find(category.getWindow().getDecorView(), SingleListView.class);
        // The same text index stands for the list position here.
        int domestic = visibleTexts(laidOut(sources)).indexOf("Domestic");
        sources.performItemClick(sources.getChildAt(domestic), domestic, domestic);
        // Polling waits for the empty hint, since the narrowing reloads from the backend.
        waitUntil(() -> showing(category).contains(category.getString(R.string.no_product_hint)));
        assertFalse(showing(category).contains("Titanium bone plate"));
    }

}
