/*
 * Static helpers that open each live-streaming screen by building an explicit Intent for a fixed
 * Activity class and starting it from the given Context. Four methods forward a caller-built
 * Bundle unchanged. The two conference methods pack their string arguments into a new Bundle
 * first. Every path runs through startActivity and then createIntent, which rejects a null context
 * or target class before the Intent is built.
 */
package com.daldaro.livefeature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldaro.livefeature.common.util.Preconditions;
import com.daldaro.livefeature.modules.live.ConferenceLiveActivity;
import com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity;
import com.daldaro.livefeature.modules.mobilelive.ReleaseLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.ReleasePortraitLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity;

public class LiveActivityLauncher {

    public static void startReleaseLandscape(Context context, Bundle options) {
        startActivity(context, ReleaseLandscapeLiveActivity.class, options);
    }

    public static void startReleasePortrait(Context context, Bundle options) {
        startActivity(context, ReleasePortraitLiveActivity.class, options);
    }

    public static void startWatchLandscape(Context context, Bundle options) {
        startActivity(context, WatchLandscapeLiveActivity.class, options);
    }

    public static void startWatchPortrait(Context context, Bundle options) {
        startActivity(context, WatchPortraitLiveActivity.class, options);
    }

    /**
     * Each argument is stored under a key spelled the same as the parameter, so the receiving
     * screen must read these exact names; a null argument is stored as a null value, not skipped.
     */
    public static void startConferenceLive(Context context, String customerId, String customerName,
                                           String uId, String conId, String conSubId, String conSubRoomId, String conSubName, String authcode) {
        Bundle options = new Bundle();
        options.putString("customerId", customerId);
        options.putString("customerName", customerName);
        options.putString("uId", uId);
        options.putString("conId", conId);
        options.putString("conSubId", conSubId);
        options.putString("conSubRoomId", conSubRoomId);
        options.putString("conSubName", conSubName);
        options.putString("authcode", authcode);
        startActivity(context, ConferenceLiveActivity.class, options);
    }


    /**
     * Same scheme as startConferenceLive but with a different key set; the two share only
     * "customerId", "conId", "conSubId" and "uId".
     */
    public static void startConferenceReplay(Context context, String customerId, String conId,
                                             String conSubId, String conShortUrl, String uId, String roomId, String liveId, String password, String conName) {
        Bundle options = new Bundle();
        options.putString("customerId", customerId);
        options.putString("conId", conId);
        options.putString("conSubId", conSubId);
        options.putString("conShortUrl", conShortUrl);
        options.putString("uId", uId);
        options.putString("roomId", roomId);
        options.putString("liveId", liveId);
        options.putString("password", password);
        options.putString("conName", conName);
        startActivity(context, ConferenceLiveRePlayActivity.class, options);
    }

    /**
     * Starts the Intent on the same Context that was passed in, so the new screen joins that
     * Context's task.
     */
    private static void startActivity(Context context, Class<? extends Activity> targetActivity, Bundle options) {
        context.startActivity(createIntent(context, targetActivity, options));
    }


    /**
     * Throws NullPointerException with the given message when context or targetActivity is null; a
     * null options Bundle is allowed and just means no extras.
     */
    private static Intent createIntent(Context context, Class<? extends Activity> targetActivity, Bundle options) {
        Preconditions.checkNotNull(context, "context == null");
        Preconditions.checkNotNull(targetActivity, "target activity == null");
        Intent intent = new Intent(context, targetActivity);
        if (options != null) {
            intent.putExtras(options);
        }
        return intent;
    }
}
