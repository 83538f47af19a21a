/*
 * Fills one row of the published-issues list from a PublishBean, setting fonts, the title and a
 * relative publish time. An expired flag of "1" swaps the time for an expired marker. The comment
 * count and the unread badge appear only when StringUtils.isZeroOrEmpty rejects the value. An
 * unread count above 99 is shortened to "...".
 */
package net.ralrador.social.modules.personalcenter.adapter;

import android.content.Context;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.PublishBean;

public class PublishIssueAdapter extends CommonAdapter<PublishBean> {
    public PublishIssueAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    /**
     * Called once for each bound row, so every visibility below is set on both branches; a
     * recycled row must not keep the state of its previous bean.
     */
    @Override
    public void convert(ViewHolder holder, PublishBean bean, int position) {
        //设置字体
        holder.setTypeface(AppState.fontMedium, R.id.tv_issue);
        holder.setTypeface(AppState.fontLight, R.id.tv_issue_time, R.id.tv_issue_comment_count, R.id.tv_my_isssue_unum);
        //给控件设置值
        holder.setText(R.id.tv_issue, bean.getResourceName());
        //发布时间
        holder.setText(R.id.tv_issue_time, DateUtils.formatTimeAgo(bean.getPublishTime()));
        // Only the exact string "1" counts as expired; null, blank or any other value shows the
        // publish time and hides the marker.
        String isExpired = bean.getIsExpired();
        if (!StringUtils.isBlankOrEmpty(isExpired)) {
            if (isExpired.equals("1")) {
                holder.setVisible(R.id.tv_issue_time, false);
                holder.setVisible(R.id.btn_item_branddynamic_past_due, true);
            } else {
                holder.setVisible(R.id.tv_issue_time, true);
                holder.setVisible(R.id.btn_item_branddynamic_past_due, false);
            }
        } else {
            holder.setVisible(R.id.tv_issue_time, true);
            holder.setVisible(R.id.btn_item_branddynamic_past_due, false);
        }
        //评论数量
        String reviewNum = bean.getReviewNum();
        // The count is passed to StringUtils.formatWan as the raw string from the bean; it is
        // never parsed to a number here.
        if (StringUtils.isZeroOrEmpty(reviewNum)) {
            holder.setVisible(R.id.tv_issue_comment_count, false);
        } else {
            holder.setVisible(R.id.tv_issue_comment_count, true);
            holder.setText(R.id.tv_issue_comment_count, StringUtils.formatWan(reviewNum));
        }
        //是否查阅
        String unReadNum = bean.getUnReadNum();
        if (StringUtils.isZeroOrEmpty(unReadNum)) {
            holder.setVisible(R.id.tv_my_isssue_unum, false);
        } else {
            // The count is parsed, with a default of 0, only to compare it with 99. The shown text
            // is the original string: "42" shows "42", and "150" shows "...".
            int unumber = AuthorshipIndexUtil.parseInt(unReadNum, 0);
            String unReadNum1 = unumber > 99 ? "..." : unReadNum;
            holder.setVisible(R.id.tv_my_isssue_unum, true);
            holder.setText(R.id.tv_my_isssue_unum, unReadNum1);
        }
    }
}
