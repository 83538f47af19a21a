/*
 * Checks the related-products path from two terminal screens, an article and a video, through one
 * shared helper. Each test logs in, opens its terminal and passes it, with the list screen class
 * it expects, to the helper. The helper waits for the header count, taps the header row and builds
 * the list screen from the captured intent. It then waits for the product, taps its row and checks
 * the product page that the row starts.
 */
package net.ralrador.social.modules.product;

import static net.ralrador.social.modules.product.ProductJobsTest.showing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An article's and a video's related products: the list the page hands over, and the product page a row opens. */
@RunWith(RobolectricTestRunner.class)
public class RelatedProductJobsTest extends TerminalTestSupport {

    @Test
    public void articleRelatedProductsListTheProductAndOpenIt() throws InterruptedException {
        logIn("9302");
        // The article path expects RelatedProductActivity and the video path expects
        // RelatedProductActivityNew, so the list class is the one thing passed in.
        relatedProductsOpenTheBonePlate(openArticle("121"), RelatedProductActivity.class);
    }

    @Test
    public void videoRelatedProductsListTheProductAndOpenIt() throws InterruptedException {
        logIn("9303");
        // The intent the home list starts is captured and then built into the video screen, so the
        // screen runs with the extras that the list gave it.
        Intent started = openFromHomeList(VideoTerminalActivity.class, "videoId", "131");
        relatedProductsOpenTheBonePlate(Robolectric.buildActivity(VideoTerminalActivity.class, started).setup().get(),
                RelatedProductActivityNew.class);
    }

    /**
     * The terminal's related products (one: the bone plate) open the given list, which shows the product; its row
     * opens the product's page.
     */
    private static void relatedProductsOpenTheBonePlate(Activity terminal, Class<? extends Activity> list)
            throws InterruptedException {
        // The header text ends with the count in brackets, so waiting for "(1)" means the count
        // has loaded and shows one product.
        waitUntil(() -> ((TextView) listHeader(terminal).findViewById(R.id.tv_subscribe_product_num)).getText().toString()
                .endsWith("(1)"));
        listHeader(terminal).findViewById(R.id.rl_subscribe_product).performClick();
        Intent next = shadowOf(terminal).getNextStartedActivity();
        assertEquals(list.getName(), next.getComponent().getClassName());
        Activity related = Robolectric.buildActivity(list, next).setup().get();
        waitUntil(() -> showing(related).contains("Titanium bone plate"));

        // Climbs from the text to the RecyclerView's direct child, which is the whole row, and
        // taps that row rather than the text view.
        around(related.getWindow().getDecorView(), "Titanium bone plate", v -> v.getParent() instanceof android.support.v7.widget.RecyclerView)
                .performClick();
        Intent product = shadowOf(related).getNextStartedActivity();
        assertEquals(ProductHomeActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("111", product.getStringExtra("productId"));
    }
}
