package com.daldaro.basefeature.modules.authenticate.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.ProgressCredView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SimpleExpandableItem;

import net.ralrador.social.commbll.ImageSelector.SelectPhotoJobTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job (screen): after the base information, the card screen opens; the user chooses a certificate, picks its
 * pages from the phone's pictures, and submits; a page left out is told, the complete card is stored on the
 * backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CardInfoJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    @Test
    public void certificatePagesArePickedUploadedAndSubmitted() throws Exception {
        String customerId = JobBackend.signUp("13800000061");
        SelectPhotoJobTest.putPicture("licence.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);

        // the base information was submitted: its screen goes on to the cards
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthBaseInfoActivity.start(host, AuthBaseInfoActivity.SCENE_AUTHENTICATE, null);
        AuthBaseInfoActivity baseInfo = Robolectric.buildActivity(AuthBaseInfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        baseInfo.onSubmitSuccess();
        AuthCardInfoActivity cards = Robolectric.buildActivity(AuthCardInfoActivity.class,
                shadowOf(baseInfo).getNextStartedActivity()).setup().get();

        // the physician's qualification certificate (type 6): its row opens, the first page is picked
        SimpleExpandableItem item = null;
        List<View> rows = new ArrayList<>();
        collect(cards.findViewById(R.id.simple_expandable_list), R.id.simple_expandable_item, rows);
        for (View shown : rows) {
            TextView title = shown.findViewById(R.id.tv_auth_card_info_group_category_title);
            if ("医师资格证".contentEquals(title.getText())) item = (SimpleExpandableItem) shown;
        }
        item.getChildAt(0).performClick();
        assertTrue(item.isExpanded());
        List<View> pages = new ArrayList<>();
        collect(item.getChild(), R.id.ll_credentials_none, pages);
        assertEquals(2, pages.size());
        pickPhoto(cards, pages.get(0));
        item.getChild().getCredentialIdEditText().setText("110101000000006");

        View submit = cards.findViewById(R.id.submit_auth_card_info);
        submit.performClick();
        assertEquals("请完整上传医师资格证后再提交", ShadowToast.getTextOfLatestToast());

        pickPhoto(cards, pages.get(1));
        // a tap within a second of the last one counts as a repeat
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        submit.performClick();
        JobBackend.waitUntil(() -> cards.getSupportFragmentManager()
                .findFragmentByTag("CertificateInfoSubmittedSuccessDialog") instanceof DialogFragment);
        String stored = JobBackend.post("customer/auth/attachment/v2/getMapList",
                "{\"customerId\":\"" + customerId + "\"}");
        assertTrue(stored, stored.contains("110101000000006") && stored.contains("\"attType\":\"6\"")
                && stored.contains("\"attPositionType\":\"2\"") && stored.contains("/files/"));
    }

    /** Taps the page, takes the album in the option dialog and the phone's picture in the picker, and waits for the upload. */
    private static void pickPhoto(AuthCardInfoActivity cards, View page) throws Exception {
        page.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = (DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("PhotoPickOptionDialog");
        options.getDialog().findViewById(R.id.flayout_company_school_dialog_school).performClick();
        ShadowActivity.IntentForResult started = shadowOf(cards).getNextStartedActivityForResult();
        assertEquals(BoxingActivity.class.getName(), started.intent.getComponent().getClassName());
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        GridView grid = findGrid(picker.getWindow().getDecorView());
        JobBackend.waitUntil(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        shadowOf(cards).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the page shows its upload done (a failed one would show its error instead)
        View parent = page;
        while (!(parent instanceof ProgressCredView)) parent = (View) parent.getParent();
        ProgressCredView state = (ProgressCredView) parent;
        JobBackend.waitUntil(() -> state.getCreState() == 2);
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) return (GridView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = findGrid(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }
}
