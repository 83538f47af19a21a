/*
 * Pages a fixed list of views that were built beforehand. Each view is its own page key: it is
 * added to the container on instantiate and removed on destroy, so the list must keep its order
 * while attached.
 */
package net.ralrador.social.modules.product.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ProductHomePagerAdapter extends PagerAdapter {
    private List<View> views;

    public ProductHomePagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the view itself as the key.
        return view == object;
    }

    //销毁位置的数据
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the list entry at position, which is the same view that was passed in as object.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
