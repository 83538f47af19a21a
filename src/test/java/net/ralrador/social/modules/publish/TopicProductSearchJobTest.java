package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A topic's products, picked through the brand list's product search on the publish screen that the main screen's
 * publish menu opens after a login from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicProductSearchJobTest extends StartTestSupport {

    @Test
    public void productSearchRunsOnEnterNotOnTheKeysOfTheName() throws Exception {
        // publishing is for authenticated users: the operator has passed this user's authentication
        approvedAccount("13780000041", "topic1", "Dr. Qian");
        Activity screen = topicPublishScreen((FragmentActivity) logInFromStart("13780000041", "topic1"));   // type 301
        Activity brands = open(tap(screen, R.id.ll_add_product));
        assertTrue(waitFor(() -> shown(brands.getWindow().getDecorView(), "Medora") != null));
        Activity search = open(tap(brands, R.id.rl_search));
        View results = search.findViewById(R.id.fl_forum_serach_product).findViewById(R.id.recycler_view);
        EditText field = search.findViewById(R.id.et_search);
        field.requestFocus();
        shadowOf(search).setCurrentFocus(field);
        field.setText("plat");
        field.setSelection(field.length());   // typed so far, the cursor after it
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_E));
        // the last letter of the name searches nothing yet
        assertEquals(View.GONE, results.getVisibility());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertTrue(waitFor(() -> shown(results, "Titanium bone plate") != null));
    }
}
