/*
 * Binds one conference entry per row: a title, an optional place, an optional start date in
 * yyyy.MM.dd form, an optional main picture, and a status badge chosen from the first
 * sub-conference's status. Each optional part is shown or hidden on every bind, so a recycled row
 * does not keep the previous entry's values. The badge goes over the picture when there is one and
 * beside the title when there is not.
 */
package net.ralrador.social.modules.homepage.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.MerchantActiveDataBean;

/**
 * 主页->招商大会活动
 */
public class MerchantActiveAdapter extends CommonAdapter<MerchantActiveDataBean> {
    public MerchantActiveAdapter(Context context) {
        super(context, R.layout.activity_merchant_active);
    }

    @Override
    public void convert(ViewHolder viewHolder, MerchantActiveDataBean o, int position) {
        //绑定字体
        viewHolder.setTypeface(AppState.fontMedium, R.id.stv_merchant_title);
        viewHolder.setTypeface(AppState.fontNormal, R.id.tv_merchant_address, R.id.tv_merchant_time);
        // Reset on every bind because only the live and playback cases below turn it back on, and
        // only when the entry has no picture.
        viewHolder.setVisible(R.id.iv_title_merchant_status, false);

        viewHolder.setText(R.id.stv_merchant_title, o.getConName());

        String address = o.getConPlace();
        // The address text and its icon are toggled together, so an empty or invalid place hides
        // both.
        if (StringUtils.isValidString(address)) {
            viewHolder.setVisible(R.id.tv_merchant_address, true);
            viewHolder.setVisible(R.id.iv_merchant_address, true);
            viewHolder.setText(R.id.tv_merchant_address, address);
        } else {
            viewHolder.setVisible(R.id.tv_merchant_address, false);
            viewHolder.setVisible(R.id.iv_merchant_address, false);
        }
        String startTime = o.getConStartTime();
        if (StringUtils.isValidString(startTime)) {
            viewHolder.setVisible(R.id.tv_merchant_time, true);
            viewHolder.setVisible(R.id.iv_merchant_time, true);
            viewHolder.setText(R.id.tv_merchant_time, DateUtils.formatDotDate(startTime, "yyyy.MM.dd"));
        } else {
            viewHolder.setVisible(R.id.tv_merchant_time, false);
            viewHolder.setVisible(R.id.iv_merchant_time, false);
        }

        String image = o.getConMainPicUrl();
        // The same image check is repeated in the status switch to decide which of the two badge
        // views gets the drawable.
        if (StringUtils.isValidString(image)) {
            viewHolder.setVisible(R.id.rl_merchant_pic, true);
            ImageUtils.loadImage(viewHolder.getConvertView().getContext(), (ImageView) viewHolder.getView(R.id.iv_merchant_pic), image);
        } else {
            viewHolder.setVisible(R.id.rl_merchant_pic, false);
        }
        //状态（2直播 3回看 4结束）
        String state = o.getConferenceSubList().get(0).getConferenceStatus();

        // Only the first sub-conference decides the badge, so the sub-list must hold at least one
        // entry. The status string is parsed with 0 as the fallback, and 0 or any code other than
        // 1 to 4 takes the default branch, which hides both markers.
        int stateIndex = AuthorshipIndexUtil.parseIntOrDefault(state, 0);

        switch (stateIndex) {
            // Status 1 hides the badge and the video marker, the same as the default.
            case 1:
                viewHolder.setVisible(R.id.iv_merchant_status, false);
                viewHolder.setVisible(R.id.iv_video_pic, false);
                break;
            // Live and playback both show the video marker and put their drawable on whichever
            // badge view fits the picture check; for example, a live entry with no picture gets
            // the live drawable on the title badge.
            case 2:
                viewHolder.setVisible(R.id.iv_video_pic, true);
                //直播
                if (StringUtils.isValidString(image)) {
                    viewHolder.setVisible(R.id.iv_merchant_status, true);
                    viewHolder.setImageDrawable(R.id.iv_merchant_status, AppUtil.getDrawable(R.drawable.merchant_direct_seeding));
                } else {
                    viewHolder.setVisible(R.id.iv_title_merchant_status, true);
                    viewHolder.setImageDrawable(R.id.iv_title_merchant_status, AppUtil.getDrawable(R.drawable.merchant_direct_seeding));
                }
                break;
            case 3:
                viewHolder.setVisible(R.id.iv_video_pic, true);

                //回看
                if (StringUtils.isValidString(image)) {
                    viewHolder.setVisible(R.id.iv_merchant_status, true);
                    viewHolder.setImageDrawable(R.id.iv_merchant_status, AppUtil.getDrawable(R.drawable.merchant_playback));
                } else {
                    viewHolder.setVisible(R.id.iv_title_merchant_status, true);
                    viewHolder.setImageDrawable(R.id.iv_title_merchant_status, AppUtil.getDrawable(R.drawable.merchant_playback));
                }
                break;
            // Ended entries keep the video marker but get no badge over the picture.
            case 4:
                viewHolder.setVisible(R.id.iv_merchant_status, false);
                viewHolder.setVisible(R.id.iv_video_pic, true);
                //结束
                break;
            default:
                viewHolder.setVisible(R.id.iv_merchant_status, false);
                viewHolder.setVisible(R.id.iv_video_pic, false);
                break;
        }
    }
}
