/*
 * Callbacks from the live module to its host: opening release, watch or conference screens,
 * reporting live events by id and type, and sharing a live link.
 */
package com.daldaro.livefeature.common.callback;

import android.content.Context;
import android.os.Bundle;

public interface LiveNavigator {

    void openReleasePortrait(Context context, Bundle options);

    void openWatchLandscape(Context context, Bundle options);

    void openConference(Context context, Bundle options);

    void onLiveEvent(String conSubId, String eventType);
    //分享
    void onClickLiveShare(Context context,int conId,String liveShortUrl,String title);
}
