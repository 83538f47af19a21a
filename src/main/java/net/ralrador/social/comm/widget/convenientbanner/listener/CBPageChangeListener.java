/*
 * Keeps a row of indicator images in step with the selected page and forwards every pager event to
 * an optional delegate, which setDelegateListener may set or clear at any time.
 */
package net.ralrador.social.comm.widget.convenientbanner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * 翻页的监听器
 *
 */
public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private ViewPager.OnPageChangeListener delegateListener;
    private ArrayList<ImageView> indicators;

    /**
     * Two drawable ids: index 0 for unselected indicators and index 1 for the selected one.
     */
    private int[] pageIndicatorId;

    public CBPageChangeListener(ArrayList<ImageView> indicators,int[] pageIndicatorId) {
        this.indicators = indicators;
        this.pageIndicatorId = pageIndicatorId;
    }

    public void setDelegateListener(ViewPager.OnPageChangeListener delegateListener) {
        this.delegateListener = delegateListener;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegateListener != null)
            delegateListener.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegateListener != null)
            delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        // position is used directly as an indicator index, so it must be below the indicator
        // count. With 3 indicators and position 1, indicator 1 gets id [1] and indicators 0 and 2
        // get id [0].
        for(int i = 0;i < indicators.size();i++){
            indicators.get(position).setImageResource(pageIndicatorId[1]);
            if(position !=i){
                indicators.get(i).setImageResource(pageIndicatorId[0]);
            }
        }
        // The delegate hears the selection only after the indicators are updated.
        if (delegateListener != null)
            delegateListener.onPageSelected(position);
    }

}
