package net.ralrador.social;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.commbll.guidance.WelcomeActivity;
import net.ralrador.social.modules.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start (README's start command): the backend replacement runs, the setting points the app at it, the launcher
 * screen opens and each screen that the start chain starts is opened in turn until the main screen shows; what it
 * shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static BackendServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = BackendServer.start(0);
        System.setProperty(SocialApplication.BACKEND_URL, backend.getBaseUrl());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void startReachesTheMainScreenFilledFromTheBackend() {
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (int step = 0; step < 6 && !(screen instanceof MainActivity); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            System.out.println("start: " + screen.getClass().getSimpleName() + " -> " + next.getComponent().getClassName());
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        assertTrue("reached " + screen.getClass().getName(), screen instanceof MainActivity);

        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 100 && !texts.contains("Titanium bone plate"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            texts.clear();
            collectTexts(screen.getWindow().getDecorView(), texts);
        }
        System.out.println("main screen shows: " + texts);
        assertTrue(texts.toString(), texts.contains("Titanium bone plate"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
