/*
 * Binds composite search results into the same item_comm_live rows used for live listings: a
 * divider by position parity, a type label from the resource content type, the highlighted live
 * title, the resource name, the subscribe value and a cover image. setLiveTypeLabel turns the
 * parsed type into text or hides the label. keyword is the only state and is read on each bind.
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
import net.ralrador.social.modules.entity.SearchCompositeResourceBean;

public class SearchLiveAdapter extends CommonAdapter<SearchCompositeResourceBean> {
    private String keyword;

    public SearchLiveAdapter(Context context, String key) {
        super(context, R.layout.item_comm_live);
        setKeyword(key);
    }

    /**
     * Ids 1 to 6 map to fixed labels that are shown; any other id, including the -1 from an
     * unparsable type, leaves the string empty and hides the label. Both outcomes set visibility
     * explicitly since rows are recycled.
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
    public void convert(ViewHolder holder, SearchCompositeResourceBean bean, int position) {
        // Even positions show the left divider and odd the right, so position 0 uses view_div_left
        // and position 1 view_div_right.
        if (position % 2 == 0) {
            holder.setVisible(R.id.view_div_left, true);
            holder.setVisible(R.id.view_div_right, false);
        } else {
            holder.setVisible(R.id.view_div_left, false);
            holder.setVisible(R.id.view_div_right, true);
        }
        holder.setTypeface(FontManager.AppState.fontNormal, R.id.tv_live_type, R.id.tv_live_name, R.id.tv_live_sub, R.id.tv_live_describe);
        // The content type string is parsed with -1 as fallback, which reaches the hidden branch.
        setLiveTypeLabel(holder, AuthorshipIndexUtil.parseInt(bean.getResourceContentType(), -1));
        SimpleEllipseHighLightTextView liveDescribeView = holder.getView(R.id.tv_live_describe);
        liveDescribeView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
        // Only the title gets the keyword highlight; the other text views are plain.
        liveDescribeView.setStrKey(keyword);
        liveDescribeView.setTypeface(FontManager.AppState.fontNormal);
        liveDescribeView.setText(bean.getLiveTitle());
        // tv_live_name shows the resource name, and tv_live_sub below shows the getIsSubscribe
        // value as given.
        holder.setText(R.id.tv_live_name, bean.getResourceName());
        holder.setText(R.id.tv_live_sub, bean.getIsSubscribe());
        // The cover comes from getResourceImageUrl and goes into iv_live_image, with the
        // my_live_list drawable passed to the loader.
        ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(), bean.getResourceImageUrl(), R.drawable.my_live_list, holder.getView(R.id.iv_live_image));
    }

    public void setKeyword(String key) {
        keyword = key;
    }
}
