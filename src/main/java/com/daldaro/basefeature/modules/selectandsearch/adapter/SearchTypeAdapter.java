/*
 * Fills tv_name of each HashMap row from a key chosen by the selectType fixed at construction. The
 * key is regionName, hospitalName, schoolName or baseName. The adapter also supplies a scaled left
 * divider margin and no right margin.
 */
package com.daldaro.basefeature.modules.selectandsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.HashMap;
import java.util.List;

/**
 * 类说明：选择搜索类型
 */
public class SearchTypeAdapter extends CommonAdapter<HashMap> implements com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.MarginProvider {
    private String selectType;

    public SearchTypeAdapter(Context context, int layoutId, List datas, String selectType) {
        super(context, layoutId, datas);
        // selectType never changes after construction, so a different search type needs a new
        // adapter.
        this.selectType = selectType;
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        // Converts 40 design units to screen pixels on every call, instead of caching a factor the
        // way CheckboxAdapter does.
        return com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(40);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }

    @Override
    public void convert(ViewHolder holder, HashMap itemData, int position) {
        com.zhy.autolayout.utils.AutoUtils.autoSize(holder.getConvertView());
        // If selectType matches none of the four strings, including null, no text is set. tv_name
        // then keeps whatever the layout or an earlier bind left there.
        if ("SelectAddress".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "regionName"));
        } else if ("SelectHospital".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "hospitalName"));
        } else if ("SelectSchool".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "schoolName"));
        } else if ("SelectYidingAddress".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "baseName"));
        }
    }
}
