package net.ralrador.social.modules.product;

import static net.ralrador.social.modules.product.ProductJobsTest.showing;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** An article's related products: the list its page hands over, and the product page a row opens. */
@RunWith(RobolectricTestRunner.class)
public class RelatedProductJobsTest extends TerminalTestSupport {

    @Test
    public void articleRelatedProductsListTheProductAndOpenIt() throws InterruptedException {
        logIn("9302");
        ArticalTerminalActivity article = openArticle("121");
        waitUntil(() -> ((TextView) listHeader(article).findViewById(R.id.tv_subscribe_product_num)).getText().toString()
                .endsWith("(1)"));
        listHeader(article).findViewById(R.id.rl_subscribe_product).performClick();
        Intent next = shadowOf(article).getNextStartedActivity();
        assertEquals(RelatedProductActivity.class.getName(), next.getComponent().getClassName());
        RelatedProductActivity related = Robolectric.buildActivity(RelatedProductActivity.class, next).setup().get();
        waitUntil(() -> showing(related).contains("Titanium bone plate"));

        around(related.getWindow().getDecorView(), "Titanium bone plate", v -> v.getParent() instanceof android.support.v7.widget.RecyclerView)
                .performClick();
        Intent product = shadowOf(related).getNextStartedActivity();
        assertEquals(ProductHomeActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("111", product.getStringExtra("productId"));
    }
}
