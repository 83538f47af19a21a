package net.ralrador.social.modules.product;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A brand's page, opened from the product tab, for a brand one of whose courses has no sessions yet: it shows. */
@RunWith(RobolectricTestRunner.class)
public class BrandCourseWithoutSessionsJobTest extends StartTestSupport {

    @Test
    public void theBrandPageShowsACourseWithoutSessions() throws Exception {
        // The operator adds a course of the brand's product 111 (brand Medora) that has no sessions yet.
        post("conference/create", "{\"conName\":\"Medora spring course\",\"resourceName\":\"Medora spring course\","
                + "\"productId\":\"111\",\"isSubCon\":\"0\",\"subConCount\":\"0\"}");
        Activity main = logInFromStart("13722000004", "secret4");
        main.findViewById(R.id.ll_product).performClick();
        List<String> texts = new ArrayList<>();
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
        medora[0].findViewById(R.id.content).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_product_brand_home).performClick();
        Activity brand = open(nextStarted(main));

        assertTrue(waitFor(() -> {
            texts.clear();
            collectTexts(brand.getWindow().getDecorView(), texts);
            return texts.contains("Medora spring course");
        }));
        assertTrue(texts.contains("Medora distal radius plating workshop"));
    }
}
