/*
 * Drives the personal centre screens under Robolectric against the backend that UserJobSupport
 * provides. Each test logs in with a mobile number or email that no other test uses, seeds records
 * through post calls, builds a screen and acts on its views. It then checks what the screen shows,
 * which activity it starts, or what a later get or canLogIn call reports. Screens are chained by
 * reading the intent an activity just started and building the next activity from it, so clicks
 * must come before the reads. Results that arrive later are polled with waitUntil rather than
 * asserted at once.
 */
package net.ralrador.social.modules.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.base.StickyHeaderAdapter;
import net.ralrador.social.comm.utils.CacheUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.UserJobSupport;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;
import net.ralrador.social.modules.authentication.register.RegisterValidateActivity;
import net.ralrador.social.modules.entity.DraftBoxItemBean;
import net.ralrador.social.modules.entity.MyBrowseBean;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/**
 * Jobs of the personal centre screens against the backend replacement: the mine tab's entries, the profile, another
 * user's centre, log out, change the password, bind an email, the text size, the browse log, feedback, the draft box.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest extends UserJobSupport {

    /**
     * The exit row only opens a popup; the log-out happens when the popup's exit entry is tapped.
     */
    @Test
    public void settingsLogOutAndOpenTheLoginChoice() throws Exception {
        logIn("13800000201", "secret1");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(screen, R.id.rl_exit);
        // The application's latest popup window is the one the exit row just showed, so its
        // content view holds the confirm entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_exit_login).performClick();
        // Both effects are checked: the session is gone, and the next activity started is the
        // identity choice of the login flow.
        assertFalse(loggedIn());
        assertEquals(LoginSelectIdentityActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currentAndNewPasswordChangeThePassword() throws Exception {
        // The current password typed into the form must match the one this account was created
        // with.
        logIn("13800000202", "oldpass");
        PersonalSecurityUpdatePasswordActivity screen =
                Robolectric.buildActivity(PersonalSecurityUpdatePasswordActivity.class).setup().get();
        type(screen, R.id.et_personal_security_update_present_password, "oldpass");
        type(screen, R.id.et_personal_security_update_password, "newpass");
        type(screen, R.id.et_personal_security_update_password_two, "newpass");
        click(screen, R.id.btn_personal_security_update_password);
        // The change is awaited by polling for the screen to finish, so the login check below runs
        // only after the screen is done.
        waitUntil(screen::isFinishing);
        // Logging in with the new password proves the backend stored it, not just that the screen
        // closed.
        assertTrue(canLogIn("13800000202", "newpass"));
    }

    @Test
    public void browseLogListsWhatTheUserOpened() throws Exception {
        logIn("13800000203", "secret3");
        // One browse record of resource type 2 is seeded for the current user, so the log must end
        // up with exactly that row.
        post("log/med/customer/browse/v2/create", "{\"customerId\":\"" + userId() + "\",\"resourceId\":\"501\","
                + "\"resourceName\":\"心脏支架指南\",\"resourceType\":\"2\",\"browseTime\":\"2024-05-01 10:00:00\"}");
        final BrowseLogActivity screen = Robolectric.buildActivity(BrowseLogActivity.class).setup().get();
        // The adapter that createAdapter returns is polled until it holds the single seeded
        // record.
        final StickyHeaderAdapter<MyBrowseBean> adapter = screen.createAdapter();
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("心脏支架指南", adapter.getData().get(0).getResourceName());
    }

    @Test
    public void feedbackIsSent() throws Exception {
        logIn("13800000204", "secret4");
        SettingFeedbackActivity screen = Robolectric.buildActivity(SettingFeedbackActivity.class).setup().get();
        type(screen, R.id.et_setting_feedback, "希望增加夜间模式");
        click(screen, R.id.btn_setting_feedback);
        waitUntil(screen::isFinishing);
        // The suggestion list is read back from the backend for this user, so the check does not
        // rely on any screen state.
        String stored = get("med/customer/suggestion/v2/getMapList", "{\"sessionCustomerId\":\"" + userId() + "\"}");
        assertTrue(stored, stored.contains("希望增加夜间模式"));
    }

    @Test
    public void draftBoxListsTheUsersDrafts() throws Exception {
        logIn("13800000205", "secret5");
        post("med/customer/draft/v2/create", "{\"customerId\":\"" + userId() + "\",\"resourceId\":\"701\","
                + "\"resourceType\":\"50\",\"resourceObjectName\":\"未写完的讨论\",\"isDraft\":\"1\"}");
        final DraftBoxActivity screen = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        // The list's adapter, as the base keeps it.
        Field field = BaseRecyclerListActivity.class.getDeclaredField("adapter");
        // setAccessible lets the test read the field whatever its access modifier.
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        final CommonAdapter<DraftBoxItemBean> adapter = (CommonAdapter<DraftBoxItemBean>) field.get(screen);
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("未写完的讨论", adapter.getData().get(0).getResourceObjectName());
    }

    @Test
    public void theMineTabOpensTheUsersScreensAndTheProfileShowsTheirData() throws Exception {
        logIn("13800000206", "secret6");
        // An authenticated user (state 2): my comments and my topics are open to authenticated users only.
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + userId() + "\",\"fullName\":\"李四\",\"company\":\"协和医院\","
                + "\"state\":\"2\"}");
        // The main screen is built fresh, and the mine tab is opened first because the rows
        // clicked below belong to it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        settle();
        // Anything started while the tab loaded is dropped, so each read in the loop sees only the
        // activity its own row started.
        shadowOf(main).clearNextStartedActivities();
        // rows and screens are parallel arrays: the row at index i must open the screen at the
        // same index, so a new entry needs a matching one in both.
        int[] rows = {R.id.rl_personal_security, R.id.rl_personal_collect, R.id.rl_personal_browse,
                R.id.rl_setting_feedback, R.id.rl_personal_setting, R.id.rl_personal_draft, R.id.rl_personal_comment,
                R.id.rl_personal_topic, R.id.rl_personal_profile};
        Class<?>[] screens = {PersonalSecurityActivity.class, PersonalCollectionActivity.class, BrowseLogActivity.class,
                SettingFeedbackActivity.class, SettingActivity.class, DraftBoxActivity.class,
                PersonalCommentAllActivity.class, MyIssueActivity.class, PersonalProfileActivity.class};
        // opened outlives the loop; the last row is the profile, so after the loop it holds the
        // intent that starts PersonalProfileActivity.
        Intent opened = null;
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            opened = shadowOf(main).getNextStartedActivity();
            // When a row starts nothing, the actual value becomes a message such as "row 6 opened
            // nothing", so the failure names the row (here the comments row).
            assertEquals(screens[i].getName(), opened == null ? "row " + i + " opened nothing" : opened.getComponent().getClassName());
        }
        PersonalProfileActivity profile = Robolectric.buildActivity(PersonalProfileActivity.class, opened).setup().get();
        final TextView name = profile.findViewById(R.id.tv_personal_profile_name);
        // The profile's name and work unit come from the auth record posted above, so they appear
        // only after the screen's request returns.
        waitUntil(() -> "李四".contentEquals(name.getText()));
        assertEquals("协和医院", ((TextView) profile.findViewById(R.id.tv_personal_profile_work_unit)).getText().toString());
    }

    @Test
    public void anotherUsersCentreShowsTheirName() throws Exception {
        // The first account gets a full name through an auth record; its id is saved before the
        // second login replaces the current user.
        logIn("13800000207", "secret7");
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + userId() + "\",\"fullName\":\"王五\"}");
        String other = userId();
        logIn("13800000208", "secret8");
        // A bare activity serves only as the launcher whose started intent is read.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openOthersCentre(from, other, "1");
        OthersCentreActivity screen = Robolectric.buildActivity(OthersCentreActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        final TextView name = screen.findViewById(R.id.tv_others_centre_name);
        waitUntil(() -> "王五".contentEquals(name.getText()));
    }

    @Test
    public void anEmailIsBoundToTheAccount() throws Exception {
        logIn("13800000209", "secret9");
        PersonalSecurityBindingEmailActivity screen =
                Robolectric.buildActivity(PersonalSecurityBindingEmailActivity.class).setup().get();
        // Binding is proven by logging in with the new email and the account's unchanged password.
        type(screen, R.id.et_personal_security_binding_email, "wang@example.com");
        click(screen, R.id.btn_personal_security_binding_email);
        waitUntil(screen::isFinishing);
        assertTrue(canLogIn("wang@example.com", "secret9"));
    }

    @Test
    public void aMalformedEmailIsRefusedOnTheScreen() throws Exception {
        logIn("13800000210", "secret10");
        PersonalSecurityBindingEmailActivity screen =
                Robolectric.buildActivity(PersonalSecurityBindingEmailActivity.class).setup().get();
        // The address has no at sign, so the screen must refuse it itself.
        type(screen, R.id.et_personal_security_binding_email, "wang.example.com");
        click(screen, R.id.btn_personal_security_binding_email);
        // settle gives any request a chance to run, so the checks below would catch a screen that
        // sent the address anyway.
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_error_message).getVisibility());
        assertFalse(screen.isFinishing());
        assertFalse(canLogIn("wang.example.com", "secret10"));
    }

    @Test
    public void theChosenTextSizeIsKeptAndShownInTheSettings() throws Exception {
        logIn("13800000211", "secret11");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The typeface row starts the size screen, and the test keeps that intent so it can hand
        // the result back to the same request.
        click(settings, R.id.rl_setting_typeface);
        Intent opened = shadowOf(settings).getNextStartedActivity();
        SetTextLightActivity screen = Robolectric.buildActivity(SetTextLightActivity.class, opened).setup().get();
        // The finger lifts at the far end of the size slider; the slider reports the size it snapped to when drawn.
        View slider = screen.findViewById(R.id.slidView_text);
        long now = SystemClock.uptimeMillis();
        // An x of 5000 pixels lies well past the slider's width, so the touch lands beyond its
        // last step.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5000, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5000, 1, 0));
        slider.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        // Going back ends the size screen with its result; Robolectric does not pass that result
        // to the caller on its own, so the next line hands the code and intent to the settings
        // screen.
        screen.onBackPressed();
        shadowOf(settings).receiveResult(opened, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("超大", ((TextView) settings.findViewById(R.id.tv_setting_typeface)).getText().toString());
    }

    @Test
    public void myIssuesListTheUsersTopicsAndDemands() throws Exception {
        logIn("13800000212", "secret12");
        // A topic and a demand are seeded for the user; the issues screen must show both,
        // whichever list each one sits in.
        post("med/topic/v2/create", "{\"customerId\":\"" + userId() + "\",\"topicName\":\"骨折术后康复讨论\"}");
        post("med/demand/v2/create", "{\"customerId\":\"" + userId() + "\",\"demandName\":\"求购骨科钢板\"}");
        MyIssueActivity screen = Robolectric.buildActivity(MyIssueActivity.class).setup().get();
        waitUntil(() -> shows(screen, "骨折术后康复讨论") && shows(screen, "求购骨科钢板"));
    }

    @Test
    public void collectionsAndCommentsListWhatTheUserCollectedAndWrote() throws Exception {
        logIn("13800000213", "secret13");
        // The post names only resource 121 of type 2; the title checked below is not in it and
        // must come from the backend's own record for that resource.
        post("med/customer/collection/v2/create", "{\"customerId\":\"" + userId() + "\",\"refId\":\"121\",\"refType\":\"2\"}");
        post("med/customer/review/v2/create", "{\"customerId\":\"" + userId() + "\",\"refId\":\"121\",\"refType\":\"2\","
                + "\"reviewContent\":\"固定方式讲得清楚\"}");
        PersonalCollectionActivity collection = Robolectric.buildActivity(PersonalCollectionActivity.class).setup().get();
        waitUntil(() -> shows(collection, "Management of distal radius fractures"));
        PersonalCommentAllActivity comments = Robolectric.buildActivity(PersonalCommentAllActivity.class).setup().get();
        waitUntil(() -> shows(comments, "固定方式讲得清楚"));
    }

    @Test
    public void aLongCommentKeepsItsPunctuationOnScreen() throws Exception {
        logIn("13800000291", "secret91");
        StringBuilder content = new StringBuilder();
        // Sixty copies of a nine-character phrase give a 540-character comment with 60 full-width
        // commas, long enough to wrap over many lines.
        for (int i = 0; i < 60; i++) {
            content.append("固定方式讲得清楚，");
        }
        post("med/customer/review/v2/create", "{\"customerId\":\"" + userId() + "\",\"refId\":\"121\",\"refType\":\"2\","
                + "\"reviewContent\":\"" + content + "\"}");
        PersonalCommentAllActivity comments = Robolectric.buildActivity(PersonalCommentAllActivity.class).setup().get();
        // The row's text view must exist and be laid out with a width above zero before drawing,
        // or the text would not be measured into lines.
        waitUntil(() -> comments.findViewById(R.id.tv_item_personal_comment_text) != null
                && comments.findViewById(R.id.tv_item_personal_comment_text).getWidth() > 0);
        TextView text = comments.findViewById(R.id.tv_item_personal_comment_text);
        // After a real draw, the text still has to hold the phrase with its full-width comma.
        text.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertTrue(text.getText().toString(), text.getText().toString().contains("清楚，"));
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        logIn("13800000214", "secret14");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Cleaning is awaited on the size label, which must end up reading 0MB.
        click(screen, R.id.rl_setting_cache_clean);
        final TextView size = screen.findViewById(R.id.tv_setting_cache_clean);
        waitUntil(() -> "0MB".contentEquals(size.getText()));
    }

    @Test
    public void aPhotoInTheCameraFolderCountsInFullInTheCacheSize() throws Exception {
        logIn("13800000290", "secret90");
        // The folder is created first because the camera directory may not exist yet under the
        // test's file system.
        File photo = new File(CacheUtil.cameraDir, "shot.jpg");
        photo.getParentFile().mkdirs();
        // 2 * 1024 * 1024 = 2097152 zero bytes, one full MB-unit size of 2.
        Files.write(photo.toPath(), new byte[2 * 1024 * 1024]);
        // The settings screen is built only after the file is written, so the size it shows
        // already counts the photo.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String size = ((TextView) screen.findViewById(R.id.tv_setting_cache_clean)).getText().toString();
        // The label must end in MB and its number must be at least 2.0, so "2.0MB" passes and
        // "1.9MB" fails.
        assertTrue(size, size.endsWith("MB") && Double.parseDouble(size.replace("MB", "")) >= 2.0);
    }

    @Test
    public void aPasswordIsSetForTheAccount() throws Exception {
        logIn("13800000215", "initial15");
        PersonalSecuritySetPasswordActivity screen =
                Robolectric.buildActivity(PersonalSecuritySetPasswordActivity.class).setup().get();
        // The chosen password is entered twice; both fields must match for the screen to accept
        // it.
        type(screen, R.id.et_personal_security_set_password, "chosen15");
        type(screen, R.id.et_personal_security_set_password_two, "chosen15");
        click(screen, R.id.btn_personal_security_set_password);
        waitUntil(screen::isFinishing);
        assertTrue(canLogIn("13800000215", "chosen15"));
    }

    @Test
    public void aShortOrUnrepeatedPasswordIsRefusedOnTheScreen() throws Exception {
        logIn("13800000216", "initial16");
        PersonalSecuritySetPasswordActivity screen =
                Robolectric.buildActivity(PersonalSecuritySetPasswordActivity.class).setup().get();
        TextView message = screen.findViewById(R.id.tv_error_message);
        // The first refusal: a three-letter password, refused with the length hint.
        type(screen, R.id.et_personal_security_set_password, "abc");
        type(screen, R.id.et_personal_security_set_password_two, "abc");
        click(screen, R.id.btn_personal_security_set_password);
        assertEquals(screen.getString(R.string.update_password_length_hint), message.getText().toString());
        // The second refusal: the two fields differ by two swapped digits, refused with the
        // mismatch message.
        type(screen, R.id.et_personal_security_set_password, "chosen16");
        type(screen, R.id.et_personal_security_set_password_two, "chosen61");
        click(screen, R.id.btn_personal_security_set_password);
        // The same message view is reused, so this check sees text that replaced the length hint.
        assertEquals(screen.getString(R.string.reg_password_false), message.getText().toString());
        settle();
        assertFalse(screen.isFinishing());
        // The account's first password still works, so neither refused attempt reached the
        // backend.
        assertTrue(canLogIn("13800000216", "initial16"));
    }

    @Test
    public void aDraftIsReopenedAndDeleted() throws Exception {
        logIn("13800000217", "secret17");
        // The draft carries resourceId 702 and resourceObjectId 7; the intent checked below must
        // carry the first of these as draftId.
        post("med/customer/draft/v2/create", "{\"customerId\":\"" + userId() + "\",\"resourceId\":\"702\","
                + "\"resourceObjectId\":\"7\",\"resourceType\":\"50\",\"resourceObjectName\":\"写了一半的讨论\",\"isDraft\":\"1\"}");
        DraftBoxActivity screen = Robolectric.buildActivity(DraftBoxActivity.class).setup().get();
        waitUntil(() -> shows(screen, "写了一半的讨论"));
        // The list is found by walking the window's views, because the test does not look it up by
        // id.
        final RecyclerView list = findList(screen.getWindow().getDecorView());
        list.getChildAt(0).performClick();
        // getNextStartedActivity also removes the intent, so the delete steps below start from an
        // empty queue.
        Intent reopened = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicPublishActivity.class.getName(), reopened.getComponent().getClassName());
        assertEquals("702", reopened.getStringExtra("draftId"));

        // After tv_right, the row is tapped again and then the parent of the delete-total label is
        // clicked, not the label itself.
        click(screen, R.id.tv_right);
        list.getChildAt(0).performClick();
        ((View) screen.findViewById(R.id.tv_collection_delete_total).getParent()).performClick();
        waitUntil(() -> !shows(screen, "写了一半的讨论"));
        // The backend's draft list is read too, so the check covers the deletion itself, not just
        // the row leaving the screen.
        String drafts = get("med/customer/draft/v2/getMapList", "{\"customerId\":\"" + userId() + "\"}");
        assertFalse(drafts, drafts.contains("写了一半的讨论"));
    }

    @Test
    public void aPhoneIsBoundWithAVerificationCode() throws Exception {
        // An account made with an email: no phone bound yet.
        logIn("zhao@example.com", "secret18");
        // The stored user is rewritten with no mobile and an email, and applied, so the security
        // screen treats the account as having no phone.
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        user.setMobile(null);
        user.setEmail("zhao@example.com");
        AuthorityUserControl.getInstance().applyUser(user);
        PersonalSecurityBindingPhoneActivity screen = phoneRowOfTheSecurityScreen();
        type(screen, R.id.et_personal_security_binding_phone, "13800000218");
        click(screen, R.id.btn_personal_security_binding_phone);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        RegisterValidateActivity validate = Robolectric.buildActivity(RegisterValidateActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The test waits until the backend has issued a code for the number, then types that code
        // into the validation screen.
        waitUntil(() -> backend.lastCode("13800000218") != null);
        settle();
        type(validate, R.id.et_reg_code, backend.lastCode("13800000218"));
        waitUntil(() -> shadowOf(validate).peekNextStartedActivity() != null);
        // The binding screen is built again from the intent the validation screen started; the
        // test then polls the current user's mobile.
        Robolectric.buildActivity(PersonalSecurityBindingPhoneActivity.class,
                shadowOf(validate).getNextStartedActivity()).setup();
        waitUntil(() -> "13800000218".equals(AuthorityUserControl.getInstance().getCurrentUser().getMobile()));
        // Logging in with the new phone and the old password proves the backend bound the number
        // to the same account.
        assertTrue(canLogIn("13800000218", "secret18"));
    }

    @Test
    public void theCurrentPasswordOpensTheChoiceOfANewPhone() throws Exception {
        logIn("13800000219", "secret19");
        PersonalSecurityBindingPhoneActivity phone = phoneRowOfTheSecurityScreen();
        // This account already has a phone, so the binding button shows a popup of choices instead
        // of asking for a number.
        click(phone, R.id.btn_personal_security_binding_phone);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_input_password).performClick();
        PersonalSecurityInputPasswordActivity screen = Robolectric.buildActivity(PersonalSecurityInputPasswordActivity.class,
                shadowOf(phone).getNextStartedActivity()).setup().get();
        type(screen, R.id.et_personal_security_input_password, "secret19");
        click(screen, R.id.btn_personal_security_input_password);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PersonalSecurityBindingPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells the binding screen to take a new phone rather than bind a first one.
        assertEquals("personalSecurityStateSetNewPhone", next.getStringExtra("personalSecurityState"));
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedOnTheScreen() throws Exception {
        logIn("13800000221", "secret21");
        PersonalSecurityInputPasswordActivity screen =
                Robolectric.buildActivity(PersonalSecurityInputPasswordActivity.class).setup().get();
        type(screen, R.id.et_personal_security_input_password, "wrong21");
        click(screen, R.id.btn_personal_security_input_password);
        // A wrong password shows the error row; no activity is started and the old password still
        // logs in.
        waitUntil(() -> screen.findViewById(R.id.rl_error_message).getVisibility() == View.VISIBLE);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(canLogIn("13800000221", "secret21"));
    }

    @Test
    public void anAllinUsersProfileOpensTheV1CentreThatOffersAChangeOfData() throws Exception {
        logIn("13800000220", "secret20");
        // An authenticated account of the Allin kind (user type 1) whose last change of data was reviewed (not state 0).
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        // User type, level, true name and hospital are set locally and applied before the main
        // screen is built, so the mine tab reads them.
        user.setUserType(User.ALLINMD_USER_TYPE);
        user.setLevel(Level.AUTHENTICATION);
        user.setTrueName("赵六");
        user.setHospital("同仁医院");
        AuthorityUserControl.getInstance().applyUser(user);
        post("customer/auth/revise/v1/create", "{\"customerId\":\"" + userId() + "\",\"state\":\"1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.ll_mine);
        settle();
        // Starts from the tab's own load are dropped, so the next read is the profile row's
        // intent.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.rl_personal_profile);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // For this kind of account the profile row opens PersonCenterActivity, not
        // PersonalProfileActivity as in the mine tab test.
        assertEquals(PersonCenterActivity.class.getName(), opened.getComponent().getClassName());
        PersonCenterActivity screen = Robolectric.buildActivity(PersonCenterActivity.class, opened).setup().get();
        waitUntil(() -> "赵六".contentEquals(screen.tvName.getText()));
        assertEquals("同仁医院", screen.tvHospital.getText().toString());
        // With the change of data already reviewed, the screen offers a new change and hides the
        // auth state.
        assertEquals(View.VISIBLE, screen.mRequestChanges.getVisibility());
        assertEquals(View.GONE, screen.mAuthstate.getVisibility());
    }

    /** The phone binding screen, as the security screen's phone row opens it for the user. */
    private static PersonalSecurityBindingPhoneActivity phoneRowOfTheSecurityScreen() {
        // The security screen is built without an intent; its phone row's started intent is what
        // opens the binding screen returned here.
        PersonalSecurityActivity security = Robolectric.buildActivity(PersonalSecurityActivity.class).setup().get();
        click(security, R.id.rl_personal_security_phone);
        return Robolectric.buildActivity(PersonalSecurityBindingPhoneActivity.class,
                shadowOf(security).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, the given view itself
     * if it is one, or null when the tree has none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        // The loop checks for a ViewGroup on each pass, so a leaf view ends the search at once
        // with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
