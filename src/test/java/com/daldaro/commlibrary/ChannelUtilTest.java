/*
 * Checks that ChannelUtil.getChannel returns a channel stored in the default shared preferences
 * only when the version stored beside it matches the app's version code. Otherwise it returns the
 * default passed in.
 */
package com.daldaro.commlibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelUtilTest {

    /** The stored channel counts only for the version code of the aapt-built manifest. */
    @Test
    public void storedChannelIsReadForTheInstalledVersionOnly() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(context);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("cztchannel", "market").putInt("cztchannel_version", 2).commit();
        // Stored version 2 does not match the version code, so "default" comes back.
        assertEquals("default", ChannelUtil.getChannel(context, "default"));

        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("cztchannel_version", 1).commit();
        // Stored version 1 matches the version code, so the stored "market" is returned.
        assertEquals("market", ChannelUtil.getChannel(context, "default"));
    }
}
