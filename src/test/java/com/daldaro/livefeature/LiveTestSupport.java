package com.daldaro.livefeature;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.commlibrary.AppContext;
import com.daldaro.livefeature.common.callback.LiveNavigator;
import com.daldaro.livefeature.modules.live.ConfigHolder;
import com.daldaro.livefeature.modules.live.LiveConfig;
import com.daldaro.livefeature.modules.mobilelive.ReleaseLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.ReleasePortraitLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.entity.LiveRoomEntity;

import net.ralrador.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the program's start gives the live screens (site, contexts, the live config with its navigator, the live
 * base URL on the backend replacement running for the test), Wi-Fi, and the launch of a mobile live screen.
 */
abstract class LiveTestSupport {

    /**
     * Records where the live screens send the user (the app's own navigator opens the end pages).
     */
    static class RecordingNavigator implements LiveNavigator {
        final List<String> calls = new ArrayList<>();

        @Override
        public void openReleasePortrait(Context context, Bundle options) {
            calls.add("openReleasePortrait " + options.getString("liveId"));
        }

        @Override
        public void openWatchLandscape(Context context, Bundle options) {
            calls.add("openWatchLandscape " + options.getString("liveId"));
        }

        @Override
        public void openConference(Context context, Bundle options) {
            calls.add("openConference " + options.getString("liveId"));
        }

        @Override
        public void onLiveEvent(String conSubId, String eventType) {
            calls.add("onLiveEvent " + conSubId);
        }

        @Override
        public void onClickLiveShare(Context context, int conId, String liveShortUrl, String title) {
            calls.add("share " + liveShortUrl);
        }
    }

    protected final RecordingNavigator navigator = new RecordingNavigator();
    protected BackendServer backend;

    @Before
    public void startBackendAndLiveConfig() throws Exception {
        backend = BackendServer.start(0);
        LiveFeatureConfig.addConfig2("LiveFeatureBaseUrl", 2, backend.getBaseUrl());
        LiveFeatureConfig.setLiveFeatureEnv(2);
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        AspectLibApp.setContext(RuntimeEnvironment.getApplication());
        AspectLibApp.setVisitSiteId(9);
        ConfigHolder.getInstance().setConfig(new LiveConfig.LiveConfigBuilder(RuntimeEnvironment.getApplication())
                .setStatusCallback(navigator).build());
        setWifi(true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Opens a mobile live screen the way the program does, for a room of the backend's seed (live 141).
     */
    static Intent launchMobileLive(Class<? extends Activity> screen, String customerName) {
        LiveRoomEntity room = new LiveRoomEntity();
        room.setLiveId("141");
        room.setLiveNum("141");
        room.setLiveUserId("anchor-1");
        room.setJoinPwd("");
        room.setCustomerName(customerName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("liveData", room);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        if (screen == ReleasePortraitLiveActivity.class) {
            LiveActivityLauncher.startReleasePortrait(from, bundle);
        } else if (screen == ReleaseLandscapeLiveActivity.class) {
            LiveActivityLauncher.startReleaseLandscape(from, bundle);
        } else if (screen == WatchPortraitLiveActivity.class) {
            LiveActivityLauncher.startWatchPortrait(from, bundle);
        } else {
            LiveActivityLauncher.startWatchLandscape(from, bundle);
        }
        return shadowOf(from).getNextStartedActivity();
    }

    static void setWifi(boolean connected) {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }
}
