/*
 * Shows one name per row from untyped map rows. The level fixed at construction picks the key:
 * level 1 reads regionName, level 2 departmentName, and any other level majorTitle.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class MapAdapter extends CommonAdapter<HashMap> {

    /**
     * Set once in the constructor and read on every bind to choose the map key.
     */
    private int level;

    public MapAdapter(Context context, int layoutId, int level) {
        super(context, layoutId, new ArrayList());
        this.level = level;
    }

    @Override
    public void convert(ViewHolder holder, HashMap item, int position) {
        // Sizes the row view through the AutoLayout helper before its text is set.
        com.zhy.autolayout.utils.AutoUtils.autoSize(holder.getConvertView());
        if (this.level == 1) {
            holder.setText(R.id.tv_name, MapUtil.getString(item, "regionName"));
        } else if (this.level == 2) {
            holder.setText(R.id.tv_name, MapUtil.getString(item, "departmentName"));
        } else {
            holder.setText(R.id.tv_name, MapUtil.getString(item, "majorTitle"));
        }
    }
}
