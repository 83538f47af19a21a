/*
 * Pages through a list of pictures, creating a photo fragment for each position from that
 * picture's attachment URL, while the state pager adapter base class saves and destroys fragments
 * as pages scroll.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.modules.entity.PDFCastPicBean;
import net.ralrador.social.modules.terminal.fragment.PhotoItemFragment;

public class FragmentHackyViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<PDFCastPicBean> pictures = new ArrayList<>();


    public FragmentHackyViewPagerAdapter(FragmentManager fm, List<PDFCastPicBean> pictures) {
        super(fm);
        // The caller's list is kept by reference and replaces the empty default.
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size() == 0 ? 0 : pictures.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoItemFragment.newInstance(pictures.get(position).getAttUrl());
    }

}
