/*
 * Binds live-stream entries into item_comm_live rows: a divider on the left or right by position
 * parity, a type label from the numeric live type, the title with the keyword highlighted, the
 * host name, the online count and a cover image. convert calls setLiveTypeLabel once per bind
 * before filling the text views. keyword is the only state and is read on each bind.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;

public class LiveAdapter extends CommonAdapter<MobileLiveListDataBean> {
    private String keyword;

    public LiveAdapter(Context context, String key) {
        super(context, R.layout.item_comm_live);
        setKeyword(key);
    }

    /**
     * Ids 1 to 6 each map to a fixed label that is shown; any other id, including the -1 convert
     * passes when the type does not parse, leaves liveTypeStr empty so the label is hidden.
     * Visibility is set in both outcomes because the row view may come back from a previous item.
     */
    private void setLiveTypeLabel(ViewHolder holder, int liveTypeId) {
        String liveTypeStr = "";
        switch (liveTypeId) {
            case 1:
                liveTypeStr = "手术直播";
                break;
            case 2:
                liveTypeStr = "学术会议";
                break;
            case 3:
                liveTypeStr = "产品推荐";
                break;
            case 4:
                liveTypeStr = "器械操作";
                break;
            case 5:
                liveTypeStr = "手术解说";
                break;
            case 6:
                liveTypeStr = "病例讨论";
                break;
            default:
                holder.setVisible(R.id.tv_live_type, false);
                break;
        }
        if (StringUtil.isValid(liveTypeStr)) {
            holder.setText(R.id.tv_live_type, liveTypeStr);
            holder.setVisible(R.id.tv_live_type, true);
        } else {
            holder.setVisible(R.id.tv_live_type, false);
        }
    }

    @Override
    public void convert(ViewHolder holder, MobileLiveListDataBean bean, int position) {
        // Even positions show the left divider, odd the right: position 4 shows view_div_left,
        // position 5 view_div_right. Both views are set each time since recycled rows keep their
        // old visibility.
        if (position % 2 == 0) {
            holder.setVisible(R.id.view_div_left, true);
            holder.setVisible(R.id.view_div_right, false);
        } else {
            holder.setVisible(R.id.view_div_left, false);
            holder.setVisible(R.id.view_div_right, true);
        }
        holder.setTypeface(FontManager.AppState.fontNormal, R.id.tv_live_type, R.id.tv_live_name, R.id.tv_live_sub, R.id.tv_live_describe);
        // -1 is given as the fallback for a live type that is not a number, which lands in the
        // hidden branch.
        setLiveTypeLabel(holder, AuthorshipIndexUtil.parseInt(bean.getLiveType(), -1));
        SimpleEllipseHighLightTextView liveDescribeView = holder.getView(R.id.tv_live_describe);
        liveDescribeView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
        // Only the title gets the keyword highlight; the name and online count are plain text.
        liveDescribeView.setStrKey(keyword);
        liveDescribeView.setTypeface(FontManager.AppState.fontNormal);
        liveDescribeView.setText(bean.getLiveTitle());
        // getAuthInfo() is dereferenced directly, so each bean must carry auth info.
        holder.setText(R.id.tv_live_name, bean.getAuthInfo().getAuthName());
        holder.setText(R.id.tv_live_sub, bean.getOnlineNum());
        // The cover comes from getAttUrl and goes into iv_live_image, with the my_live_list
        // drawable passed to the loader.
        ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(), bean.getAttUrl(), R.drawable.my_live_list, holder.getView(R.id.iv_live_image));
    }

    public void setKeyword(String key) {
        keyword = key;
    }
}
