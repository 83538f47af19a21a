package net.ralrador.social.modules.mobilelive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.daldaro.livefeature.LiveTestSupport;
import com.daldaro.livefeature.common.callback.LiveNavigator;
import com.daldaro.livefeature.modules.live.ConfigHolder;

import net.ralrador.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The closing screens of a mobile live, as the live library opens them through the navigator that the app's start
 * hands it: the live's title and anchor from the backend replacement, and the button that closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEndJobTest extends LiveTestSupport {

    @Test
    public void endPagesShowTheLiveAndClose() throws Exception {
        LiveNavigator navigator = ConfigHolder.getInstance().getConfig().getNavigator();
        Bundle live = new Bundle();
        live.putString("liveId", "142");
        Activity from = host();

        // A portrait live ends on the vertical page, a landscape one on the landscape page.
        navigator.openWatchLandscape(from, live);
        final LiveEndVerticalActivity vertical = Robolectric.buildActivity(LiveEndVerticalActivity.class,
                started(from, LiveEndVerticalActivity.class)).setup().get();
        navigator.openReleasePortrait(from, live);
        final LiveEndLandscapeActivity landscape = Robolectric.buildActivity(LiveEndLandscapeActivity.class,
                started(from, LiveEndLandscapeActivity.class)).setup().get();
        for (final Activity page : new Activity[]{vertical, landscape}) {
            final TextView title = page.findViewById(R.id.tv_live_end_introduce);
            waitUntil(() -> title.getText().length() > 0);
            assertEquals("Spine surgery live", title.getText().toString());
            assertEquals("Dr. Li", ((TextView) page.findViewById(R.id.tv_live_end_name)).getText().toString());
            page.findViewById(R.id.btn_live_end_sure).performClick();
            assertTrue(page.isFinishing());
        }
    }
}
