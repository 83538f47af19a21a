/*
 * Callbacks that hand a live link, title and summary to a share target, chosen by shareType.
 */
package com.daldaro.livefeature.common.callback;

import android.content.Context;

public interface LiveShareCallback {

    void shareLiveToPlatform(Context context, int shareType, String shareUrl, String title, String summary);

    void shareLiveToCircle(Context context, int shareType, String shareUrl, String title, String summary);
}
