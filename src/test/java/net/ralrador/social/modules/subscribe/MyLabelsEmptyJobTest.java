package net.ralrador.social.modules.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** My labels, opened from the home tab's entrance by a user who follows no label yet: the empty view shows with its message. */
@RunWith(RobolectricTestRunner.class)
public class MyLabelsEmptyJobTest extends StartTestSupport {

    @Test
    public void aUserWithoutLabelsSeesTheEmptyView() throws Exception {
        // The operator puts the my-labels entrance (navigation type 4) on the home tab.
        post("navigation/scheduling/create", "{\"channelType\":\"1\",\"navigationName\":\"My labels\","
                + "\"navigationPath\":\"scene=1,type=4\",\"navigationType\":\"7\",\"navigationSort\":\"7\","
                + "\"navigationStatus\":\"1\"}");
        Activity main = logInFromStart("13722000003", "secret3");
        Activity labels = open(tapEntrance(main, 4));
        assertEquals(MyLabelListActivity.class, labels.getClass());

        // The empty view: its message and its link to all labels.
        assertTrue(waitFor(() -> labels.findViewById(R.id.tv_want_live) != null
                && labels.findViewById(R.id.tv_want_live).isShown()));
        assertEquals(labels.getString(R.string.subscribe_lable_no_table_hint),
                ((TextView) labels.findViewById(R.id.tv_empty_message)).getText().toString());
        assertEquals(labels.getString(R.string.subscribe_lable),
                ((TextView) labels.findViewById(R.id.tv_want_live)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the guide's delay
        assertFalse(labels.isFinishing());
    }
}
