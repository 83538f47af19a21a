/*
 * Registers two listeners of different kinds with the NetChangeManager singleton under the keys
 * "typed" and "plain", then drives Robolectric's shadow ConnectivityManager and
 * CONNECTIVITY_ACTION broadcasts to check what each listener hears. The shadow's active network is
 * changed before each broadcast, and nothing reaches the listeners until the main looper is idled.
 * Both listeners append to one shared list, so each assertion checks order as well as content: the
 * typed observer's event comes before the plain listener's.
 */
package com.daldaro.netchangereceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.daldaro.commlibrary.AppContext;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A registered listener is told the current network first, then every change the system
 * broadcasts, until it is unregistered.
 */
@RunWith(RobolectricTestRunner.class)
public class NetChangeManagerTest {

    @Test
    public void listenersHearTheCurrentStateAndEachChangeUntilUnregistered() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the singleton is first used, so that AppContext hands out the same
        // application whose ConnectivityManager is shadowed below.
        AppContext.setAppContext(context);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The starting network is mobile and connected, and the first assertion expects register
        // to report it, so it must be in place before the listeners are added.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // One ordered record of both listeners' callbacks; it is cleared before each step so each
        // assertion sees only that step's events.
        final List<String> events = new ArrayList<>();
        // Registered first, so its word ("mobile", "wifi", "none") comes first in each expected
        // list.
        NetChangeManager.getInstance().register("typed", new NetworkChangeObserver(new NetworkChangeListener() {
            @Override
            public void onWifiConnected() {
                events.add("wifi");
            }

            @Override
            public void onMobileConnected() {
                events.add("mobile");
            }

            @Override
            public void onDisconnected() {
                events.add("none");
            }
        }));
        NetChangeManager.getInstance().register("plain", new NetChangeListener() {
            @Override
            public void onNetworkChanged(boolean isConnected, String type) {
                // Recorded as the flag and the type joined by a space, e.g. "true mobile".
                events.add(isConnected + " " + type);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("mobile", "true mobile"), events);

        events.clear();
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast carries no extras, so only the shadow's active network tells wifi from
        // mobile.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("wifi", "true wifi"), events);

        events.clear();
        NetChangeManager.getInstance().unregister("plain");
        // With no active network the typed observer records "none"; the plain listener records
        // nothing because it was unregistered by key just above.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("none"), events);
        // The manager is reached through getInstance, so the listener is removed here to keep it
        // from hearing later tests in the same process.
        NetChangeManager.getInstance().unregister("typed");
    }
}
