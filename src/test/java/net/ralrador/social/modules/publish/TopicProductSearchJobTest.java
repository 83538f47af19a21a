package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A topic's products, picked on the publish screen through the brand list's product search. */
@RunWith(RobolectricTestRunner.class)
public class TopicProductSearchJobTest extends StartTestSupport {

    @Test
    public void productSearchRunsOnEnterNotOnTheKeysOfTheName() throws Exception {
        logIn("9304", Level.CUSTOMER);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopicPublishByClassify(home, "301");
        Activity screen = open(shadowOf(home).getNextStartedActivity());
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
