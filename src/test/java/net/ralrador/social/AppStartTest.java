package net.ralrador.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.ralrador.social.commbll.guidance.LoadingActivity;
import net.ralrador.social.commbll.guidance.LoginGuideActivity;
import net.ralrador.social.commbll.guidance.WelcomeActivity;
import net.ralrador.social.modules.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The start (README's start command): the backend replacement runs, the setting points the app at it, the launcher
 * screen opens and each screen that the start chain starts is opened in turn (the first run's guide passed as a user
 * would) until the main screen shows; what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends StartTestSupport {

    private static final String SEEDED_ENTRANCE = "Articles";
    private static final String SEEDED_ARTICLE = "Management of distal radius fractures";

    @Test
    public void startReachesTheMainScreenFilledFromTheBackend() throws Exception {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        screen = follow(screen, LoadingActivity.class);
        screen = follow(screen, LoginGuideActivity.class);

        // first run: the user pages through the guide to its last page and taps the link shown there
        ViewPager pager = screen.findViewById(R.id.vp_login_guide);
        TextView experience = screen.findViewById(R.id.tv_login_guide_experience);
        assertTrue("the first page hides the link", experience.getVisibility() != View.VISIBLE);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, experience.getVisibility());
        System.out.println("start: LoginGuideActivity, last page, taps \"" + experience.getText() + "\"");
        experience.performClick();
        Activity main = follow(screen, MainActivity.class);

        // the home tab: the entrances the backend lists, then the rows it recommends, as the user scrolls down
        List<String> texts = new ArrayList<>();
        waitFor(() -> shows(main, SEEDED_ENTRANCE, texts));
        System.out.println("main screen shows: " + texts);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> shows(main, SEEDED_ARTICLE, texts));
        System.out.println("scrolled down, it shows: " + texts);
        assertTrue(texts.toString(), texts.contains(SEEDED_ARTICLE));
    }

    private static Activity follow(Activity screen, Class<? extends Activity> expected) throws Exception {
        Intent next = nextStarted(screen);
        assertTrue(screen.getClass().getSimpleName() + " started nothing", next != null);
        System.out.println("start: " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static boolean shows(Activity screen, String text, List<String> texts) {
        texts.clear();
        collectTexts(screen.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }
}
