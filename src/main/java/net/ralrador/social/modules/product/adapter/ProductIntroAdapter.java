/*
 * Binds ProductIntroduceBean rows into item_product_intro cells: title, browse count, an optional
 * picture, a collect icon with its count and a like icon with its count. Two one-shot flags on the
 * bean, IsCollectFlag and IsLikeFlag, start an animation and are then reset to "0", so later
 * rebinds show the static state. Clicks on the prefer area and the collect area both go to the
 * single listener set through setListener, along with the bean and its position.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ViewAnimationUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.ProductIntroduceBean;
import net.ralrador.social.modules.entity.ResourceBean;

public class ProductIntroAdapter extends CommonAdapter<ProductIntroduceBean> {

    private Context context;

    public ProductIntroAdapter(Context context) {
        super(context, R.layout.item_product_intro);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final ProductIntroduceBean product, final int position) {
        // getResource must not return null, since its getters are called at once.
        ResourceBean resourceBean = product.getResource();
        String productCollectedNum = resourceBean.getCollectionNum();
        String productPreferNum = resourceBean.getPreferUpNum();
        String collectionRelationship = product.getCollectionRelationship();//0:未收藏；1：已收藏
        String preferRelationship = product.getPreferRelationship(); //0：未点赞；1：已点赞
        String imageUrl = product.getResourceAttachmentLogo();

        holder.setText(R.id.tv_item_product_title, resourceBean.getDocName());
        holder.setText(R.id.tv_item_subscribe_scan, resourceBean.getBrowseNum());

        // Only an exactly empty URL hides the picture; a null URL takes the load branch.
        if ("".equals(imageUrl)) {
            holder.setVisible(R.id.iv_item_intro, false);
        } else {
            holder.setVisible(R.id.iv_item_intro, true);
            ImageUtils.loadProductImage160Fit(mContext, (ImageView) holder.getView(R.id.iv_item_intro), imageUrl);
        }

        // Reset first so a recycled cell does not keep the icon of an earlier row.
        holder.setImageResource(R.id.iv_item_subscribe_praise, R.drawable.home_collection);

        if ("1".equals(product.getIsCollectFlag())) {
            holder.setVisible(R.id.iv_item_subscribe_praise_up, true);
            holder.getView(R.id.iv_item_subscribe_praise).setVisibility(View.INVISIBLE);
            ViewAnimationUtil.showCollectedAnimation((ImageView) holder.getView(R.id.iv_item_subscribe_praise),
                    holder.getView(R.id.iv_item_subscribe_praise_up));
            // Clearing the flag on the stored item makes the animation play once; the next bind of
            // this position takes the else branch.
            getData().get(position).setIsCollectFlag("0");
        } else {
            holder.setVisible(R.id.iv_item_subscribe_praise_up, false);
            holder.setVisible(R.id.iv_item_subscribe_praise, true);
            if ("1".equals(collectionRelationship)) {
                holder.setImageResource(R.id.iv_item_subscribe_praise, R.drawable.home_collected);

                if (StringUtils.isZeroOrEmpty(productCollectedNum)) { //如果用户自己收藏但收藏数为0，那把传入的0改为1
                    productCollectedNum = "1";
                }

            } else {
                holder.setImageResource(R.id.iv_item_subscribe_praise, R.drawable.home_collection);
            }
        }

        // Example: collectionRelationship "1" with a count of "0" became "1" above and is shown,
        // while relationship "0" with "0" hides the count. In the animation branch the count is
        // not raised.
        if (StringUtils.isZeroOrEmpty(productCollectedNum)) {
            holder.setVisible(R.id.tv_item_subscribe_praise_num, false);
        } else {
            holder.setText(R.id.tv_item_subscribe_praise_num, StringUtils.formatWan(productCollectedNum));
            holder.setVisible(R.id.tv_item_subscribe_praise_num, true);
        }
        // equals is called on preferRelationship directly, so that value must not be null, unlike
        // the "1".equals checks elsewhere.
        if (preferRelationship.equals("1")) {
            holder.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_green);
            if (StringUtils.isZeroOrEmpty(productPreferNum)) { //如果用户自己点赞但点赞数为0，那把传入的0改为1
                productPreferNum = "1";
            }
        } else {
            holder.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_home);
        }
        // Same rule as the collect count: a liked item with a count of "0" shows "1".
        if (StringUtils.isZeroOrEmpty(productPreferNum)) {
            holder.setVisible(R.id.tv_terminal_comment_like, false);
        } else {
            holder.setVisible(R.id.tv_terminal_comment_like, true);
            holder.setText(R.id.tv_terminal_comment_like, StringUtils.formatWanOrZero(productPreferNum));
        }
        holder.setTypeface(FontManager.fontMedium, R.id.tv_item_product_title);
        holder.setTypeface(FontManager.fontLight, R.id.tv_item_subscribe_scan);
        holder.setTypeface(FontManager.fontLight, R.id.tv_item_subscribe_praise_num);
        holder.setTypeface(FontManager.fontLight, R.id.tv_terminal_comment_like);

        //点赞动画效果
        if ("1".equals(product.getIsLikeFlag())) {
            holder.setVisible(R.id.tv_terminal_comment_like_plus, true);
            ViewAnimationUtil.fadeOutAndHide(holder.getView(R.id.tv_terminal_comment_like_plus));
            // Resetting the flag on product makes the plus sign fade only on the first bind after
            // the flag was set.
            product.setIsLikeFlag("0");
        } else {
            holder.getView(R.id.tv_terminal_comment_like_plus).setVisibility(View.INVISIBLE);
        }
        //偏好
        holder.setOnClickListener(R.id.ll_item_subscribe_prefer, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Clicks do nothing until setListener has been called.
                if (null != listener) {
                    listener.onItemClick(v, product, position);
                }
            }
        });
        //收藏
        holder.setOnClickListener(R.id.rl_item_subscribe_praise, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (null != listener) {
                    listener.onItemClick(v, product, position);
                }
            }
        });
    }

    private ItemClickListener<ProductIntroduceBean> listener;

    public void setListener(ItemClickListener<ProductIntroduceBean> listener) {
        this.listener = listener;
    }
}
