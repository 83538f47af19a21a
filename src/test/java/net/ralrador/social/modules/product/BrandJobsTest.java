/*
 * Exercises the brand page and the screens it leads to, reusing the static helpers of
 * ProductJobsTest and the polling and backend helpers of the support base class. Each test builds
 * its screen with Robolectric and waits until its visible text shows backend data. open taps a
 * view, pops the intent the tap started, checks that it names the expected screen class, builds
 * that screen and waits for an expected text. brandHome reaches the Medora brand (brandId 101)
 * through its product page. Other tests build BrandHomeActivity directly from brandId and
 * brandName extras. The touch helper fakes finger events whose screen position differs from their
 * position on the view.
 */
package net.ralrador.social.modules.product;

import static net.ralrador.social.modules.product.ProductJobsTest.open;
import static net.ralrador.social.modules.product.ProductJobsTest.productHome;
import static net.ralrador.social.modules.product.ProductJobsTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.modules.MainScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A brand's page, opened from its product's page, and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
public class BrandJobsTest extends MainScreenTestSupport {

    /**
     * The product page's brand link opens the brand page, and "Titanium bone plate" appearing
     * means the brand's product list has loaded.
     */
    private static BrandHomeActivity brandHome() throws InterruptedException {
        ProductHomeActivity product = productHome();
        return open(product, product.findViewById(R.id.tv_into_brand), BrandHomeActivity.class, "Titanium bone plate");
    }

    /**
     * Every open pops the next started intent. A tap that started nothing leaves a null intent,
     * and the component lookup fails there.
     */
    @Test
    public void brandHomeOpensItsIntroductionsArticlesVideosActivitiesAndProducts() throws InterruptedException {
        BrandHomeActivity brand = brandHome();
        open(brand, brand.findViewById(R.id.rl_brand_home_intro), BrandMoreIntroActivity.class, "Medora product catalogue");
        open(brand, brand.findViewById(R.id.rl_brand_home_doc), SelectedArticleActivity.class,
                "Management of distal radius fractures");
        open(brand, brand.findViewById(R.id.rl_brand_home_vedio), SelectedVideoActivity.class,
                "Distal radius plating, step by step");
        open(brand, brand.findViewById(R.id.rl_brand_home_activity), BrandActivityActivity.class,
                "Medora distal radius plating workshop");
        open(brand, brand.findViewById(R.id.tv_product_home_title_all), AllProductActivity.class, "Trauma");
    }

    @Test
    public void brandMessageIsSentToTheBrand() throws Exception {
        BrandHomeActivity brand = brandHome();
        // The message screen counts as ready once its send label shows. Brand 101 is the brand
        // whose messages are listed at the end.
        BrandMessageActivity message = open(brand, brand.findViewById(R.id.ll_brand_message), BrandMessageActivity.class, "发送");
        // The send button stays disabled while the text field is empty and is enabled as soon as
        // text is typed.
        assertTrue(!message.findViewById(R.id.btn_send).isEnabled());
        ((EditText) message.findViewById(R.id.editText)).setText("Please send the price list.");
        assertTrue(message.findViewById(R.id.btn_send).isEnabled());
        message.findViewById(R.id.btn_send).performClick();
        // Sending closes the screen, so the backend is queried only after isFinishing turns true.
        // This ensures the message has been posted before it is looked for.
        waitUntil(message::isFinishing);
        assertTrue(list("med/brand/message", "{\"brandId\":\"101\"}").contains("Please send the price list."));
    }

    @Test
    public void brandWithoutIntroductionsSaysSoAndUnsentMessageAsksBeforeLeaving() throws InterruptedException {
        // Brand 102 has products but no introductions, so the page is built directly from its
        // extras rather than reached through a product.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandHomeActivity.class)
                .putExtra("brandId", "102").putExtra("brandName", "Ortholine");
        BrandHomeActivity brand = Robolectric.buildActivity(BrandHomeActivity.class, intent).setup().get();
        waitUntil(() -> showing(brand).contains("Knee prosthesis"));
        brand.findViewById(R.id.rl_brand_home_intro).performClick();
        assertEquals(brand.getString(R.string.no_brand_intro), latestToast());
        // The intro row only shows a toast for this brand, so nothing may be queued to start.
        assertNull(shadowOf(brand).getNextStartedActivity());

        BrandMessageActivity message = open(brand, brand.findViewById(R.id.ll_brand_message), BrandMessageActivity.class, "发送");
        ((EditText) message.findViewById(R.id.editText)).setText("Unsent");
        // Backing out with text still typed must not finish the screen. Once the field is emptied,
        // the same back press closes it.
        message.onBackPressed();
        assertFalse(message.isFinishing());
        ((EditText) message.findViewById(R.id.editText)).setText("");
        message.onBackPressed();
        assertTrue(message.isFinishing());
    }

    @Test
    public void brandsProductsNarrowToThePropertyChosenInTheFilterColumn() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandHomeActivity.class)
                .putExtra("brandId", "102").putExtra("brandName", "Ortholine");
        BrandHomeActivity brand = Robolectric.buildActivity(BrandHomeActivity.class, intent).setup().get();
        waitUntil(() -> showing(brand).contains("Knee prosthesis"));
        AllProductActivity all = open(brand, brand.findViewById(R.id.tv_product_home_title_all), AllProductActivity.class,
                "Spinal fixation system");
        assertTrue(showing(all).contains("Knee prosthesis"));

        // around climbs from the "Joint" text to the view whose parent is the filter RecyclerView,
        // which is the clickable column item.
        around(all.findViewById(R.id.rv_all_product_title), "Joint", v -> v.getParent() instanceof RecyclerView).performClick();
        // The list counts as narrowed once the spinal product drops out. The knee product must
        // stay.
        waitUntilShown(() -> !showing(all).contains("Spinal fixation system"));
        assertTrue(showing(all).contains("Knee prosthesis"));
    }

    @Test
    public void backButtonOfAJumpFromAnotherAppStaysWhenDraggedDown() throws InterruptedException {
        // These jump extras make the page attach the floating back button that the test then
        // drags.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandHomeActivity.class)
                .putExtra("brandId", "101").putExtra("brandName", "Medora")
                .putExtra("jumpfrom", "ScenceTypeJump").putExtra("category", 6);
        BrandHomeActivity brand = Robolectric.buildActivity(BrandHomeActivity.class, intent).setup().get();
        waitUntil(() -> showing(brand).contains("Titanium bone plate"));
        FloatViewBackAllin back = FloatViewBackAllin.getInstance(brand);
        assertTrue(back.isAttached);
        // the button is dragged 300 px down and let go: its window follows the finger, so the finger keeps its
        // place on the button while it moves on the screen; a drag is no tap
        touch(back, MotionEvent.ACTION_DOWN, 1000);
        touch(back, MotionEvent.ACTION_MOVE, 1150);
        touch(back, MotionEvent.ACTION_MOVE, 1300);
        touch(back, MotionEvent.ACTION_UP, 1300);
        assertTrue(back.isAttached);
    }

    /** A touch 20 px down on the view, at screenY on the screen. */
    private static void touch(View view, int action, float screenY) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 20, screenY, 0);
        // getRawY keeps the screen position while getY moves to 20. For example, screenY 1300
        // gives an offset of -1280, so getY is 20 and getRawY is 1300.
        event.offsetLocation(0, 20 - screenY);
        view.dispatchTouchEvent(event);
        // The event goes back to the pool; it is not used after dispatch.
        event.recycle();
    }
}
