package net.ralrador.social.modules.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.base.StickyHeaderAdapter;
import net.ralrador.social.modules.authentication.UserJobSupport;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;
import net.ralrador.social.modules.entity.DraftBoxItemBean;
import net.ralrador.social.modules.entity.MyBrowseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Jobs of the personal centre screens against the backend replacement: log out, change the password, the browse log,
 * feedback, the draft box.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterJobsTest extends UserJobSupport {

    @Test
    public void settingsLogOutAndOpenTheLoginChoice() throws Exception {
        logIn("13800000201", "secret1");
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(screen, R.id.rl_exit);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_exit_login).performClick();
        assertFalse(loggedIn());
        assertEquals(LoginSelectIdentityActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void currentAndNewPasswordChangeThePassword() throws Exception {
        logIn("13800000202", "oldpass");
        PersonalSecurityUpdatePasswordActivity screen =
                Robolectric.buildActivity(PersonalSecurityUpdatePasswordActivity.class).setup().get();
        type(screen, R.id.et_personal_security_update_present_password, "oldpass");
        type(screen, R.id.et_personal_security_update_password, "newpass");
        type(screen, R.id.et_personal_security_update_password_two, "newpass");
        click(screen, R.id.btn_personal_security_update_password);
        waitUntil(screen::isFinishing);
        assertTrue(canLogIn("13800000202", "newpass"));
    }

    @Test
    public void browseLogListsWhatTheUserOpened() throws Exception {
        logIn("13800000203", "secret3");
        post("log/med/customer/browse/v2/create", "{\"customerId\":\"" + userId() + "\",\"resourceId\":\"501\","
                + "\"resourceName\":\"心脏支架指南\",\"resourceType\":\"2\",\"browseTime\":\"2024-05-01 10:00:00\"}");
        final BrowseLogActivity screen = Robolectric.buildActivity(BrowseLogActivity.class).setup().get();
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
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        final CommonAdapter<DraftBoxItemBean> adapter = (CommonAdapter<DraftBoxItemBean>) field.get(screen);
        waitUntil(() -> adapter.getItemCount() == 1);
        assertEquals("未写完的讨论", adapter.getData().get(0).getResourceObjectName());
    }
}
