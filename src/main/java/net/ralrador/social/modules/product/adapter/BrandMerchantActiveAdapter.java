/*
 * Binds one row of a brand's merchant activity list, reading every value from the bean's recommend
 * resource. Each bind first hides the three status badges. It then shows the place, time and
 * picture views only when their strings are valid. Last, it picks a status badge from the first
 * entry of the resource's sub list. Every view that one branch sets is also set by the opposite
 * branch, so a recycled row keeps nothing from the item it showed before.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.BrandMerchantActiveDataBean;

/**
 * Uses the single row layout activity_merchant_active for every item.
 */
public class BrandMerchantActiveAdapter extends CommonAdapter<BrandMerchantActiveDataBean> {

    public BrandMerchantActiveAdapter(Context context) {
        super(context, R.layout.activity_merchant_active);
    }

    @Override
    public void convert(ViewHolder holder, BrandMerchantActiveDataBean bean, int position) {

        // The title uses the medium font, and the address and time use the normal font.
        holder.setTypeface(FontManager.fontMedium, new int[]{R.id.stv_merchant_title});
        holder.setTypeface(FontManager.fontNormal, new int[]{R.id.tv_merchant_address, R.id.tv_merchant_time});


        // The status badges are reset up front. If the sub list is missing or empty, the switch
        // below never runs, and these badges stay hidden instead of showing what a recycled row
        // last displayed.
        holder.setVisible(R.id.iv_title_merchant_status, false);
        holder.setVisible(R.id.iv_merchant_status, false);
        holder.setVisible(R.id.iv_video_pic, false);

        //标题
        holder.setText(R.id.stv_merchant_title, bean.getRecommendResource().getResourceName());

        //地点
        if (StringUtils.isValidString(bean.getRecommendResource().getResourcePlace())) {
            // The address text and its icon are always shown or hidden together.
            holder.setVisible(R.id.tv_merchant_address, true);
            holder.setVisible(R.id.iv_merchant_address, true);
            holder.setText(R.id.tv_merchant_address, bean.getRecommendResource().getResourcePlace());
        } else {
            holder.setVisible(R.id.tv_merchant_address, false);
            holder.setVisible(R.id.iv_merchant_address, false);
        }

        //会议时间
        if (StringUtils.isValidString(bean.getRecommendResource().getResourceTime())) {
            holder.setVisible(R.id.tv_merchant_time, true);
            holder.setVisible(R.id.iv_merchant_time, true);
            // The resource time is reformatted with the pattern yyyy.MM.dd before display. An
            // invalid string hides both the text and its icon.
            holder.setText(R.id.tv_merchant_time, DateUtils.formatDotDate(bean.getRecommendResource().getResourceTime(),"yyyy.MM.dd"));
        } else {
            holder.setVisible(R.id.tv_merchant_time, false);
            holder.setVisible(R.id.iv_merchant_time, false);
        }

        //图片
        String mVideoImg = bean.getRecommendResource().getResourceLogoUrl();
        // mVideoImg decides two things: whether the picture block is shown, and later in the
        // status switch, whether a badge goes over the picture or beside the title.
        if (StringUtils.isValidString(mVideoImg)) {
            holder.setVisible(R.id.rl_merchant_pic, true);
            ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_merchant_pic), mVideoImg);
        } else {
            holder.setVisible(R.id.rl_merchant_pic, false);
        }

        //会议状态
        if (bean.getRecommendResource() != null && bean.getRecommendResource().getResourceSubList() != null && bean.getRecommendResource().getResourceSubList().size() != 0) {

            // Only the first sub-list entry's conference status is read. Any parsed value other
            // than 1 to 4 falls to the default case, which hides the badge and the video icon.
            int conferenceStatus = AuthorshipIndexUtil.parseInt(bean.getRecommendResource().getResourceSubList().get(0).getConferenceStatus(),0);

            switch (conferenceStatus) {

                case 1:
                    holder.setVisible(R.id.iv_merchant_status, false);
                    holder.setVisible(R.id.iv_video_pic, false);
                    break;
                // Case 2 with a logo URL puts the merchant_direct_seeding badge on
                // iv_merchant_status, over the picture. Without a logo URL the picture block is
                // hidden, so the same badge goes on iv_title_merchant_status next to the title,
                // and the early break skips the picture badge.
                case 2:
                    holder.setVisible(R.id.iv_video_pic, true);
                    if (!StringUtils.isValidString(mVideoImg)) {
                        holder.setVisible(R.id.iv_title_merchant_status, true);
                        holder.setImageDrawable(R.id.iv_title_merchant_status, AppUtil.getDrawable(R.drawable.merchant_direct_seeding));
                        break;
                    }
                    holder.setVisible(R.id.iv_merchant_status, true);
                    holder.setImageDrawable(R.id.iv_merchant_status, AppUtil.getDrawable(R.drawable.merchant_direct_seeding));
                    break;
                // Case 3 makes the same placement choice as case 2, but uses the merchant_playback
                // drawable.
                case 3:
                    holder.setVisible(R.id.iv_video_pic, true);
                    if (!StringUtils.isValidString(mVideoImg)) {
                        holder.setVisible(R.id.iv_title_merchant_status, true);
                        holder.setImageDrawable(R.id.iv_title_merchant_status, AppUtil.getDrawable(R.drawable.merchant_playback));
                        break;
                    }
                    holder.setVisible(R.id.iv_merchant_status, true);
                    holder.setImageDrawable(R.id.iv_merchant_status, AppUtil.getDrawable(R.drawable.merchant_playback));
                    break;
                // Case 4 shows only the video icon, with no status badge.
                case 4:
                    holder.setVisible(R.id.iv_merchant_status, false);
                    holder.setVisible(R.id.iv_video_pic, true);
                    break;

                default:
                    holder.setVisible(R.id.iv_merchant_status, false);
                    holder.setVisible(R.id.iv_video_pic, false);
                    break;

            }
        }

    }
}
