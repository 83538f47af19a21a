/*
 * Binds DemandBean rows into the same row layout as the plain demand list, adding search-keyword
 * highlighting in the title and an expired badge that takes the place of the publish time. The
 * caller sets the keyword through setKeyword, and convert reads it on every bind and passes it to
 * the title view as its highlight key. Views are fetched from the holder on each bind and cast to
 * specific widget classes, so the layout must hold exactly those classes at these ids or the casts
 * fail.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.EllipsisTextView;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.DemandListBean;

public class HighlightDemandAdapter extends CommonAdapter<DemandBean> {
    /**
     * Starts empty, so titles render without highlight until setKeyword is called.
     */
    private String keyword = "";
    /**
     * Overwritten on each convert call, so it only holds the resource info of the row bound most
     * recently.
     */
    private DemandListBean resourceInfo;

    public HighlightDemandAdapter(Context context) {
        super(context, R.layout.activity_fragment_branddynamic);
    }

    @Override
    public void convert(ViewHolder holder, DemandBean bean, int position) {
        resourceInfo = bean.getResourceInfo();
        String numR = resourceInfo.getReviewNum();
        TextView commentView = (TextView) holder.getView(R.id.tv_item_branddynamic_comment);
        SimpleEllipseTextView authTV = (SimpleEllipseTextView) holder.getView(R.id.tv_resource_author);
        SimpleEllipseHighLightTextView titleTV = (SimpleEllipseHighLightTextView) holder.getView(R.id.tv_item_branddynamic_title);
        TextView timeTV = (TextView) holder.getView(R.id.tv_item_branddynamic_time);
        Button pastDueBtn = (Button) holder.getView( R.id.btn_item_branddynamic_past_due);
        // Same id as timeTV, so both names point to one view; the text set through timeTV is what
        // the expired check below shows or hides.
        TextView  timeView = (TextView) holder.getView( R.id.tv_item_branddynamic_time);

        if (StringUtils.isZeroOrEmpty(numR)) {
            commentView.setVisibility(View.GONE);
        } else {
            // Unlike the plain demand adapter, the raw count string is shown without formatting.
            commentView.setText(numR);
            commentView.setVisibility(View.VISIBLE);
            commentView.setTypeface(AppState.fontLight);
        }
        authTV.setTypeface(AppState.fontLight); // 作者
        titleTV.setTypeface(AppState.fontMedium); // 标题
        timeTV.setTypeface(AppState.fontNormal);

        authTV.setText(bean.getAuthInfo().getAuthName());
        titleTV.setText(resourceInfo.getResourceObjectName());

        // The highlight color and key are applied only for a non-blank keyword. Otherwise the key
        // is cleared.
        if(!StringUtils.isBlankOrEmpty(keyword)){
            titleTV.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
            titleTV.setStrKey(keyword);
        } else {
            // Clearing the key matters because a recycled title view would otherwise keep
            // highlighting the previous keyword.
            titleTV.setStrKey("");
        }

        timeTV.setText(DateUtils.formatTimeAgo(resourceInfo.getPublishTime()));


        if ("1".equals(resourceInfo.getIsBrowse())) {
            titleTV.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
        } else {
            titleTV.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_default2));
        }

        // An isExpired of "1" swaps the publish time for the past-due button; anything else,
        // including null, shows the time and hides the button.
        if ("1".equals(resourceInfo.getIsExpired())) {
            pastDueBtn.setVisibility(View.VISIBLE);
            timeView.setVisibility(View.GONE);
        } else {
            pastDueBtn.setVisibility(View.GONE);
            timeView.setVisibility(View.VISIBLE);
        }

        List<String> imgUrls = resourceInfo.getResourceAttUrlList();
        // The image is hidden when CollectionUtil.isEmpty accepts the list; otherwise the first
        // URL is loaded through the shared ImageLoader instance, with no blank-URL check like the
        // one in the plain adapter.
        if (CollectionUtil.isEmpty(imgUrls)) {
            holder.getView(R.id.iv_item_branddynamic).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.iv_item_branddynamic).setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(mContext, imgUrls.get(0), ((ImageView)holder.getView(R.id.iv_item_branddynamic)));
        }

        String mlAbel = resourceInfo.getResourceObjectPropertyText();

        if (StringUtils.isValidString(mlAbel)) {
            holder.getView(R.id.ll_item_branddynamic_label).setVisibility(View.VISIBLE);
            ((EllipsisTextView)holder.getView(R.id.iv_item_label_1)).setText(mlAbel);
            ((EllipsisTextView)holder.getView(R.id.iv_item_label_1)).setTypeface(AppState.fontLight);
        } else {
            holder.getView(R.id.ll_item_branddynamic_label).setVisibility(View.GONE);
        }

    }

    /**
     * Only rows bound afterwards see the new keyword, so the caller has to refresh the list for
     * visible rows to pick it up.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
