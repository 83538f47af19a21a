/*
 * Binds region, hospital, department, school, major, country or base names to tv_name, depending
 * on two fields. Any mode other than 5 always shows regionName. Only mode 5 looks at selectType.
 * updateData replaces the list and the mode together and then redraws everything.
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
 * 类说明：选择地址Adapter
 */
public class SelectDataAdapter extends CommonAdapter<HashMap> implements com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.MarginProvider {
    private final float scale = com.zhy.autolayout.utils.AutoUtils.getPercentWidth1px();
    /**
     * Starts at 0, so until updateData passes 5, every row shows regionName.
     */
    private int mode;
    /**
     * Stays null when the three-argument constructor is used, and in that case mode 5 rows get no
     * text at all.
     */
    private String selectType;

    public SelectDataAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    public SelectDataAdapter(Context context, int layoutId, List<HashMap> datas, String selectType) {
        this(context, layoutId, datas);
        this.selectType = selectType;
    }

    /**
     * 刷新数据
     */
    public void updateData(List<HashMap> datas, int mode) {
        // The list is stored by reference. The mode is set before notifyDataSetChanged, so every
        // rebound row sees the new mode.
        mDatas = datas;
        this.mode = mode;
        notifyDataSetChanged();
    }


    @Override
    public void convert(ViewHolder holder, HashMap itemData, int position) {
        com.zhy.autolayout.utils.AutoUtils.autoSize(holder.getConvertView());

        // For example, updateData(list, 3) shows regionName for any selectType. updateData(list,
        // 5) with "SelectSchoolMajor" shows majorTitle.
        if (mode != 5) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "regionName"));
        } else if ("SelectHospital".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "hospitalName"));
        } else if ("SelectDepartment".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "departmentName"));
        } else if ("SelectSchool".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "schoolName"));
        } else if ("SelectSchoolMajor".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "majorTitle"));
        } else if ("SelectCountry".equals(selectType)) {
            // Uses the same regionName key as the non-5 modes, but only once mode is 5.
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "regionName"));
        } else if ("SelectYidingAddress".equals(selectType)) {
            holder.setText(R.id.tv_name, MapUtil.getString(itemData, "baseName"));
        }
    }

    @Override
    public int dividerLeftMargin(int position, RecyclerView parent) {
        return com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(40);
    }

    @Override
    public int dividerRightMargin(int position, RecyclerView parent) {
        return 0;
    }
}
