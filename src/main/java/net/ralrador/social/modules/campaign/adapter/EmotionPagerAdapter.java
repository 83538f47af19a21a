/*
 * Pages a list of prebuilt GridView pages in a ViewPager. Each page view is also its own key
 * object, so instantiateItem adds and returns the same view, and isViewFromObject compares them by
 * identity. A null list yields zero pages.
 */
package net.ralrador.social.modules.campaign.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class EmotionPagerAdapter extends PagerAdapter {
    private List<GridView> pages;

    public EmotionPagerAdapter(List<GridView> pages){
        this.pages=pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view ==  o;
    }

    @Override
    public  void   destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }
}
