/*
 * Shows disease entries by illness name, giving entries found in a separately held selection list
 * one text color and all others another.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiseaseAdapter extends CommonAdapter<DiseaseEntity.DataListBean> {

    /**
     * Kept apart from the row data and checked with contains, so a row counts as selected
     * according to the bean's equals.
     */
    private List<DiseaseEntity.DataListBean> selectedItems = new ArrayList<>();
    private Context context;

    public DiseaseAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DiseaseEntity.DataListBean item, int position) {
        // Colors are set on every bind so recycled rows do not keep a previous color.
        if (selectedItems != null) {
            if (selectedItems.contains(item)) {
                holder.setTextColor(R.id.tv_hospital_name, ContextCompat.getColor(context, R.color.color_BBBBBB));
            } else {
                holder.setTextColor(R.id.tv_hospital_name, ContextCompat.getColor(context, R.color.color_333333));
            }
        }
        holder.setText(R.id.tv_hospital_name, item.getIllnessName());
    }

    /**
     * Copies the given entries over the old selection; a null argument leaves it as it was. The
     * list is not refreshed here, so colors change only when rows are next bound.
     */
    public void replaceItems(ArrayList<DiseaseEntity.DataListBean> items) {
        if (items != null) {
            this.selectedItems.clear();
            this.selectedItems.addAll(items);

        }
    }
}
