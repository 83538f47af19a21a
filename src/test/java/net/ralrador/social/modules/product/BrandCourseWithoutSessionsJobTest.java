package net.ralrador.social.modules.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.campaign.CampaignPrecticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A brand's page, opened from the product tab, for a brand one of whose courses has no sessions yet: it shows, and a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class BrandCourseWithoutSessionsJobTest extends StartTestSupport {

    @Test
    public void theBrandPageShowsACourseWithoutSessions() throws Exception {
        List<String> texts = new ArrayList<>();
        brandPage("13722000004", texts);
        assertTrue(texts.contains("Medora distal radius plating workshop"));
    }

    @Test
    public void aCourseWithoutSessionsOpensItsPage() throws Exception {
        Activity brand = brandPage("13722000006", new ArrayList<>());
        View course = shown(brand.getWindow().getDecorView(), "Medora spring course");
        while (!course.hasOnClickListeners()) {
            course = (View) course.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        course.performClick();
        assertEquals(CampaignPrecticeActivity.class.getName(), nextStarted(brand).getComponent().getClassName());
    }

    /** The brand page of Medora, opened from the product tab, once it shows a course without sessions; its texts. */
    private static Activity brandPage(String mobile, List<String> texts) throws Exception {
        // The operator adds a course of the brand's product 111 (brand Medora) that has no sessions yet.
        post("conference/create", "{\"conName\":\"Medora spring course\",\"resourceName\":\"Medora spring course\","
                + "\"productId\":\"111\",\"isSubCon\":\"0\",\"subConCount\":\"0\"}");
        Activity main = logInFromStart(mobile, "secret4");
        main.findViewById(R.id.ll_product).performClick();
        View[] medora = new View[1];
        assertTrue(waitFor(() -> {
            ListView brands = main.findViewById(R.id.tlv);
            for (int i = 0; brands != null && brands.getAdapter() != null && i < brands.getAdapter().getCount(); i++) {
                texts.clear();
                collectTexts(medora[0] = brands.getAdapter().getView(i, null, brands), texts);
                if (texts.contains("Medora")) {
                    return true;
                }
            }
            return false;
        }));
        // the tab's first-use guide, closed as the user closes it (the tabs switch again after it)
        String iKnow = main.getString(R.string.i_know);
        assertTrue(waitFor(() -> shown(main.getWindow().getDecorView(), iKnow) != null));
        shown(main.getWindow().getDecorView(), iKnow).performClick();
        medora[0].findViewById(R.id.content).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_product_brand_home).performClick();
        Activity brand = open(nextStarted(main));

        assertTrue(waitFor(() -> {
            texts.clear();
            collectTexts(brand.getWindow().getDecorView(), texts);
            return texts.contains("Medora spring course");
        }));
        return brand;
    }
}
