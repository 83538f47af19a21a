/*
 * Binds one published-resource row from a PublishBean: title, relative publish time, comment
 * count, an optional image, a sub-type label, and a type caption chosen from the resource type
 * code. The comment count shows only when StringUtils.isZeroOrEmpty rejects it. The image view is
 * hidden when the bean has no attachment URL.
 */
package net.ralrador.social.modules.personalcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commlibrary.image.ImageLoader;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.PublishBean;

public class PublishResourceAdapter extends CommonAdapter<PublishBean> {
    public PublishResourceAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, PublishBean bean, int position) {
        //设置字体
        holder.setTypeface(AppState.fontMedium, R.id.tv_title);
        holder.setTypeface(AppState.fontNormal, R.id.tv_time, R.id.tv_resource_type);
        holder.setTypeface(AppState.fontLight, R.id.tv_item_label, R.id.tv_item_comment);
        //给控件设置值
        holder.setText(R.id.tv_title, bean.getResourceName());
        holder.setText(R.id.tv_time, DateUtils.formatTimeAgo(bean.getPublishTime()));

        // These values are read once up front; each one drives a show/hide choice below.
        String reviewNum = bean.getReviewNum();
        String resourceAttUrl = bean.getResourceAttUrl();
        String resourceSubTypeName = bean.getResourceSubTypeName();


        //是否是无效数字
        if (StringUtils.isZeroOrEmpty(reviewNum)) {
            holder.setVisible(R.id.tv_item_comment, false);
        } else {
            holder.setVisible(R.id.tv_item_comment, true);
            holder.setText(R.id.tv_item_comment, StringUtils.formatWan(reviewNum));
        }
        //图片
        if (TextUtils.isEmpty(resourceAttUrl)) {
            holder.setVisible(R.id.iv_item_branddynamic, false);
        } else {
            // The image is loaded with the row view's own context and into the row's ImageView
            // before that view is made visible.
            ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(),resourceAttUrl, (ImageView) holder.getView(R.id.iv_item_branddynamic));
            holder.setVisible(R.id.iv_item_branddynamic, true);
        }
        //大标签
        holder.setText(R.id.tv_item_label, resourceSubTypeName);

        //资源类型
        String resourceType = bean.getResourceType();
        // The forum caption is the default, so any code other than "52" ends up labelled as forum.
        String type = mContext.getResources().getString(R.string.forum);
        // Codes are matched as exact strings: "50" gives the forum caption and "52" gives the
        // demand tab caption.
        if (resourceType.equals("50")) {
            type = mContext.getResources().getString(R.string.forum);
        } else if (resourceType.equals("52")) {
            type = mContext.getResources().getString(R.string.main_tab_name_demand);
        }
        holder.setText(R.id.tv_resource_type, type);
    }
}
