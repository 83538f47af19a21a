/*
 * Follows and unfollows labels against the test backend, checking both the screen's state and the
 * server's follow records. opened captures the intent a Navigator call starts from a bare
 * activity. Each screen under test therefore receives the same extras the app would give it.
 */
package net.ralrador.social.modules.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Labels: followed from the label screen or the list of all labels, listed under my labels, unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class LabelSubscribeJobTest extends ScreenTestSupport {

    /**
     * The navigation runs against a bare activity, and the intent it starts is returned
     * unlaunched.
     */
    private static Intent opened(java.util.function.Consumer<Activity> navigation) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        navigation.accept(from);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void labelScreenSubscribesThenUnsubscribes() throws Exception {
        logIn("9001");
        Intent intent = opened(from -> Navigator.openLabelDetail(from, "181"));
        LabelDetailActivity screen = Robolectric.buildActivity(LabelDetailActivity.class, intent).setup().get();
        TextView title = screen.findViewById(R.id.tv_subscribe_detail_title);
        waitUntil(() -> "Trauma".equals(title.getText().toString()));
        // Label 181 is Trauma, which user 9001 does not yet follow, shown as ifSubscribe 0.
        assertEquals("0", screen.ifSubscribe);

        screen.findViewById(R.id.iv_subscribe_btn).performClick();
        waitUntil(() -> "1".equals(screen.ifSubscribe));
        // After the tap, the server holds a follow record for label 181 from customer 9001.
        assertTrue(list("customer/follow/resource", "{\"refId\":\"181\",\"customerId\":\"9001\"}").contains("\"refId\":\"181\""));

        // a second tap asks first; the popup's cancel button unfollows
        screen.findViewById(R.id.iv_subscribe_btn).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_cancel_operate).performClick();
        waitUntil(() -> "0".equals(screen.ifSubscribe));
        // The count covers all customers for label 181, so no follow of this label may remain.
        assertTrue(list("customer/follow/resource", "{\"refId\":\"181\"}").contains("\"total_count\":\"0\""));
    }

    @Test
    public void labelFollowedFromTheListShowsInMyLabels() throws Exception {
        logIn("9002");
        LabelListActivity all = Robolectric.buildActivity(LabelListActivity.class).setup().get();
        waitUntilShown(() -> shown(all.getWindow().getDecorView(), "Spine") != null);
        // The follow button is taken from the all-labels row that holds Spine, not from the text
        // itself.
        around(all.getWindow().getDecorView(), "Spine", view -> view.getId() == R.id.rl_subscribe_alllable).findViewById(R.id.iv_subscribe_label).performClick();
        waitUntil(() -> {
            try {
                return list("customer/follow/resource", "{\"customerId\":\"9002\"}").contains("\"refName\":\"Spine\"");
            } catch (Exception e) {
                return false;
            }
        });

        // The title passed to Navigator must become the screen's title.
        Intent intent = opened(from -> Navigator.openMyLabelList(from, "My labels"));
        MyLabelListActivity mine = Robolectric.buildActivity(MyLabelListActivity.class, intent).setup().get();
        View grid = mine.findViewById(R.id.recycler_view);
        waitUntilShown(() -> shown(grid, "Spine") != null);
        // Spine appears in the label name view, and Trauma, which 9002 never followed, is absent.
        assertEquals(R.id.iv_subscribe_lable_name, shown(grid, "Spine").getId());
        assertTrue(shown(grid, "Trauma") == null);
        assertEquals("My labels", ((TextView) mine.findViewById(R.id.tv_title)).getText().toString());
    }
}
