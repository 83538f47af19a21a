/*
 * Binds RecommendArticleDataBean rows into item_comm_doc cells: title, abstract, relative time, an
 * optional picture, a read mark, a collect icon with its count and a like icon with its count.
 * Fields of the nested RecommendResourceBean default to empty strings when it is null. The
 * IsCollectFlag and IsLikeFlag values start a one-shot animation and are reset to "0" on the
 * stored item. Position and bean are saved as view tags on the two click areas, read back when
 * clicked, then passed to the single listener set through setListener.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ViewAnimationUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.RecommendArticleDataBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;

/**
 * <p>
 * (精选文章item列表adapter)
 */

public class RecommendArticleAdapter extends CommonAdapter<RecommendArticleDataBean> {

    public RecommendArticleAdapter(Context context) {
        super(context, R.layout.item_comm_doc);
    }

    @Override
    public void convert(ViewHolder holder, final RecommendArticleDataBean recommendArticleDataBean, final int position) {
        String recommendCollectionRelationship = recommendArticleDataBean.getRecommendCollectionRelationship();
        String isLikeFlag = recommendArticleDataBean.getIsLikeFlag();
        String recommendIsPrefer = recommendArticleDataBean.getRecommendIsPrefer();
        String recommendIsBrowse = recommendArticleDataBean.getRecommendIsBrowse();
        String recommendResourceAttachmentLogo = recommendArticleDataBean.getRecommendResourceAttachmentLogo();

        // These empty defaults let a row with a null resource bean bind with blank text instead of
        // failing.
        String resourceAbstract="";
        String resourceCollectionNum="";
        String resourcePreferUpNum="";
        String resourceName="";
        String resourceTime="";
        RecommendResourceBean recommendResourceBean = recommendArticleDataBean.getRecommendResource();
        if (recommendResourceBean != null) {
            resourceAbstract = recommendResourceBean.getResourceAbstract();
            resourceCollectionNum = recommendResourceBean.getResourceCollectionNum();
            resourcePreferUpNum = recommendResourceBean.getResourcePreferUpNum();
            resourceName = recommendResourceBean.getResourceName();
            resourceTime = recommendResourceBean.getResourceTime();
        }

        holder.setTypeface(FontManager.fontLight, R.id.tv_item_subscribe_time);
        holder.setTypeface(FontManager.fontMedium, R.id.tv_item_subscribe_title);
        holder.setTypeface(FontManager.fontNormal, R.id.tv_item_subscribe_describe);

        holder.setText(R.id.tv_item_subscribe_describe, resourceAbstract);

        holder.setText(R.id.tv_item_subscribe_title, resourceName);
        holder.setText(R.id.tv_item_subscribe_time, DateUtils.formatTimeAgo(resourceTime));

        //收藏
        holder.setImageResource(R.id.iv_item_subscribe_praise, R.drawable.home_collection);

        // The collect icon was reset to home_collection just above, so a recycled cell does not
        // keep an earlier row's icon.
        if ("1".equals(recommendArticleDataBean.getIsCollectFlag())) { //0未点， 1点了
            holder.setVisible(R.id.iv_item_subscribe_praise_up, true);
            holder.getView(R.id.iv_item_subscribe_praise).setVisibility(View.INVISIBLE);
            ViewAnimationUtil.showCollectedAnimation((ImageView) holder.getView(R.id.iv_item_subscribe_praise),
                    holder.getView(R.id.iv_item_subscribe_praise_up));
            // Clearing the flag on the stored item makes the animation play only on the first bind
            // after it was set.
            getData().get(position).setIsCollectFlag("0");
        } else {

            holder.setVisible(R.id.iv_item_subscribe_praise_up, false);
            holder.setVisible(R.id.iv_item_subscribe_praise, true);

            if ("1".equals(recommendCollectionRelationship)) {
                holder.setImageResource(R.id.iv_item_subscribe_praise, R.drawable.home_collected);
                if (StringUtils.isZeroOrEmpty(resourceCollectionNum)) {
                    resourceCollectionNum = "1";
                    // This text is replaced below, since resourceCollectionNum is now "1" and the
                    // count branch sets it again.
                    holder.setText(R.id.tv_item_subscribe_praise_num, "1");
                }
            } else {
                holder.setImageResource(R.id.iv_item_subscribe_praise, R.drawable.home_collection);
            }
        }

        // Example: collected with a count of "0" shows "1"; not collected with "0" or an empty
        // value hides the count.
        if (StringUtils.isZeroOrEmpty(resourceCollectionNum)) {
            holder.setVisible(R.id.tv_item_subscribe_praise_num, false);
        } else {
            holder.setVisible(R.id.tv_item_subscribe_praise_num, true);
            holder.setText(R.id.tv_item_subscribe_praise_num, StringUtils.formatWanOrZero(resourceCollectionNum));
        }
         /* 无图模式 */
        if ("".equals(recommendResourceAttachmentLogo)) {
            // Only an exactly empty logo hides the picture; a null logo takes the load branch.
            holder.setVisible(R.id.iv_item_subscribe_photo, false);

        } else {
            holder.setVisible(R.id.iv_item_subscribe_photo, true);
            ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(), recommendResourceAttachmentLogo,
                    (ImageView) holder.getView(R.id.iv_item_subscribe_photo));
        }

