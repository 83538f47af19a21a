/*
 * Supplies a support-library ViewPager with fragments and tab titles from one ordered list of
 * PageItem entries. Position i maps to the i-th entry for both getItem and getPageTitle.
 */
package net.ralrador.social.modules.fragment.adapter;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressLint("Recycle")
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Positions index straight into this list, so any position outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<PageItem> pageItems = new ArrayList<PageItem>();

    protected ViewPageFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return pageItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return pageItems.get(position).fragment;
    }


    /**
     * This applies to every page, so unchanged pages are rebuilt as well.
     */
    @Override
    public int getItemPosition(Object objts) {
        // Forces pages to be recreated on notifyDataSetChanged
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageItems.get(position).title;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);

    }

    /**
     * One page of the pager: its fragment and the title of its tab.
     */
    static class PageItem {
        Fragment fragment;
        String title;
    }
}
