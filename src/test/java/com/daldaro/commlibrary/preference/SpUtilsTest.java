/*
 * setUp registers the Robolectric application with AppContext before each test. The test then
 * writes an int, a boolean and a string, and reads them back through the typed getters and
 * straight from the default shared preferences. Last, it removes one key and checks how each
 * getter reports the missing value.
 */
package com.daldaro.commlibrary.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.daldaro.commlibrary.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpUtilsTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(context);
    }

    /** Values come back with the type they were put with, from the default preferences file. */
    @Test
    public void valuesRoundTripWithTheirTypes() {
        SpUtils.put("tmp_status1", 1);
        SpUtils.put("guideLiveEmpty", true);
        SpUtils.putString("_amChannel", "ch1");

        assertEquals(1, SpUtils.getInt("tmp_status1"));
        assertTrue(SpUtils.get("guideLiveEmpty", false));
        assertEquals("ch1", SpUtils.getString("_amChannel"));
        // Reading the raw default preferences shows the helper writes there, not to a file of its
        // own.
        assertEquals("ch1", PreferenceManager.getDefaultSharedPreferences(context).getString("_amChannel", null));

        SpUtils.remove("_amChannel");
        // After removal the getters differ: get returns null, getString returns the empty string,
        // and get with a default returns that default.
        assertNull(SpUtils.get("_amChannel"));
        assertEquals("", SpUtils.getString("_amChannel"));
        assertEquals("none", SpUtils.get("_amChannel", "none"));
    }
}
