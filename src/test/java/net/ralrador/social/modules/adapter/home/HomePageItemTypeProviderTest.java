/*
 * Checks that HomePageItemTypeProvider turns a home row into a view type, and that view type into
 * a layout. Each row is built by hand. getItemViewType is called with position 0, and getLayoutId
 * maps its result to a layout.
 */
package net.ralrador.social.modules.adapter.home;

import static org.junit.Assert.assertEquals;

import net.ralrador.social.R;
import net.ralrador.social.modules.entity.HomePageGeneralizeBean;
import net.ralrador.social.modules.entity.HomePageObjectBean;
import net.ralrador.social.modules.entity.HomePageResourceListBean;

import org.junit.Test;

/**
 * The home list's row rule: a resource row's type joins recommend type, resource type and show mode, an ad row's
 * joins "2" with its link's scene, and the type picks the row layout.
 */
public class HomePageItemTypeProviderTest {

    /**
     * One provider serves every assert in a test, and JUnit builds a fresh test instance, with a
     * fresh provider, for each test method.
     */
    private final HomePageItemTypeProvider provider = new HomePageItemTypeProvider();

    @Test
    public void rowTypePicksTheLayout() {
        assertEquals(R.layout.item_home_revision_article, layoutOf(resourceRow("1", "2", "1")));
        assertEquals(R.layout.item_home_revision_video, layoutOf(resourceRow("1", "1", "2")));
        assertEquals(R.layout.item_home_revision_no_pic, layoutOf(resourceRow("1", "52", "0")));
        assertEquals(R.layout.item_home_revision_three_pic, layoutOf(resourceRow("5", "50", "3")));

        // Ad row: recommend type "2" joined with scene 4 from the "scene=4,..." link text gives
        // view type 24, which is asserted before its layout.
        HomePageObjectBean ad = new HomePageObjectBean();
        ad.setRecommendType("2");
        HomePageGeneralizeBean adInfo = new HomePageGeneralizeBean();
        adInfo.setLinkUrl("scene=4,type=14,keyword=151");
        ad.setAdInfo(adInfo);
        assertEquals(24, provider.getItemViewType(0, ad));
        assertEquals(R.layout.item_home_revision_expand, layoutOf(ad));

        // A row with recommend type "4" gets its layout with neither resource info nor ad info
        // set.
        HomePageObjectBean labels = new HomePageObjectBean();
        labels.setRecommendType("4");
        assertEquals(R.layout.item_home_more_label, layoutOf(labels));
    }

    /**
     * Position 0 is passed throughout, so only the row's own fields decide its type.
     */
    private int layoutOf(HomePageObjectBean row) {
        return provider.getLayoutId(provider.getItemViewType(0, row));
    }

    private static HomePageObjectBean resourceRow(String recommendType, String resourceType, String showMode) {
        HomePageResourceListBean resource = new HomePageResourceListBean();
        resource.setResourceType(resourceType);
        resource.setResourceShowMode(showMode);
        HomePageObjectBean row = new HomePageObjectBean();
        row.setRecommendType(recommendType);
        row.setResourceInfo(resource);
        return row;
    }
}
