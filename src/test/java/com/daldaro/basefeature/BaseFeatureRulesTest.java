/*
 * Robolectric checks of rules behind the login and authentication screens. Base urls are
 * registered per environment and switched as a set. The verification-code editor has a state pair
 * and a countdown. The tests also cover which credential cards show and how many photo slots each
 * takes, the password field's eye and clear icons, and the name and title checks of base info. The
 * widget tests set AppContext before building a view.
 */
package com.daldaro.basefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.util.Pair;

import com.daldaro.basefeature.common.c.ApiUrlRegistryAccess;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardSlots;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialSampleFactory;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.CredentialTypeInfo;
import com.daldaro.basefeature.modules.authenticate.baseinfo.helper.BaseInfoHelper;
import com.daldaro.basefeature.modules.authenticate.baseinfo.util.NameFilter;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.commlibrary.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the login and authentication screens rest on: where requests go, the verification-code
 * button and its countdown, and which credential cards the authentication asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseFeatureRulesTest {

    /** The setting points every base-url type at one server; an env without a url stays unset. */
    @Test
    public void switchingEnvironmentPointsEveryServiceAtTheGivenUrl() {
        // Each type gets its url under env 2; switchEnvironment(2) then makes the registry answer
        // every one of them with that url.
        String[] types = {"AllinBaseUrl", "AllinCustomerApiBaseUrl", "AllinPictureApiBaseUrl",
                "AppBaseUrl", "AuthBaseUrl", "Medplus01BaseUrl"};
        for (String type : types) {
            BaseUrlConfig.setBaseUrlWithValue(type, 2, "http://127.0.0.1:1/services/");
        }
        BaseUrlConfig.switchEnvironment(2);
        for (String type : types) {
            assertEquals(type, "http://127.0.0.1:1/services/", ApiUrlRegistryAccess.url(type));
        }
        // The defaults of env 0 stay registered beside it.
        BaseUrlConfig.switchEnvironment(0);
        // Switching back to 0 gives its https defaults again; the env 2 entries did not overwrite
        // them.
        assertTrue(ApiUrlRegistryAccess.url("AuthBaseUrl").startsWith("https://"));
        try {
            // An empty url is refused with IllegalArgumentException, here for env 3.
            BaseUrlConfig.setBaseUrlWithValue("AuthBaseUrl", 3, "");
            fail("an empty url is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** Getting a code locks the button on a running countdown; a new number unlocks it. */
    @Test
    public void validCodeButtonCountsDownAndUnlocksOnReset() {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        LRValidCodeEditorLayout editor = new LRValidCodeEditorLayout(RuntimeEnvironment.getApplication());
        // getCurrent pairs a state code with whether the button is enabled; 0 and true is the idle
        // button.
        assertEquals(Pair.create(0, true), editor.getCurrent());
        assertEquals("获取验证码", editor.getValidCodeStateTextView().getText().toString());

        editor.restartCountdown();
        // The countdown moves on main looper messages, so the loop idles the looper until state 2
        // shows or three seconds pass.
        long deadline = System.currentTimeMillis() + 3000;
        while (editor.getCurrent().first != 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Pair.create(2, false), editor.getCurrent());
        // While counting, the text is the seconds left with an s suffix, such as 59s.
        assertTrue(editor.getValidCodeStateTextView().getText().toString().matches("\\d+s"));

        // Enabling resets the editor to idle even in the middle of a countdown.
        editor.setEnabledState(true);
        assertEquals(Pair.create(0, true), editor.getCurrent());
        // With the retry count at 0, disabling gives state 0 with the button off, not a countdown.
        editor.setRetryCount(0);
        editor.setEnabledState(false);
        assertEquals(Pair.create(0, false), editor.getCurrent());
    }

    /** All credential cards show by default; a configuration hides one; an unknown type is refused. */
    @Test
    public void credentialVisibilityFollowsTheConfiguration() {
        AllinCredentialVisibilityOptions all = AllinCredentialVisibilityOptions.createDefault();
        // These eight type codes all show under createDefault.
        for (int type : new int[]{1, 6, 7, 8, 9, 11, 12, 13}) {
            assertTrue(all.isVisible(type));
        }
        // Each pair overrides one type; the entry for 99 is taken here, but isVisible(99) then
        // throws NullPointerException, so an unknown type fails on lookup, not on creation.
        AllinCredentialVisibilityOptions options = AllinCredentialVisibilityOptions.createFrom(
                Pair.create(6, AllinCredentialVisibilityOptions.Visibility.INVISIBLE),
                Pair.create(99, AllinCredentialVisibilityOptions.Visibility.INVISIBLE));
        assertFalse(options.isVisible(6));
        assertTrue(options.isVisible(8));
        try {
            options.isVisible(99);
            fail("type 99 is not a credential type");
        } catch (NullPointerException expected) {
        }
    }

    /** Two-page certificates take two photos, the one-page cards one, and only some show a sample. */
    @Test
    public void credentialSamplesGivePagesPerType() {
        CredentialSampleFactory factory = CredentialSampleFactory.newInstance();
        // Each result pairs the type's description and sample flag with its photo slots; type 8
        // takes two photos and shows a sample.
        Pair<CredentialTypeInfo, CardSlots> practice = factory.getSampleByType(8);
        assertEquals(2, practice.second.getCount());
        assertTrue(practice.first.showSample);
        assertEquals("医师执业证", practice.first.description);
        assertEquals(2, factory.getSampleByType(1).second.getCount());

        // Type 11 has one slot, no sample, and slots that report not enabled.
        Pair<CredentialTypeInfo, CardSlots> work = factory.getSampleByType(11);
        assertEquals(1, work.second.getCount());
        assertFalse(work.first.showSample);
        assertFalse(work.second.isEnabled());
        try {
            // Type 2 has no sample and is refused with IllegalArgumentException.
            factory.getSampleByType(2);
            fail("type 2 has no sample");
        } catch (IllegalArgumentException expected) {
        }
    }

    /** The password field starts shown, hides on the eye, and clears with the cross. */
    @Test
    public void passwordFieldTogglesVisibilityAndClears() {
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        LRCleanableAndVisibilityEditorLayout field =
                new LRCleanableAndVisibilityEditorLayout(RuntimeEnvironment.getApplication());
        // The field starts with visible-password input, so the text shows.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                field.getEditText().getInputType());

        field.setText("secret1");
        assertEquals(View.VISIBLE, field.getClearIcon().getVisibility());
        assertEquals(View.VISIBLE, field.getVisibilityControlView().getVisibility());
        // The eye switches to hidden password input and keeps the cursor at the end, 7 for
        // secret1.
        field.getVisibilityControlView().performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                field.getEditText().getInputType());
        assertEquals(7, field.getEditText().getSelectionEnd());

        // The clear icon empties the text and then hides itself.
        field.getClearIcon().performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.INVISIBLE, field.getClearIcon().getVisibility());
    }

    /** Base info: a real name holds letters only; a medical student (title code 10) is told apart. */
    @Test
    public void baseInfoNameAndTitleChecks() {
        // Letters pass in either script, with the middle dot between name parts; a digit, empty
        // text or null fails.
        assertTrue(NameFilter.isValidName("张三"));
        assertTrue(NameFilter.isValidName("Anna·Li"));
        assertFalse(NameFilter.isValidName("张三1"));
        assertFalse(NameFilter.isValidName(""));
        assertFalse(NameFilter.isValidName(null));

        assertTrue(BaseInfoHelper.isTitleEmpty(""));
        // Title values are code_name pairs joined by commas; matchesTitle is true when code 10 is
        // among them and false for null.
        assertTrue(BaseInfoHelper.matchesTitle("10_医学生"));
        assertTrue(BaseInfoHelper.matchesTitle("3_主治医师,10_医学生"));
        assertFalse(BaseInfoHelper.matchesTitle("3_主治医师"));
        assertFalse(BaseInfoHelper.matchesTitle(null));
    }
}
