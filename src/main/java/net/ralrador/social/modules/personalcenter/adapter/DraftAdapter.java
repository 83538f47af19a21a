/*
 * Binds draft-box rows. convert reads each DraftBoxItemBean's resource type as an int, falling
 * back to 0, and passes it to setDraftInfo with the bean's create time, content, name and
 * selection flag. setDraftInfo then fills one recycled row layout. The checkable field, set
 * through setSelectable, decides on every bind whether the row's checkbox shows.
 */
package net.ralrador.social.modules.personalcenter.adapter;

import android.content.Context;
import android.text.TextUtils;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.DraftBoxItemBean;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;

public class DraftAdapter extends CommonAdapter<DraftBoxItemBean> {

    /**
     * Read on every bind and false until setSelectable(true) is called, so checkboxes start
     * hidden.
     */
    private boolean checkable;

    public DraftAdapter(Context context) {
        super(context, R.layout.item_person_centre_draft);
    }

    /**
     * 判空处理-标题-内容-创建时间，以及资源图标
     *
     * @param content         类型 1视频 2文章 4产品 5品牌 8评论 50论坛 52需求
     * @param createTime      创建时间
     * @param content_summary 内容概述
     * @param content_title   标题
     * @param isSelected      是否选中 "1"为选中
     */
    private void setDraftInfo(ViewHolder holder, int position, int content, String createTime, String content_summary, String content_title, String isSelected) {
        // Only the content and time labels get the light font; the title keeps the layout's own
        // typeface.
        holder.setTypeface(FontManager.AppState.fontLight, R.id.tv_item_draft_content, R.id.tv_item_draft_time);

        // 是否允许选中
        if (checkable) {
            holder.setVisible(R.id.checkbox, true);
        } else {
            holder.setVisible(R.id.checkbox, false);
        }

        // 是否选中
        if ("1".equals(isSelected)) {
            // Only the exact string "1" checks the box; null or any other value unchecks it. Both
            // branches set state explicitly, so a recycled row never keeps the previous item's
            // check.
            holder.setChecked(R.id.checkbox, true);
        } else {
            holder.setChecked(R.id.checkbox, false);
        }

        // 标题
        if (TextUtils.isEmpty(content_title)) {
            // A null or empty title hides the view instead of leaving a blank line; the summary
            // below follows the same rule.
            holder.setVisible(R.id.tv_item_draft_title, false);
        } else {
            holder.setVisible(R.id.tv_item_draft_title, true);
            holder.setText(R.id.tv_item_draft_title, content_title);
        }

        // 内容概要
        if (TextUtils.isEmpty(content_summary)) {
            holder.setVisible(R.id.tv_item_draft_content, false);
        } else {
            holder.setVisible(R.id.tv_item_draft_content, true);
            holder.setText(R.id.tv_item_draft_content, content_summary);
        }

        // 创建时间
        Logger.log("jdoe.......createTime为空......" + position, "...." + createTime);
        // createTime goes to DateUtils.formatTimeAgo without a null or empty check; the log line
        // above records it with the row position.
        holder.setText(R.id.tv_item_draft_time, DateUtils.formatTimeAgo(createTime));

        // 资源图标
        switch (content) {
            case 1:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_video));
                break;
            case 2:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_article));
                break;
            case 4:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_product));
                break;
            case 5:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_band));
                break;
            case 8:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_comment));
                break;
            case 50:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_forum));
                break;
            case 52:
                holder.setImageDrawable(R.id.iv_item_draft, AppUtil.getDrawable(R.drawable.person_center_draft_xuqiu));
                break;
            // No icon is set for type values without a case, and that includes the 0 convert uses
            // when the type cannot be read.
            default:
                break;
        }
    }

    @Override
    public void convert(ViewHolder holder, DraftBoxItemBean data, int position) {
        // 0 is passed as safeInt's fallback and matches no icon case in setDraftInfo.
        int resourceType = AuthorshipIndexUtil.safeInt(data.getResourceType(), 0);
        setDraftInfo(holder, position, resourceType, data.getResourceCreateTime(), data.getResourceObjectContent(), data.getResourceObjectName(), data.getIsSelected());
    }

    /**
     * Only stores the flag and does not notify the adapter, so visible rows pick up the change on
     * their next bind.
     */
    public void setSelectable(boolean checkable) {
        this.checkable = checkable;
    }
}
