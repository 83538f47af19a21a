/*
 * Binds each DemandBean to a row of the activity_fragment_branddynamic layout for a RecyclerView,
 * reading almost everything from the bean's resource info and the author name from its auth info.
 * convert runs once per bound row and sets each view on both branches of every check, so a
 * recycled row does not keep state from a bean bound earlier. The counts, the first attachment
 * image and the property label are each hidden when their value is absent.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.DemandBean;

public class DemandAdapter extends CommonAdapter<DemandBean> {
    /**
     * Kept for the image loader call in convert.
     */
    private Context context;
    public DemandAdapter(Context context) {
        super(context, R.layout.activity_fragment_branddynamic);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, DemandBean bean, int position) {
        // The review count is hidden when StringUtils.isZeroOrEmpty accepts it; otherwise it is
        // shown through StringUtils.formatWan in the light font.
        String numR = bean.getResourceInfo().getReviewNum();
        if (StringUtils.isZeroOrEmpty(numR)) {
            holder.setVisible(R.id.tv_item_branddynamic_comment, false);
        } else {
            holder.setVisible(R.id.tv_item_branddynamic_comment,true);
            holder.setText(R.id.tv_item_branddynamic_comment, StringUtils.formatWan(numR));
            holder.setTypeface(AppState.fontLight,R.id.tv_item_branddynamic_comment);
        }

        // The browse count and its scan icon are shown or hidden together, so the icon never
        // appears without a number.
        String numb = bean.getResourceInfo().getBrowseNum();
        if (StringUtils.isZeroOrEmpty(numb)) {
            holder.setVisible(R.id.tv_item_branddynamic_look,false);
            holder.setVisible(R.id.iv_item_branddynamic_scan,false);
        } else {
            holder.setVisible(R.id.tv_item_branddynamic_look,true);
            holder.setVisible(R.id.iv_item_branddynamic_scan,true);
            holder.setText(R.id.tv_item_branddynamic_look,StringUtils.formatWan(numb));
            holder.setTypeface(AppState.fontLight,R.id.tv_item_branddynamic_look);
        }
        holder.setText(R.id.tv_resource_author,bean.getAuthInfo().getAuthName());
        holder.setTypeface(AppState.fontLight,R.id.tv_resource_author);
        holder.setText(R.id.tv_item_branddynamic_title,bean.getResourceInfo().getResourceObjectName());
        holder.setTypeface(AppState.fontMedium, R.id.tv_item_branddynamic_title);
        holder.setText(R.id.tv_item_branddynamic_time,DateUtils.formatTimeAgo(bean.getResourceInfo().getPublishTime()));
        holder.setTypeface(AppState.fontNormal, R.id.tv_item_branddynamic_time);

        // Only the exact string "1" greys the title; any other value, null included, gives the
        // default black.
        if ("1".equals(bean.getResourceInfo().getIsBrowse())) {
            holder.setTextColorRes(R.id.tv_item_branddynamic_title, R.color.text_gray_default);
        } else {
            holder.setTextColorRes(R.id.tv_item_branddynamic_title, R.color.text_black_default2);
        }

        // Only the first attachment URL is shown; a null or empty list, or a first URL that
        // StringUtils.isBlankOrEmpty accepts, hides the image instead of loading it.
        List<String> imgUrls = bean.getResourceInfo().getResourceAttUrlList();
        if (imgUrls == null || imgUrls.size() == 0) {
            holder.setVisible(R.id.iv_item_branddynamic, false);
        } else {
            String imgUrl = imgUrls.get(0);
            if (StringUtils.isBlankOrEmpty(imgUrl)) {
                holder.setVisible(R.id.iv_item_branddynamic, false);
            } else {
                holder.setVisible(R.id.iv_item_branddynamic,true);
                ImageUtils.loadBigImage(context, ((ImageView)holder.getView(R.id.iv_item_branddynamic)), imgUrl);
            }
        }

        // The label container, not just the text view, is toggled, so the whole label block
        // disappears when StringUtils.isValidString rejects the text.
        String mlAbel = bean.getResourceInfo().getResourceObjectPropertyText();
        if (StringUtils.isValidString(mlAbel)) {
            holder.setVisible(R.id.ll_item_branddynamic_label, true);
            holder.setText(R.id.iv_item_label_1, mlAbel);
            holder.setTypeface(AppState.fontLight, R.id.iv_item_label_1);
        } else {
            holder.setVisible(R.id.ll_item_branddynamic_label, false);
        }

    }
}
