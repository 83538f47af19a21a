/*
 * Binds the user's own live streams into item_comm_my_lives rows, choosing the status indicator
 * from the live state and the constructor's view mode. convert sets dividers and fonts, then
 * updateLiveStateView decides which of the text view tv_live_type and the icon iv_live_type is
 * visible, and then the countdown text, title, raw start time, online count and cover are written.
 * viewMode is fixed at construction and only changes how state 1 is shown.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;

public class MyLiveAdapter extends CommonAdapter<MobileLiveListDataBean> {
    /**
     * Only ever compared against 0, so every non-zero mode behaves the same.
     */
    int viewMode;

    public MyLiveAdapter(Context context, int mode) {
        super(context, R.layout.item_comm_my_lives);
        this.viewMode = mode;
    }

    /**
     * State 1 shows the countdown text in mode 0 and the reservation icon otherwise; states 2, 3
     * and 4 show the icon with their own drawable; state 5 and any unknown state, including the -1
     * from an unparsable string, hide both views. Both views are set in every branch since rows
     * are recycled. Example: state "3" shows the living icon with the text hidden.
     */
    private void updateLiveStateView(ViewHolder holder, int liveState) {
        switch (liveState) {
            case 1:
                if (viewMode == 0) {
                    holder.setVisible(R.id.tv_live_type, true);
                    holder.setVisible(R.id.iv_live_type, false);
                } else {
                    holder.setVisible(R.id.tv_live_type, false);
                    holder.setVisible(R.id.iv_live_type, true);
                }
                ImageView imageView1 = holder.getView(R.id.iv_live_type);
                imageView1.setImageResource(R.drawable.my_live_reservation);
                break;
            case 2:
                holder.setVisible(R.id.iv_live_type, true);
                holder.setVisible(R.id.tv_live_type, false);
                ImageView imageView2 = holder.getView(R.id.iv_live_type);
                imageView2.setImageResource(R.drawable.live_state_not_start);
                break;
            case 3:
                holder.setVisible(R.id.iv_live_type, true);
                holder.setVisible(R.id.tv_live_type, false);
                ImageView imageView3 = holder.getView(R.id.iv_live_type);
                imageView3.setImageResource(R.drawable.my_live_living);
                break;
            case 4:
                holder.setVisible(R.id.iv_live_type, true);
                holder.setVisible(R.id.tv_live_type, false);
                ImageView imageView4 = holder.getView(R.id.iv_live_type);
                imageView4.setImageResource(R.drawable.my_live_ending);
                break;
            case 5:
                holder.setVisible(R.id.tv_live_type, false);
                holder.setVisible(R.id.iv_live_type, false);
                break;
            default:
                holder.setVisible(R.id.tv_live_type, false);
                holder.setVisible(R.id.iv_live_type, false);
                break;
        }
    }

    @Override
    public void convert(ViewHolder holder, MobileLiveListDataBean bean, int position) {
        // Even positions show the left divider and odd the right, so position 2 uses view_div_left
        // and position 3 view_div_right.
        if (position % 2 == 0) {
            holder.setVisible(R.id.view_div_left, true);
            holder.setVisible(R.id.view_div_right, false);
        } else {
            holder.setVisible(R.id.view_div_left, false);
            holder.setVisible(R.id.view_div_right, true);
        }
        holder.setTypeface(FontManager.AppState.fontNormal, R.id.tv_live_describe);
        holder.setTypeface(FontManager.AppState.fontLight, R.id.tv_my_live_time, R.id.tv_my_live_people_count);

        // -1 is the fallback for a state that does not parse, which falls into the branch hiding
        // both indicators.
        updateLiveStateView(holder, AuthorshipIndexUtil.parseInt(bean.getLiveState(), -1));

        String liveTime = bean.getLiveStartTime();
        // The countdown text goes into tv_live_type for every state, but it is visible only where
        // state 1 in mode 0 showed that view. Without a start time the view's text is cleared.
        if (StringUtils.isValidString(liveTime)) {
            holder.setText(R.id.tv_live_type, DateUtils.formatTimeUntilStart(liveTime));
        } else {
            holder.setText(R.id.tv_live_type, "");
        }
        holder.setText(R.id.tv_live_describe, bean.getLiveTitle());
        // The start time appears twice: as a countdown in tv_live_type above and here as the raw
        // string.
        holder.setText(R.id.tv_my_live_time, bean.getLiveStartTime());
        holder.setText(R.id.tv_my_live_people_count, bean.getOnlineNum());

        // The cover comes from getAttUrl and goes into iv_live_image, with the my_live_list
        // drawable passed to the loader.
        ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(), bean.getAttUrl(), R.drawable.my_live_list, holder.getView(R.id.iv_live_image));
    }
}
