/*
 * Binds one row per specialty, showing its name and a nested expandable list of that specialty's
 * operation groups. Each bind puts a synthetic "all" operation at the front of every non-empty
 * group that lacks one, then builds a fresh SurgeryExpandableAdapter over the specialty's group
 * list and passes it the shared click listener. It also keeps the full group list from the
 * operation request, which the activity reads to count selections.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.AnimatedExpandableListView;
import com.daldaro.basefeature.modules.entity.SurgeryLeftEntity;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在个人资料中选择相关科室
 */
public class SurgeryLeftAdapter extends CommonAdapter<SurgeryLeftEntity.DataListBean> {

    private Context context;
    /**
     * Every group from the operation request, not only one specialty's; set through
     * setRightGroups.
     */
    private List<SurgeryTwoEntity.DataListBean> rightGroups;
    private OnChildClickListener childClickListener = null;

    public SurgeryLeftAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public List<SurgeryTwoEntity.DataListBean> getRightGroups() {
        return rightGroups;
    }

    public void setChildClickListener(OnChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    @Override
    public void convert(ViewHolder holder, SurgeryLeftEntity.DataListBean item, int position) {
        holder.setText(R.id.tv_major_name, item.getSpecialtyName());
        AnimatedExpandableListView expListView = (AnimatedExpandableListView) holder.getView(R.id.explistview);
        ArrayList<SurgeryTwoEntity.DataListBean> dataList = mDatas.get(position).getSurgeryList();
        for (SurgeryTwoEntity.DataListBean dataListBean : dataList) {
            List<SurgeryTwoEntity.ThreeEntity> surgeryList  = dataListBean.getChildren();
            // Checking the first child keeps the insertion from repeating on rebinds: [A, B]
            // becomes [all, A, B] once and is then left as it is. The added entry carries only a
            // name.
            if (surgeryList != null && surgeryList.size() > 0 &&
                    !context.getString(R.string.all_base_feature).equals(surgeryList.get(0).getOperationName())) {
                SurgeryTwoEntity.ThreeEntity addAllDetailBean = new SurgeryTwoEntity.ThreeEntity();
                addAllDetailBean.setOperationName(context.getString(R.string.all_base_feature));
                surgeryList.add(0, addAllDetailBean);
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new adapter is built on every bind over the same list object, so selections survive in
        // the entities rather than in any adapter.
        SurgeryExpandableAdapter expandableAdapter = new SurgeryExpandableAdapter(dataList, inflater, context);
        expListView.setAdapter(expandableAdapter);
        expandableAdapter.setChildClickListener(childClickListener);
    }

    public void setRightGroups(List<SurgeryTwoEntity.DataListBean> rightGroups) {
        this.rightGroups = rightGroups;
        // Rebinding every row lets each specialty show the groups just attached to it.
        notifyDataSetChanged();
    }

    /**
     * position is the tapped child's index within its group.
     */
    public interface OnChildClickListener {
        void onChildClick(View v, int position);
    }
}
