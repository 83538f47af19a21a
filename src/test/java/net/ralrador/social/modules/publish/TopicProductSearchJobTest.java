package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonParser;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.dialogs.CategoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * A topic's products, picked through the brand list's product search on the publish screen that the main screen's
 * publish menu opens after a login from the start.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicProductSearchJobTest extends StartTestSupport {

    @Test
    public void productSearchRunsOnEnterNotOnTheKeysOfTheName() throws Exception {
        // publishing is for authenticated users: the operator has passed this user's authentication
        String account = post("customer/unite/create",
                "{\"mobile\":\"13780000041\",\"passwd\":\"topic1\",\"isNew\":\"1\"}");
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + JsonParser.parseString(account).getAsJsonObject()
                .get("responsePk").getAsString() + "\",\"fullName\":\"Dr. Qian\",\"state\":\"1\"}");
        FragmentActivity main = (FragmentActivity) logInFromStart("13780000041", "topic1");
        main.findViewById(R.id.tv_publish).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the buttons fly out, the forum's last
        ViewGroup buttons = main.findViewById(R.id.fl_mobile_live);
        ((ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1)).getChildAt(0).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CategoryDialog") != null));
        ((CategoryDialog) main.getSupportFragmentManager().findFragmentByTag("CategoryDialog")).getDialog()
                .findViewById(R.id.tv_save).performClick();   // the first topic type (301)
        Activity screen = open(nextStarted(main));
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
