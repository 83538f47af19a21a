/*
 * Stores a last-refresh timestamp in preferences under a caller-supplied key and turns it back
 * into display text.
 */
package net.ralrador.social.comm.refreshlayout.util;

import android.content.Context;
import android.text.TextUtils;

import net.ralrador.social.R;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.PrefUtil;

public class RefreshTimeHelper {
    public static String getRefreshTimeText(Context context, String timeKey) {
        String refreshTime = PrefUtil.getString(timeKey);
        // A null or empty stored value gives the first-refresh string; otherwise the last-update
        // label is prefixed to the relative time that DateUtils formats from the stored value.
        return TextUtils.isEmpty(refreshTime) ? context.getString(R.string.firstRefresh) : AppContextHolder.appContext.getString(R.string.lastUpdateTime) + DateUtils.formatTimeAgo(refreshTime);
    }

    public static void saveRefreshTime(Context context, String timeKey) {
        // Writes the current date-time under the same key that getRefreshTimeText reads, so the
        // next text shows time elapsed since this call.
        PrefUtil.put(timeKey, DateUtils.getCurrentDateTime());
    }
}
