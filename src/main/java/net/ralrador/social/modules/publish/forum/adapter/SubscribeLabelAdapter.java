/*
 * Binds LabelDataBean entries on the subscribe page into rows showing the property name, follower
 * count, logo and a subscribe marker. It builds on HeaderFooterAdapter, which takes the
 * RecyclerView and the row layout id from the caller.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.support.v7.widget.RecyclerView;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.LabelDataBean;

/**
 *   订阅页 标签适配器
 */
public class SubscribeLabelAdapter extends HeaderFooterAdapter<LabelDataBean> {

    public SubscribeLabelAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
    }

    @Override
    protected void convert(ViewHelper holder, int position, LabelDataBean bean) {
        holder.setTextWithTypeface(R.id.tv_subscribe_alllable_name, bean.getPropertyName(),AppState.fontMedium);
        holder.setTextWithTypeface(R.id.tv_subscribe_alllable_num,bean.getFollowNum(),AppState.fontLight);
        holder.setProductImage(R.id.iv_subscribe_alllable_photo,bean.getPropertyLogoUrl());
        // Only an isSelected of "1" shows the selected drawable; both branches set the image so a
        // recycled row does not keep the previous state.
        if ("1".equals(bean.getIsSelected())) {
            holder.setImageResource(R.id.iv_subscribe_label,R.drawable.forum_add_selected);
        } else {
            holder.setImageResource(R.id.iv_subscribe_label,R.drawable.none_choose_circle);
        }

    }


}
