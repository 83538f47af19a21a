/*
 * Walks a doctor's registration from the start through to the authentication form, and checks that
 * two later screens lay out their controls. The hospital search is reached through the company
 * dialog, and the card screen is reached by calling the form's submit-success step directly. For
 * each screen, the check polls until the control has a width and a height and a visible text with
 * its word is found. The qualifiers give 360dp by 640dp at xhdpi, which is twice the base density:
 * 360×2 = 720 and 640×2 = 1280 pixels.
 */
package com.daldaro.basefeature.modules.authenticate;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;

import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A doctor registered from the start fills the authentication; the hospital search can be left with
 * its cancel, and the card screen's submit shows, each with a size and its word on a 720x1280 window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AuthControlsShownJobTest extends StartTestSupport {

    @Test
    public void hospitalSearchAndCardScreenShowTheirControlsWithAWord() throws Exception {
        // The register screen comes from tapping register on the login page, which was opened with
        // the doctor's identity entry.
        Activity register = open(tap(loginPage(R.id.iv_auth_info_doctor), R.id.tv_register));
        ((LREditorLayout) register.findViewById(R.id.et_mobile)).setText("13771000291");
        ((LREditorLayout) register.findViewById(R.id.et_password)).setText("first1");
        ((LRValidCodeEditorLayout) register.findViewById(R.id.et_valid_code)).getValidCodeStateTextView().performClick();
        // The code is read from the backend only after the app has its answer, so the backend
        // already holds a code for this mobile.
        waitFor(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));   // the app has the code's answer
        ((LREditorLayout) register.findViewById(R.id.et_valid_code)).setText(backend.lastCode("13771000291"));
        // The cast holds only if submitting the registration starts the base-information form.
        AuthBaseInfoActivity form = (AuthBaseInfoActivity) open(tap(register, R.id.submit_entry_immediately));
        form.findViewById(R.id.tv_auth_base_info_company).performClick();
        // The dialog shows as a fragment, so the wait goes on until the form's fragment manager
        // holds at least one.
        waitFor(() -> !form.getSupportFragmentManager().getFragments().isEmpty());
        // The last fragment in the list is taken as the dialog just shown, and its hospital entry
        // is tapped.
        List<Fragment> shownDialogs = form.getSupportFragmentManager().getFragments();
        ((DialogFragment) shownDialogs.get(shownDialogs.size() - 1)).getDialog()
                .findViewById(R.id.flayout_company_school_dialog_hospital).performClick();
        Activity search = open(nextStarted(form));
        assertShownWithWord(search.findViewById(R.id.tv_cancel), "取消");

        // the base information taken, the form goes on to the cards
        form.onSubmitSuccess();
        // The base information is not sent to the backend; the success step is called by hand so
        // that the form starts the card screen.
        Activity cards = open(nextStarted(form));
        assertShownWithWord(cards.findViewById(R.id.submit_auth_card_info), "提交");
    }

    /**
     * The word is both the failure message and the text looked for. A width and height above zero
     * mean the control has been through layout, not just inflated.
     */
    private static void assertShownWithWord(View control, String word) throws Exception {
        assertTrue(word, waitFor(() -> {
            TextView reading = shown(control, word);
            return reading != null && reading.isShown() && control.getWidth() > 0 && control.getHeight() > 0;
        }));
    }
}
