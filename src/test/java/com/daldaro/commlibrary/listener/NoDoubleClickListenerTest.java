package com.daldaro.commlibrary.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.daldaro.commlibrary.util.ClickGuard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NoDoubleClickListenerTest {

    /**
     * A second tap within 500 ms is dropped; the listener keeps its own clock, so a ClickGuard check inside the
     * handler (the "second gate" of the live screens) still lets the first tap through.
     */
    @Test
    public void dropsFastRepeatsAndLeavesClickGuardItsOwnClock() {
        final int[] clicks = {0};
        final boolean[] guardAllowed = {false};
        View view = new View(RuntimeEnvironment.getApplication());
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clicks[0]++;
                guardAllowed[0] = ClickGuard.isClickAllowed();
            }
        });

        // ClickGuard's clock is static: leave any earlier click far behind.
        SystemClock.sleep(60000);
        view.performClick();
        assertEquals(1, clicks[0]);
        assertTrue(guardAllowed[0]);

        SystemClock.sleep(499);
        view.performClick();
        assertEquals(1, clicks[0]);

        SystemClock.sleep(1);
        view.performClick();
        assertEquals(2, clicks[0]);
    }
}
