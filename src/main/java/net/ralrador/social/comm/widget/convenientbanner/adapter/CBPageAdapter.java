/*
 * Feeds a ViewPager with banner pages and fakes endless looping: with looping on it reports 300
 * times the real item count, and a modulo maps each virtual position back to a data index.
 * instantiateItem builds a fresh page through a holder from the creator and adds it to the
 * container. It returns the view itself as the page key, which isViewFromObject compares by
 * identity. After each pager update, finishUpdate moves the loop pager off the first or last
 * virtual slot, so setLoopViewPager must be called before the pager first updates.
 */
package net.ralrador.social.comm.widget.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolder;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.view.CBLoopViewPager;

public class CBPageAdapter<T> extends PagerAdapter {
    protected List<T> data;
    protected CBViewHolderCreator holderCreator;
    private CBLoopViewPager loopViewPager;
    private boolean loopEnabled = true;
    private final int loopMultiplier = 300;

    public CBPageAdapter(CBViewHolderCreator holderCreator, List<T> data) {
        this.holderCreator = holderCreator;
        this.data = data;
    }

    public int getRealCount() {
        return data == null ? 0 : data.size();
    }

    public int getRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }

        // Maps a virtual position to a data index: with 5 items, position 1003 gives 1003 % 5 = 3;
        // an empty list gives 0.
        return position % realCount;
    }

    public View createPageView(int position, View view, ViewGroup container) {
        CBViewHolder holder;
        if (view == null) {
            holder = (CBViewHolder) holderCreator.createHolder();
            view = holder.createView(container.getContext());
            // The holder is kept on the view under this tag, so a view passed back in can be
            // rebound without making a new holder.
            view.setTag(R.id.cb_item_tag, holder);
        } else {
            holder = (CBViewHolder) view.getTag(R.id.cb_item_tag);
        }

        // With no data the view comes back unbound; position must already be a real index, as
        // getRealPosition produces.
        if(data != null &&!data.isEmpty()){
            holder.bindView(container.getContext(), position, data.get(position));
        }

        return view;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    public void setLoopViewPager(CBLoopViewPager loopViewPager) {
        this.loopViewPager = loopViewPager;
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

    @Override
    public int getCount() {
        // With 4 items and looping on, the pager sees 1200 pages; with looping off it sees 4.
        return loopEnabled ? getRealCount() * loopMultiplier : getRealCount();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createPageView(getRealPosition(position), null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    /**
     * 设置当前选中项
     *
     * @param container
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        int current = loopViewPager.getCurrentItem();
        // Slot 0 and the last slot have no neighbour on one side, so the pager jumps, without
        // animation, to the positions its getFristItem and getLastItem return.
        if (current == 0) {
            current = loopViewPager.getFristItem();
        } else if (current == getCount() - 1) {
            current = loopViewPager.getLastItem();
        }
        try {
            // An IllegalStateException from this call is swallowed so the update still finishes.
            loopViewPager.setCurrentItem(current, false);
        } catch (IllegalStateException e) {
        }
    }
}
