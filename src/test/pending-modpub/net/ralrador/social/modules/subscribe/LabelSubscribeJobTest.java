package net.ralrador.social.modules.subscribe;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import net.ralrador.social.R;
import net.ralrador.social.modules.ModPubTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The label screen's subscribe button follows the label, and a second tap (confirmed) unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class LabelSubscribeJobTest extends ModPubTestSupport {

    @Test
    public void subscribeThenUnsubscribe() throws Exception {
        String labels = list("comm/property", "{}");
        String labelId = labels.replaceAll("(?s).*?\"propertyId\":\"?([0-9]+).*", "$1");
        Intent intent = new Intent().putExtra("propertyId", labelId);
        LabelDetailActivity screen = Robolectric.buildActivity(LabelDetailActivity.class, intent).setup().get();
        waitUntil(() -> screen.findViewById(R.id.iv_subscribe_btn) != null);

        screen.findViewById(R.id.iv_subscribe_btn).performClick();
        waitUntil(() -> {
            try {
                return list("customer/subscribe", "{\"refId\":\"" + labelId + "\"}").contains(labelId);
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(screen.findViewById(R.id.iv_subscribe_btn).isSelected());

        screen.findViewById(R.id.iv_subscribe_btn).performClick();
        screen.findViewById(R.id.btn_cancel_operate).performClick();
        waitUntil(() -> !screen.findViewById(R.id.iv_subscribe_btn).isSelected());
        assertFalse(screen.findViewById(R.id.iv_subscribe_btn).isSelected());
    }
}
