/*
 * Binds one search-result video row. The text, thumbnail, collection and like state and read
 * marker come from a RecommendItemBean and its resource. Two one-shot flags, isCollectFlag and
 * isLikeFlag, play an animation on the first bind after they are set "1", then reset to "0" so
 * later rebinds show static state. Both tap areas pass the view, item and position to
 * itemListener. When an item is marked collected or liked but its count is zero or empty, the
 * count is shown as "1".
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ViewAnimationUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;

/**
 * @Description: 搜索结果视频
 */
public class SearchVideoAdapter extends CommonAdapter<RecommendItemBean> {

    /**
     * Optional. While it is null, taps on either area are ignored.
     */
    private ItemClickListener<RecommendItemBean> itemListener;

    public void setItemListener(ItemClickListener<RecommendItemBean> itemListener) {
        this.itemListener = itemListener;
    }

    public SearchVideoAdapter(Context context) {
        super(context, R.layout.item_search_video);
    }

    @Override
    public void convert(final ViewHolder holder, final RecommendItemBean bean, final int position) {
        // 收藏关系,1为有效(喜欢),0无效
        String recommendCollectionRelationship = bean.getRecommendCollectionRelationship();
        String isLikeFlag = bean.getIsLikeFlag();
        // 是否已观看
        String recommendIsBrowse = bean.getRecommendIsBrowse();
        // 视频图片地址
        String recommendResourceAttachmentLogo = bean.getRecommendResourceAttachmentLogo();
        // The resource's getters are called with no null check, so every bound item must carry a
        // resource.
        RecommendItemResourceBean recommendResource = bean.getRecommendResource();
        // 资源内容
        String resourceAbstract = recommendResource.getResourceAbstract();
        String resourceCollectionNum = recommendResource.getResourceCollectionNum();
        // 资源名字
        String resourceName = recommendResource.getResourceName();
        String resourceTime = recommendResource.getResourceTime();
        String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
        // 点赞关系
        String recommendIsPrefer = bean.getRecommendIsPrefer();
        ((TextView) holder.getView(R.id.tv_search_video_time)).setTypeface(FontManager.fontLight);
        ((TextView) holder.getView(R.id.tv_search_video_title)).setTypeface(FontManager.fontMedium);
        ((TextView) holder.getView(R.id.tv_search_video_abstract)).setTypeface(FontManager.fontNormal);
        // 时间
        holder.setText(R.id.tv_search_video_time, DateUtils.formatTimeAgo(resourceTime));
        // 标题
        holder.setText(R.id.tv_search_video_title, resourceName);
        // 内容
        holder.setText(R.id.tv_search_video_abstract, resourceAbstract);
        // 点赞数量
        holder.setText(R.id.tv_search_video_praise_count, StringUtils.formatWan(resourceCollectionNum));
        // 图片
        ImageUtils.loadVideoImage(mContext, (ImageView) holder.getView(R.id.iv_search_video), recommendResourceAttachmentLogo);

        // The collected icon is set before the branch, so the animated path starts from it.
        holder.setImageResource(R.id.iv_search_video_praise, R.drawable.home_collected);
        // "1" marks a collection that has just happened. The overlay is shown, the main icon is
        // hidden and animated, and the flag in the data list is reset so the animation does not
        // replay on the next bind.
        if ("1".equals(bean.getIsCollectFlag())) {
            holder.setVisible(R.id.iv_search_video_praise_up, true);
            holder.getView(R.id.iv_search_video_praise).setVisibility(View.INVISIBLE);
            ViewAnimationUtil.showCollectedAnimation((ImageView) holder.getView(R.id.iv_search_video_praise), holder.getView(R.id.iv_search_video_praise_up));
            this.getData().get(position).setIsCollectFlag("0");
        } else {
            holder.setVisible(R.id.iv_search_video_praise_up, false);
            holder.setVisible(R.id.iv_search_video_praise, true);
            if ("1".equals(recommendCollectionRelationship)) {
                holder.setImageResource(R.id.iv_search_video_praise, R.drawable.home_collected);
                // A collected item with count "0" or empty is shown as "1". The local value is
                // updated too, so the visibility check below keeps the label shown.
                if (StringUtils.isZeroOrEmpty(resourceCollectionNum)) {
                    resourceCollectionNum = "1";
                    holder.setText(R.id.tv_search_video_praise_count, "1");
                }
            } else {
                holder.setImageResource(R.id.iv_search_video_praise, R.drawable.home_collection);
            }
        }
        // 是否已看
        if ("0".equals(recommendIsBrowse) || "".equals(recommendIsBrowse)) {
            holder.setImageResource(R.id.iv_search_video_read, R.drawable.unread_square);
        } else {
            holder.setImageResource(R.id.iv_search_video_read, R.drawable.read_check_mark);
        }
        // "-1" also hides the count, along with "0" and empty.
        if ("0".equals(resourceCollectionNum) || "".equals(resourceCollectionNum) || "-1".equals(resourceCollectionNum)) {
            holder.setVisible(R.id.tv_search_video_praise_count, false);
        } else {
            holder.setVisible(R.id.tv_search_video_praise_count, true);
        }
        // 是否点赞
        if ("1".equals(recommendIsPrefer)) {
            holder.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_green);
            // As with collection, a liked item whose count is zero or empty is shown with a count
            // of 1.
            if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                resourcePreferUpNum = "1";
            }
        } else {
            holder.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_home);
        }
        // For example, an item that is not liked with count "0" hides the label, while a liked
        // item with count "0" shows "1" after the step above.
        if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
            holder.setVisible(R.id.tv_terminal_comment_like, false);
        } else {
            holder.setVisible(R.id.tv_terminal_comment_like, true);
            holder.setText(R.id.tv_terminal_comment_like, StringUtils.formatWanOrZero(resourcePreferUpNum));
        }
        // isLikeFlag was read at the top of convert. It is reset on the bean itself so the fade
        // plays once.
        if ("1".equals(isLikeFlag)) {
            holder.setVisible(R.id.tv_terminal_comment_like_plus, true);
            ViewAnimationUtil.fadeOutAndHide(holder.getView(R.id.tv_terminal_comment_like_plus));
            bean.setIsLikeFlag("0");
        } else {
            holder.getView(R.id.tv_terminal_comment_like_plus).setVisibility(View.INVISIBLE);
        }
        // 点赞
        holder.setTag(R.id.rl_search_video_praise, R.string.selected_video_praise_position, position);
        holder.setTag(R.id.rl_search_video_praise, R.string.selected_video_praise_javabean, bean);
        // Both tap areas call the same itemListener. The receiver can tell them apart by the id of
        // the view passed in.
        holder.setOnClickListener(R.id.rl_search_video_praise, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int position = (int) view.getTag(R.string.selected_video_praise_position);
                RecommendItemBean item = (RecommendItemBean) view.getTag(R.string.selected_video_praise_javabean);
                if (itemListener != null) {
                    itemListener.onItemClick(view, item, position);
                }
            }
        });
        // 赞
        holder.setTag(R.id.ll_item_subscribe_prefer, R.string.selected_video_prefer_position, position);
        holder.setTag(R.id.ll_item_subscribe_prefer, R.string.selected_video_prefer_javabean, bean);
        holder.setOnClickListener(R.id.ll_item_subscribe_prefer, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int position = (int) view.getTag(R.string.selected_video_prefer_position);
                RecommendItemBean item = (RecommendItemBean) view.getTag(R.string.selected_video_prefer_javabean);
                if (itemListener != null) {
                    itemListener.onItemClick(view, item, position);
                }
            }
        });
    }
}
