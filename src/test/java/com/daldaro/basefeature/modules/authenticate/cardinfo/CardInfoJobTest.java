package com.daldaro.basefeature.modules.authenticate.cardinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.entity.Credential;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedList;
import java.util.List;

/** Job: a card photo is uploaded, the card is submitted, and the submitted cards are loaded again. */
@RunWith(RobolectricTestRunner.class)
public class CardInfoJobTest {

    /** The backend replacement, named in backend.url before the Application points the app at it. */
    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    static class View implements CardInfoContract.CardInfoView {
        final List<String> events = new ArrayList<>();
        String uploaded;
        LinkedList<Credential> shown;
        public void showCredentials(LinkedList<Credential> list) { shown = list; events.add("credentials"); }
        public void onUploadStart(String tag) { events.add("uploadStart:" + tag); }
        public void onUploadProgress(float p, String tag) { }
        public void onUploadSuccess(String response, String tag) { uploaded = response; events.add("uploaded:" + tag); }
        public void onUploadError(Exception e, String tag) { events.add("uploadError"); }
        public void showAuthState(int state) { events.add("authState:" + state); }
        public void onSubmitFailed() { events.add("submitFailed"); }
        public void onSubmitFailed2() { events.add("submitFailed2"); }
        public void onSubmitSuccess() { events.add("submitSuccess"); }
        public void showSupplement(String s) { events.add("supplement"); }
        public void showErrorMessage(String m) { events.add("errorMessage:" + m); }
        public void showLoading(String m) { events.add("loading"); }
        public void hideLoading() { events.add("hide"); }
        public void showError(String m) { events.add("error:" + m); }
    }

    @Test
    public void cardPhotoIsUploadedSubmittedAndLoadedAgain() throws Exception {
        String customerId = JobBackend.signUp("13800000061");

        View view = new View();
        CardInfoPresenter presenter = new CardInfoPresenter();
        presenter.attachView(view);
        String png = Base64.getEncoder().encodeToString(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        presenter.uploadAttachment("8_1", "png", png);
        JobBackend.await(view.events, "uploaded:8_1");
        String path = com.daldaro.basefeature.modules.authenticate.cardinfo.adatper.CommonCardInfoListAdapter
                .readUploadedPath(view.uploaded);
        assertTrue(path, path != null && path.contains("/files/"));

        Credential card = new Credential();
        card.setAttType(8);
        card.setAttPositionType(1);
        card.setAttPath(path);
        card.setAttCode("110101000000001");
        card.setUpdateState(false);
        List<Credential> cards = new ArrayList<>();
        cards.add(card);
        presenter.createAuth(cards, customerId, null);
        JobBackend.await(view.events, "authState");

        presenter.loadCredentials(customerId);
        JobBackend.await(view.events, "credentials");
        assertEquals(1, view.shown.size());
        assertEquals(path, view.shown.get(0).getAttPath());
    }
}
