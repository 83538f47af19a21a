/*
 * Opens the credentials screen the way a caller does, through CredentialInfoActivity.start on a
 * plain host activity, and builds the screen from the intent that start fired. After a user signs
 * up, the test waits until the expandable list holds its first content child. That child shows the
 * credentials were loaded. Last, it checks that the screen has not closed itself.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import static com.daldaro.basefeature.jobs.JobBackend.waitUntil;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Pair;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleStretchListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job (screen): the credentials screen opens as the personal centre opens it, loads the user's credentials from the
 * server and lists the cards to fill in.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialInfoOpenJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void credentialCardsAreListed() throws Exception {
        JobBackend.signUp("13800000231");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The visibility pairs and trailing arguments go in as given; the test relies on start
        // putting them in the intent it fires.
        CredentialInfoActivity.start(host, AllinCredentialVisibilityOptions.createFrom(
                Pair.create(11, AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                Pair.create(12, AllinCredentialVisibilityOptions.Visibility.INVISIBLE)), 4, false);
        // getNextStartedActivity takes the intent start fired, so the screen is created with
        // exactly the extras start put in it.
        CredentialInfoActivity screen = Robolectric.buildActivity(CredentialInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        SimpleStretchListView cards = screen.findViewById(R.id.simple_expandable_list);
        waitUntil(() -> cards.getContentChild(0) != null);
        assertFalse(screen.isFinishing());
    }
}
