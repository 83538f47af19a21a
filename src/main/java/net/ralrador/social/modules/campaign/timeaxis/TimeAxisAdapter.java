/*
 * An expandable list adapter for a dated session schedule. Each group is a date string shown with
 * an AM or PM badge and a yyyy.MM.dd date. Its children are RewindBean rows showing a start time,
 * a title, an optional lecturer, a play icon and a replay entry. setData must run before the list
 * asks for counts, because both lists start null. The children list is indexed in parallel with
 * groups, and both view types reuse recycled rows through holder objects stored in the view tag.
 */
package net.ralrador.social.modules.campaign.timeaxis;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.RewindBean;
import net.ralrador.social.modules.entity.VideoNode;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;

/**
 * 会议行事历
 */

public class TimeAxisAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * One date string per group. The same string drives the AM/PM badge, the header date and the
     * axis end marker of that group's children.
     */
    private List<String> groups;
    /**
     * Index i holds the rows of group i, so its size must match groups wherever getChildrenCount
     * or getChild is called.
     */
    private ArrayList<List<RewindBean>> children;
    /**
     * Fixed at construction; when false the play icon is hidden on every row, whatever the row's
     * video id.
     */
    private boolean showVideo;
    private int campaignType;
    private OnReplayClickListener replayListener;

    public interface OnReplayClickListener {
        void onReplayClick(VideoNode videoNode);
    }


    public TimeAxisAdapter(Context context, boolean showVideo) {
        this.inflater = LayoutInflater.from(context);
        this.showVideo = showVideo;
    }

    /**
     * Keeps the caller's lists as given rather than copying them, then asks the list to rebind so
     * counts and rows are read again.
     */
    public void setData(List<String> groups, ArrayList<List<RewindBean>> children) {
        this.groups = groups;
        this.children = children;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, consistent with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        // A row is inflated and scaled by AutoUtils only when there is no recycled view. Recycled
        // rows reuse the holder from the tag, so the lookups and the scaling happen once per view.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = this.inflater.inflate(R.layout.item_campaign_time_axis_childs, null);
            com.zhy.autolayout.utils.AutoUtils.auto(convertView);
            childViewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            childViewHolder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_campaign_title);
            childViewHolder.tvName = (TextView) convertView
                    .findViewById(R.id.tv_name);
            childViewHolder.ivPlayVideo = (ImageView) convertView
                    .findViewById(R.id.iv_play_video);
            childViewHolder.llReplayPlay = (LinearLayout) convertView
                    .findViewById(R.id.live_replay_play);
            childViewHolder.ivAxisEnd = (ImageView) convertView
                    .findViewById(R.id.imageView2);

            // Typefaces never vary between rows, so they are set only when the row is created.
            childViewHolder.tvTime.setTypeface(FontManager.fontNormal);
            childViewHolder.tvTitle.setTypeface(FontManager.fontMedium);
            childViewHolder.tvName.setTypeface(FontManager.fontLight);
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        RewindBean rewindBean = (RewindBean) getChild(groupPosition, childPosition);
        VideoNode videoNode = rewindBean.getVideoNode();
        String startTime = rewindBean.getStartTime();
        String conName = rewindBean.getConName();
        String lecturer = rewindBean.getLecturer();
        childViewHolder.tvTime.setText(DateUtils.formatHourMinute(startTime));
        childViewHolder.tvTitle.setText(conName);

        // Both branches set visibility because a recycled row may still carry the state of the
        // session it showed before. A null or empty lecturer hides the name line.
        if (TextUtils.isEmpty(lecturer)) {
            childViewHolder.tvName.setVisibility(View.GONE);
        } else {
            childViewHolder.tvName.setVisibility(View.VISIBLE);
            childViewHolder.tvName.setText(lecturer);
        }

        // The end marker only appears on the last child of a group whose date getAmPm reports as
        // non-zero, the same value the header shows as PM. For a PM group with three rows, only
        // the third shows it; rows under an AM group never do.
        String dateStr = groups.get(groupPosition);
        int type = DateUtils.getAmPm(dateStr);
        if (type == 0) {
            childViewHolder.ivAxisEnd.setVisibility(View.GONE);
        } else {
            if (isLastChild) {
                childViewHolder.ivAxisEnd.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.ivAxisEnd.setVisibility(View.GONE);
            }
        }


        // The play icon needs both showVideo and a refVideoId other than the string "0"; either
        // failing hides it.
        if (showVideo) {
            String refVideoId = rewindBean.getRefVideoId();
            if (!refVideoId.equals("0")) {
                childViewHolder.ivPlayVideo.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.ivPlayVideo.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.ivPlayVideo.setVisibility(View.GONE);
        }


        // 仅类型 14 的活动显示回放入口
        if (14 == campaignType) {
            // A replay entry needs a node with a non-empty node time, and when shown it replaces
            // the play icon. The node is kept in the view's tag under the same id, and the click
            // handler reads it back from the clicked view. The click only goes further when a
            // replay listener is set.
            if (videoNode != null && !TextUtils.isEmpty(videoNode.getNodeTime())) {
                childViewHolder.ivPlayVideo.setVisibility(View.GONE);
                childViewHolder.llReplayPlay.setVisibility(View.VISIBLE);
                childViewHolder.llReplayPlay.setTag(R.id.live_replay_play, videoNode);
                childViewHolder.llReplayPlay.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {

                        if (replayListener != null) {
                            VideoNode videoNode1 = (VideoNode) v.getTag(R.id.live_replay_play);
                            replayListener.onReplayClick(videoNode1);
                        }
                    }
                });
            } else {
                childViewHolder.llReplayPlay.setVisibility(View.GONE);
            }
        } else {
            childViewHolder.llReplayPlay.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A position past the end of groups gives 0 instead of throwing; otherwise the count is
        // the size of the matching children list.
        if (groupPosition < groups.size()) {
            return children.get(groupPosition).size();
        } else {
            return 0;
        }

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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // Same holder pattern as the child rows: inflate, scale and set typefaces once, then reuse
        // from the tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_campaign_time_axis_groups, null);
            com.zhy.autolayout.utils.AutoUtils.auto(convertView);
            groupViewHolder.tvTimeIcon = (TextView) convertView
                    .findViewById(R.id.tv_campaign_time_icon);
            groupViewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_campaign_time);
            groupViewHolder.tvTimeIcon.setTypeface(FontManager.fontLight);
            groupViewHolder.tvTime.setTypeface(FontManager.fontLight);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        String dateStr = groups.get(groupPosition);
        // A getAmPm result of 0 shows AM; any other value shows PM.
        int type = DateUtils.getAmPm(dateStr);
        if (type == 0) {
            groupViewHolder.tvTimeIcon.setText("AM");
        } else {
            groupViewHolder.tvTimeIcon.setText("PM");
        }
        groupViewHolder.tvTime.setText(DateUtils.formatDotDate(dateStr, "yyyy.MM.dd"));
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // False because ids are positions, so an id does not follow an item when the data changes.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class GroupViewHolder {
        TextView tvTimeIcon;
        TextView tvTime;
    }


    private class ChildViewHolder {
        TextView tvTitle;
        TextView tvTime;
        TextView tvName;
        ImageView ivPlayVideo;
        ImageView ivAxisEnd;
        LinearLayout llReplayPlay;
    }

}
