/*
 * Binds each HashMap row to a checkbox item and supplies divider margins for a
 * HorizontalDividerItemDecoration. The checked state comes from the row's "isChecked" entry and
 * the label from its "tagName" entry. The checkbox drawable is chosen per site through
 * SiteUtil.runForSite. setData swaps in a new list and redraws every row.
 */
package com.daldaro.basefeature.modules.selectandsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.HashMap;
import java.util.List;

public class CheckboxAdapter extends CommonAdapter<HashMap> implements com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.MarginProvider {

    /**
     * Read once when the adapter is built, so dividerLeftMargin() keeps using the value from construction time.
     */
    private final float scale = com.zhy.autolayout.utils.AutoUtils.getPercentWidth1px();

    public CheckboxAdapter(Context context, int layoutId, List<HashMap> datas) {
        super(context, layoutId, datas);
    }


    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // The margin is 30 units times the scale cached at construction, with the fraction cut off
        // by the cast. For example, a scale of 1.5 gives 45 px.
        return (int) (30 * scale);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, HashMap itemData, int position) {
        // Scales the item view before binding, so sizes in the layout follow the screen.
        com.zhy.autolayout.utils.AutoUtils.autoSize(holder.getConvertView());

        // The drawable is resolved again on every bind, because runForSite is called from convert
        // each time.
        holder.setDrawableRes(R.id.checkbox, checkboxDrawable());
        // "isChecked" must hold a Boolean. A missing entry unboxes null and throws
        // NullPointerException, and any other type throws ClassCastException.
        holder.setChecked(R.id.checkbox, (boolean) itemData.get("isChecked"));
        holder.setText(R.id.tv_name, MapUtil.getString(itemData, "tagName"));

    }


    @Override
    public void setData(List<HashMap> datas) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // after the next notify.
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * 根据不同站点设置不同 Drawable
     */
    private int checkboxDrawable() {
        // SiteUtil decides which forSite method runs. Sites 19 and 6 both map to the blue
        // selector, site 15 to yellow and site 9 to green.
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {

            @Override
            public Integer forSite15() {
                return site15Checkbox();
            }

            @Override
            public Integer forSite19() {
                return site19Checkbox();
            }

            @Override
            public Integer forSite9() {
                return site9Checkbox();
            }

            @Override
            public Integer forSite6() {
                return site6Checkbox();
            }

            public Integer site15Checkbox() {
                return R.drawable.selector_select_yellow_checkbox;
            }

            public Integer site19Checkbox() {
                return R.drawable.selector_select_blue_checkbox;
            }

            public Integer site9Checkbox() {
                return R.drawable.selector_select_green_checkbox;
            }

            public Integer site6Checkbox() {
                return R.drawable.selector_select_blue_checkbox;
            }
        });
    }

}
