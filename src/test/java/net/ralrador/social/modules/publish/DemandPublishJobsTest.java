/*
 * Tests the forum tab's three publish screens and the brand and product pickers that the merchant
 * screen uses. Each screen starts from a plain host activity, on which the Navigator method under
 * test runs. open captures the intent that this navigation starts, checks its class and builds the
 * screen from it; publishScreen adds a wait for a topicId. The publish tests type a title and a
 * body and tap send, then check either the server's demand list and the terminal screen started,
 * or a refusal toast with the screen still open. The picker tests chain tapOpens, tapRow and
 * handBack, passing each picker's result back by hand to the screen that started it.
 */
package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.ScreenTestSupport;
import net.ralrador.social.modules.publish.demand.DemandSearchActivity;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;
import net.ralrador.social.modules.publish.demand.MediHelpPubActivity;
import net.ralrador.social.modules.publish.demand.MerchantsPublishActivity;
import net.ralrador.social.modules.publish.demand.SearchBrandActivity;
import net.ralrador.social.modules.publish.demand.SearchBrandProductActivity;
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
public class DemandPublishJobsTest extends ScreenTestSupport {

    /**
     * A plain Activity is the host that the navigation method starts from. The intent it starts is
     * checked for the expected class and then used to build the screen, so the screen gets exactly
     * the extras that navigation put on it.
     */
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
        // Returns only once topicId is non-empty, so callers can type and send right away.
        waitUntil(() -> screen.topicId != null && !screen.topicId.isEmpty());
        return screen;
    }

    private static void type(BasePublishActivity screen, String title, String text) {
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText(title);
        EditText body = screen.mEdTopicText.getLastFocusEdit();
        // The body field is focused before its text is set, so it is still the editor's focused
        // field when the text arrives.
        body.requestFocus();
        body.setText(text);
    }

    private static boolean listed(String text) {
        try {
            // Asks the server for the demand list with an empty filter and searches the raw reply
            // text. Any failure of the call counts as not listed.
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
        // The match includes the JSON key, so it looks for the demand's name field, not any text
        // that merely contains the words.
        assertEquals(true, listed("\"demandName\":\"Need a loaner C-arm\""));
        Intent terminal = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticalTerminalActivity.class.getName(), terminal.getComponent().getClassName());
        // The int extra defaults to 0, so a missing resourceType fails this check instead of
        // passing.
        assertEquals(52, terminal.getIntExtra("resourceType", 0));

        // the forum tab's search finds it by a word of its name
        Bundle demands = new Bundle();
        // The search screen is built with only the TYPE extra, set to "demand", on an otherwise
        // blank intent.
        demands.putString("TYPE", "demand");
        DemandSearchActivity search = Robolectric.buildActivity(DemandSearchActivity.class,
                new Intent().putExtras(demands)).setup().get();
        // The search runs from the field's editor action, not from a button. The wait then expects
        // the demand's name inside recycler_view.
        typeInto(search, R.id.et_search, "C-arm").onEditorAction(3 /* EditorInfo.IME_ACTION_SEARCH */);
        waitUntilShown(() -> shown(search.findViewById(R.id.recycler_view), "Need a loaner C-arm") != null);
    }

    @Test
    public void demandWithoutValidityIsRefused() throws Exception {
        logIn("9001");
        MediDemandPubActivity screen = publishScreen(MediDemandPubActivity.class, Navigator::openMediDemandPublishFromHome);
        type(screen, "Wanted: arthroscopy tower", "Budget approved.");
        screen.findViewById(R.id.btn_reply_label).performClick();
        // The refusal is read from the latest toast and compared with the app's string resource,
        // so the check follows the resource's text.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.validity_not_null), latestToast());
        assertFalse(screen.isFinishing());
        // The name is checked as absent from the server's list too, so the refusal kept it from
        // being published.
        assertFalse(listed("Wanted: arthroscopy tower"));
    }

    @Test
    public void merchantAdWithoutPhotoIsRefused() throws Exception {
        logIn("9001");
        // The merchant screen is opened with open rather than publishScreen, so no topicId wait
        // happens for it.
        MerchantsPublishActivity screen = open(MerchantsPublishActivity.class, Navigator::openMerchantsPublishFromHome);
        ((EditText) screen.findViewById(R.id.et_publish_title)).setText("Distributor wanted");
        screen.findViewById(R.id.btn_reply_label).performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.must_need_photo), latestToast());
        assertFalse(screen.isFinishing());
    }

    /** The screen that a tap on the view starts, as the program starts it. */
    private static <T extends Activity> T tapOpens(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // Idling the main looper after the click lets any posted start run before the next started
        // intent is read. The picker is built from that intent.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Taps the row (the view of that id around the text) once the picker shows it. */
    private static void tapRow(Activity picker, String text, int rowId) throws InterruptedException {
        View root = picker.getWindow().getDecorView();
        // around climbs from the text to the enclosing view with rowId. The wait repeats that
        // search until the list shows it, and the search is then done again for the view to tap.
        waitUntilShown(() -> around(root, text, view -> view.getId() == rowId) != null);
        around(root, text, view -> view.getId() == rowId).performClick();
    }

    /** What the picker finished with, handed to the screen that started it. */
    private static void handBack(Activity to, Activity picker) {
        // Separately built screens are not linked, so the picker's result code and data are handed
        // to the starter. The picker's own intent is used as the request, and idling runs whatever
        // the result handling posts.
        shadowOf(to).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The word searched on the picker's search screen, the row of the name tapped, handed back through the picker. */
    private static void pickBySearch(Activity screen, Activity picker, Class<? extends Activity> search, String word,
                                     String name) throws InterruptedException {
        Activity searchScreen = tapOpens(picker, R.id.rl_search, search);
        typeInto(searchScreen, R.id.et_search, word);
        tapRow(searchScreen, name, R.id.rl_rv);
        // The search screen's result goes to the picker first and only then is the picker's result
        // handed to the publish screen, because the picker passes the pick on, as the brandId
        // check after it shows.
        handBack(picker, searchScreen);
        handBack(screen, picker);
    }

    @Test
    public void merchantAdTakesThePickedBrandAndProduct() throws Exception {
        logIn("9001");
        MerchantsPublishActivity screen = open(MerchantsPublishActivity.class, Navigator::openMerchantsPublishFromHome);

        SelecteProductActivity brands = tapOpens(screen, R.id.fl_publish_brand, SelecteProductActivity.class);
        tapRow(brands, "Medora", R.id.content);
        // The brand picker already holds its result once the row is tapped, so brandId is checked
        // before the hand back.
        assertEquals("101", shadowOf(brands).getResultIntent().getStringExtra("brandId"));
        handBack(screen, brands);
        // The publish screen shows the brand's name only after the picker's result has been handed
        // to it.
        assertEquals("Medora", ((TextView) screen.findViewById(R.id.tv_publish_brand)).getText().toString());

        SelecteBrandProductActivity products = tapOpens(screen, R.id.fl_publish_product, SelecteBrandProductActivity.class);
        tapRow(products, "Titanium bone plate", R.id.rl_product_content);
        handBack(screen, products);
        assertEquals("111", shadowOf(products).getResultIntent().getStringExtra("productId"));
        assertEquals("Titanium bone plate", ((TextView) screen.findViewById(R.id.tv_publish_product)).getText().toString());
    }

    @Test
    public void merchantAdTakesABrandAndAProductFoundBySearch() throws Exception {
        logIn("9001");
        MerchantsPublishActivity screen = open(MerchantsPublishActivity.class, Navigator::openMerchantsPublishFromHome);

        SelecteProductActivity brands = tapOpens(screen, R.id.fl_publish_brand, SelecteProductActivity.class);
        // Only a partial word is typed and the row is found by the full name, so the search
        // matches on part of the name.
        pickBySearch(screen, brands, SearchBrandActivity.class, "Med", "Medora");
        assertEquals("101", shadowOf(brands).getResultIntent().getStringExtra("brandId"));
        assertEquals("Medora", ((TextView) screen.findViewById(R.id.tv_publish_brand)).getText().toString());

        SelecteBrandProductActivity products = tapOpens(screen, R.id.fl_publish_product, SelecteBrandProductActivity.class);
        pickBySearch(screen, products, SearchBrandProductActivity.class, "plate", "Titanium bone plate");
        // The ids match those of the direct pick, so both paths end with the same product on the
        // screen.
        assertEquals("111", shadowOf(products).getResultIntent().getStringExtra("productId"));
        assertEquals("Titanium bone plate", ((TextView) screen.findViewById(R.id.tv_publish_product)).getText().toString());
    }
}
