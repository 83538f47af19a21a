package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.ModPubTestSupport;
import net.ralrador.social.modules.publish.demand.DemandSearchActivity;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;
import net.ralrador.social.modules.publish.demand.MediHelpPubActivity;
import net.ralrador.social.modules.publish.demand.MerchantsPublishActivity;
import net.ralrador.social.modules.publish.demand.SelecteBrandProductActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

/** The forum tab's publish choices: a help request, an equipment demand and a merchant ad. */
@RunWith(RobolectricTestRunner.class)
public class DemandPublishJobsTest extends ModPubTestSupport {

    private static <T extends Activity> T open(Class<T> type, Consumer<Activity> navigation) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        navigation.accept(home);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A publish screen, opened as the forum tab opens it, once the server has given it its new demand. */
    private static <T extends BasePublishActivity> T publishScreen(Class<T> type, Consumer<Activity> navigation)
            throws InterruptedException {
        T screen = open(type, navigation);
        waitUntil(() -> screen.topicId != null && !screen.topicId.isEmpty());
        return screen;
    }

    private static void type(BasePublishActivity screen, String title, String text) {
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText(title);
        EditText body = screen.mEdTopicText.getLastFocusEdit();
        body.requestFocus();
        body.setText(text);
    }

    private static boolean listed(String text) {
        try {
            return list("med/demand", "{}").contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void helpRequestIsPublishedAndOpened() throws Exception {
        logIn("9001");
        MediHelpPubActivity screen = publishScreen(MediHelpPubActivity.class, Navigator::openMediHelpPublishFromHome);
        type(screen, "Need a loaner C-arm", "For two weeks in March.");
        screen.findViewById(R.id.btn_reply_label).performClick();
        waitUntilShown(screen::isFinishing);
        assertEquals(true, listed("\"demandName\":\"Need a loaner C-arm\""));
        Intent terminal = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticalTerminalActivity.class.getName(), terminal.getComponent().getClassName());
        assertEquals(52, terminal.getIntExtra("resourceType", 0));

        // the forum tab's search finds it by a word of its name
        Bundle demands = new Bundle();
        demands.putString("TYPE", "demand");
        DemandSearchActivity search = Robolectric.buildActivity(DemandSearchActivity.class,
                new Intent().putExtras(demands)).setup().get();
        typeInto(search, R.id.et_search, "C-arm").onEditorAction(3 /* EditorInfo.IME_ACTION_SEARCH */);
        waitUntilShown(() -> shown(search.findViewById(R.id.recycler_view), "Need a loaner C-arm") != null);
    }

    @Test
    public void demandWithoutValidityIsRefused() throws Exception {
        logIn("9001");
        MediDemandPubActivity screen = publishScreen(MediDemandPubActivity.class, Navigator::openMediDemandPublishFromHome);
        type(screen, "Wanted: arthroscopy tower", "Budget approved.");
        screen.findViewById(R.id.btn_reply_label).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.validity_not_null), latestToast());
        assertFalse(screen.isFinishing());
        assertFalse(listed("Wanted: arthroscopy tower"));
    }

    @Test
    public void merchantAdWithoutPhotoIsRefused() throws Exception {
        logIn("9001");
        MerchantsPublishActivity screen = open(MerchantsPublishActivity.class, Navigator::openMerchantsPublishFromHome);
        ((EditText) screen.findViewById(R.id.et_publish_title)).setText("Distributor wanted");
        screen.findViewById(R.id.btn_reply_label).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.must_need_photo), latestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void merchantAdTakesThePickedBrandAndProduct() throws Exception {
        logIn("9001");
        MerchantsPublishActivity screen = open(MerchantsPublishActivity.class, Navigator::openMerchantsPublishFromHome);

        screen.findViewById(R.id.fl_publish_brand).performClick();
        Intent pickBrand = shadowOf(screen).getNextStartedActivity();
        SelecteProductActivity brands = Robolectric.buildActivity(SelecteProductActivity.class, pickBrand).setup().get();
        waitUntilShown(() -> around(brands.getWindow().getDecorView(), "Medora", view -> view.getId() == R.id.content) != null);
        around(brands.getWindow().getDecorView(), "Medora", view -> view.getId() == R.id.content).performClick();
        assertEquals("101", shadowOf(brands).getResultIntent().getStringExtra("brandId"));
        shadowOf(screen).receiveResult(pickBrand, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Medora", ((TextView) screen.findViewById(R.id.tv_publish_brand)).getText().toString());

        screen.findViewById(R.id.fl_publish_product).performClick();
        Intent pickProduct = shadowOf(screen).getNextStartedActivity();
        SelecteBrandProductActivity products = Robolectric.buildActivity(SelecteBrandProductActivity.class, pickProduct).setup().get();
        waitUntilShown(() -> around(products.getWindow().getDecorView(), "Titanium bone plate", view -> view.getId() == R.id.rl_product_content) != null);
        around(products.getWindow().getDecorView(), "Titanium bone plate", view -> view.getId() == R.id.rl_product_content).performClick();
        shadowOf(screen).receiveResult(pickProduct, Activity.RESULT_OK, shadowOf(products).getResultIntent());
        assertEquals("111", shadowOf(products).getResultIntent().getStringExtra("productId"));
        assertEquals("Titanium bone plate", ((TextView) screen.findViewById(R.id.tv_publish_product)).getText().toString());
    }
}
