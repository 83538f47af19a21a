/*
 * Renders one specialty's operation groups as expandable headers with checkable operation rows,
 * where each group's first row is a synthetic "all" entry added by SurgeryLeftAdapter. Selection
 * is stored on the operation entities, which the activity also reads, so the adapter keeps no
 * selection state of its own. A tap toggles one operation or, on the "all" row, the whole group,
 * then notifies the click listener, reconciles the "all" row with its siblings and redraws.
 */
package com.daldaro.basefeature.modules.personalinfo.selectsurgery;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.AnimatedExpandableListView;
import com.daldaro.basefeature.modules.entity.SurgeryTwoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配右边列表数据
 */
public class SurgeryExpandableAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Replaced in the constructor by the specialty's own list, so entities changed here are the
     * ones the activity later submits.
     */
    List<SurgeryTwoEntity.DataListBean> groups = new ArrayList<>();
    private Context context;
    private SurgeryLeftAdapter.OnChildClickListener childClickListener = null;

    public SurgeryExpandableAdapter(List<SurgeryTwoEntity.DataListBean> groups, LayoutInflater inflater, Context context) {
        this.groups = groups;
        this.inflater = inflater;
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition,
                  boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // The site-specific checkbox drawable is applied only when a row is inflated; recycled
        // rows keep the one they have.
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(R.layout.item_select_child_three_surgery_base, null);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_child_three_surgery_name);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_root_view);
            holder.checkBox.setButtonDrawable(ContextCompat.getDrawable(this.context, SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
                @Override
                public Integer forSite6() {
                    return R.drawable.selector_allin_check;
                }

                @Override
                public Integer forSite9() {
                    return R.drawable.selector_ralrador_check;
                }

                @Override
                public Integer forSite15() {
                    return R.drawable.selector_yiding_check;
                }

                @Override
                public Integer forSite19() {
                    return R.drawable.selector_tocure_check;
                }
            })));
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Runs on every bind before the checkbox is set, so the "all" row matches its siblings even
        // before any tap.
        refreshGroupState(groupPosition);
        if (groups.get(groupPosition).getChildren().get(childPosition).isSelected()) {
            holder.checkBox.setChecked(true);
            holder.nameText.setTextColor(ContextCompat.getColor(context, ThemeColors.getDefaultTextColor()));
        } else {
            holder.checkBox.setChecked(false);
            holder.nameText.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        }
        // Reattached on every bind because a recycled row may now stand for a different group and
        // child.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (groups.get(groupPosition).getChildren().get(childPosition).isSelected()) {
                    setChildSelected(groupPosition, childPosition, false);
                } else {
                    setChildSelected(groupPosition, childPosition, true);
                }
                // Requires a listener to have been set; SurgeryLeftAdapter sets one right after
                // creating this adapter.
                childClickListener.onChildClick(v, childPosition);
                refreshGroupState(groupPosition);
                notifyDataSetChanged();
            }
        });

        holder.nameText.setText(groups.get(groupPosition).getChildren().get(childPosition).getOperationName());
        return convertView;
    }

    /**
     * Tapping the "all" row writes the new state to every child of the group, itself included; any
     * other row changes only itself.
     */
    private void setChildSelected(int groupPosition, int childPosition, boolean isSelected) {
        if (groups.get(groupPosition).getChildren().get(childPosition).getOperationName().equals(context.getString(R.string.all_base_feature))) {
            if (groups.get(groupPosition).getChildren().size() > 0) {
                for (SurgeryTwoEntity.ThreeEntity children : groups.get(groupPosition).getChildren()) {
                    children.setSelected(isSelected);
                }
            }
        } else {
            groups.get(groupPosition).getChildren().get(childPosition).setSelected(isSelected);
        }
    }

    /**
     * Counts selected real operations and compares the count with the child count minus one,
     * relying on exactly one "all" row per group. With children [all, A, B], selecting A and B
     * gives 2, equal to 3 - 1, so all three are marked; with only A selected the count is 1 and
     * just the "all" row is cleared. An empty group gives 0 against -1 and changes nothing.
     */
    private void refreshGroupState(int groupPosition) {
        int i = 0;
        for (SurgeryTwoEntity.ThreeEntity children : groups.get(groupPosition).getChildren()) {
            if (!children.getOperationName().equals(context.getString(R.string.all_base_feature)) && children.isSelected()) {
                i = i + 1;
            }
        }
        if (i == groups.get(groupPosition).getChildren().size() - 1) {
            for (SurgeryTwoEntity.ThreeEntity children : groups.get(groupPosition).getChildren()) {
                children.setSelected(true);
            }
        } else {
            for (SurgeryTwoEntity.ThreeEntity children : groups.get(groupPosition).getChildren()) {
                if (children.getOperationName().equals(context.getString(R.string.all_base_feature))) {
                    children.setSelected(false);
                }
            }

        }
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;

    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Any exception while binding a header is printed and the view is returned as it stands.
        try {
            SurgeryTwoEntity.DataListBean group = groups.get(groupPosition);
            if (convertView == null) {
                holder = new GroupViewHolder();
                convertView = inflater.inflate(R.layout.item_select_child_surgery_base, null);
                holder.nameText = convertView
                        .findViewById(R.id.tv_child_surgery_name);
                holder.icon = convertView
                        .findViewById(R.id.ivGroupIcon);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            holder.nameText.setText(group.getOperationName());
            // The arrow follows the expanded state passed in by the list.
            if (isExpanded) {
                holder.icon.setImageResource(R.drawable.reply_arrow_up);
            } else {
                holder.icon
                        .setImageResource(R.drawable.publish_arrow_down);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Group and child ids are plain positions, reported to the list as stable.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * The list's own child selection is off; taps are handled by each row's click listener
     * instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    public void setChildClickListener(SurgeryLeftAdapter.OnChildClickListener listener) {
        childClickListener = listener;
    }

    final static class GroupViewHolder {
        TextView nameText;
        ImageView icon;
    }

    final static class ChildViewHolder {
        CheckBox checkBox;
        TextView nameText;
        RelativeLayout rootLayout;
    }
}