        /* 已读-未读 */
        if ("1".equals(recommendIsBrowse)) {
            // The read mark shows only for "1"; any other value, null included, shows the unread
            // square.
            holder.setImageResource(R.id.iv_item_subscribe_read, R.drawable.read_check_mark);
        } else {
            holder.setImageResource(R.id.iv_item_subscribe_read, R.drawable.unread_square);
        }

        //点赞
        if ("1".equals(recommendIsPrefer)) {
            // recommendIsPrefer may be null here; only "1" counts as liked.
            holder.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_green);
            if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) { //如果用户自己点赞但点赞数为0，那把传入的0改为1
                resourcePreferUpNum = "1";
            }
        } else {
            holder.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_home);
        }
        // Same rule as the collect count: liked with a count of "0" shows "1", and otherwise a
        // zero or empty count is hidden.
        if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
            holder.setVisible(R.id.tv_terminal_comment_like, false);
        } else {
            holder.setVisible(R.id.tv_terminal_comment_like, true);
            holder.setText(R.id.tv_terminal_comment_like, StringUtils.formatWanOrZero(resourcePreferUpNum));
        }
        //点赞动画效果

        if ("1".equals(isLikeFlag)) {
            holder.setVisible(R.id.tv_terminal_comment_like_plus, true);
            ViewAnimationUtil.fadeOutAndHide(holder.getView(R.id.tv_terminal_comment_like_plus));
            // Reset here, as with the collect flag, so the plus sign fades only once.
            getData().get(position).setIsLikeFlag("0");
        } else {
            // INVISIBLE keeps the plus sign's space, so the row layout does not shift when the
            // animation plays.
            holder.getView(R.id.tv_terminal_comment_like_plus).setVisibility(View.INVISIBLE);
        }

        // Tag keys are string resource ids, each unique, so position and bean can sit side by side
        // on the same view.
        holder.setTag(R.id.rl_item_subscribe_praise, R.string.selected_article_praise_position, position);
        holder.setTag(R.id.rl_item_subscribe_praise, R.string.selected_article_praise_javabean, recommendArticleDataBean);
        holder.setOnClickListener(R.id.rl_item_subscribe_praise, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Read from the tags at click time, so a recycled view reports the row it was last
                // bound to.
                int pos = (int) v.getTag(R.string.selected_article_praise_position);
                RecommendArticleDataBean subscribe = (RecommendArticleDataBean) v.getTag(R.string.selected_article_praise_javabean);
                if (null != listener) {
                    listener.onItemClick(v, subscribe, pos);
                }
            }
        });
        //偏好
        holder.setTag(R.id.ll_item_subscribe_prefer, R.string.selected_article_prefer_position, position);
        // The prefer area uses its own pair of keys, so its tags never clash with those of the
        // collect area.
        holder.setTag(R.id.ll_item_subscribe_prefer, R.string.selected_article_prefer_javabean, recommendArticleDataBean);
        holder.setOnClickListener(R.id.ll_item_subscribe_prefer, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int pos = (int) v.getTag(R.string.selected_article_prefer_position);
                RecommendArticleDataBean subscribe = (RecommendArticleDataBean) v.getTag(R.string.selected_article_prefer_javabean);
                // Both areas call the same listener, which can tell them apart only by the clicked
                // view v.
                if (null != listener) {
                    listener.onItemClick(v, subscribe, pos);
                }
            }
        });
    }

    private ItemClickListener<RecommendArticleDataBean> listener;

    public void setListener(ItemClickListener<RecommendArticleDataBean> listener) {
        this.listener = listener;
    }
}
