/*
 * Binds document search results, with DocDataTypeProvider picking one of several row layouts per
 * item. convert first fills the views shared by the layouts (highlighted title, author, type tag,
 * read-state colour, PDF tag) and then branches on holder.getLayoutId() to fill that layout's
 * pictures. Optional views are hidden or shown, and pictures loaded or cleared, on each bind,
 * because a recycled row otherwise keeps the previous item's state. keyword is the only field and
 * is read on each bind; the item list starts empty.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import java.util.ArrayList;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.base.MultiItemCommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.adapter.home.DocDataTypeProvider;
import net.ralrador.social.modules.entity.DocDataListBean;

/**
 * Search results for documents. DocDataTypeProvider picks the row layout, and convert fills
 * whichever views that layout has.
 */
public class RevisionAdapter extends MultiItemCommonAdapter<DocDataListBean> {
    /**
     * Highlight key for every title; a new value applies to rows bound after it is set.
     */
    private String keyword;

    public RevisionAdapter(Context context, String key) {
        // The adapter starts with a fresh empty list.
        super(context, new ArrayList<>(), new DocDataTypeProvider());
        setKeyword(key);
    }

    @Override
    public void convert(ViewHolder holder, DocDataListBean item, int position) {
        // getResourceInfo() is used without a null check here and below, so every item must carry
        // it.
        String contentTitle = item.getResourceInfo().getResourceObjectName();
        // Author views start hidden and are shown again below only when an author name is present.
        holder.setVisible(R.id.iv_resource_author, false);
        holder.setVisible(R.id.tv_resource_author, false);
        SimpleEllipseHighLightTextView contentView = holder.getView(R.id.tv_revision_content_title);
        contentView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
        contentView.setStrKey(keyword);
        contentView.setText(contentTitle);
        contentView.setTypeface(FontManager.AppState.fontMedium);
        // The PDF tag starts hidden and is shown further down only for tpl path "108".
        holder.setVisible(R.id.tv_pagehome_type_lable, false);
        holder.setVisible(R.id.btn_resource_label, false);//设置资源标签未不显示
        holder.setTypeface(FontManager.AppState.fontNormal, R.id.tv_resource_author, R.id.tv_resource_watch_num, R.id.btn_resource_label);
        if (StringUtils.isValidString(item.getResourceInfo().getResourceObjectAuthor())) {
            holder.setVisible(R.id.iv_resource_author, true);
            holder.setVisible(R.id.tv_resource_author, true);
            holder.setText(R.id.tv_resource_author, item.getResourceInfo().getResourceObjectAuthor());
        } else {
            holder.setVisible(R.id.iv_resource_author, false);
            holder.setVisible(R.id.tv_resource_author, false);
        }
        // Browse flag "1" greys the title; any other value, null included, uses the default dark
        // colour.
        if ("1".equals(item.getResourceInfo().getIsBrowse())) {
            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
        } else {
            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_default2));
        }
        //资源标签
        if (StringUtils.isValidString(item.getResourceInfo().getResourceObjectTypeName())) {
            holder.setVisible(R.id.btn_resource_label, true);
            holder.setText(R.id.btn_resource_label, item.getResourceInfo().getResourceObjectTypeName());
        } else {
            holder.setVisible(R.id.btn_resource_label, false);
        }
        // The watch-count views are hidden for every layout.
        holder.setVisible(R.id.iv_resource_watch_num, false);
        holder.setVisible(R.id.tv_resource_watch_num, false);
        // Only an exact "108" shows the tag with the fixed text PDF; because it was hidden above,
        // other items never show a leftover tag.
        if ("108".equals(item.getResourceInfo().getTplPath())) {
            holder.setVisible(R.id.tv_pagehome_type_lable, true);
            holder.setText(R.id.tv_pagehome_type_lable, "PDF");
        }
        // Layouts other than the three listed get only the shared fields set above.
        switch (holder.getLayoutId()) {
            case R.layout.item_home_revision_article:
                holder.setVisible(R.id.iv_revision_video_pic, false);
                //设置图片
                if (item.getResourceInfo().getResourceAttUrlList() != null && item.getResourceInfo().getResourceAttUrlList().size() != 0) {
                    ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic), item.getResourceInfo().getResourceAttUrlList().get(0));
                } else {
                    ((ImageView) holder.getView(R.id.iv_revision_pic)).setImageDrawable(null);
                }
                break;
            // All three pictures are cleared first, so a row that last showed three images and now
            // gets one URL shows only the first.
            case R.layout.item_home_revision_three_pic:
                ((ImageView) holder.getView(R.id.iv_revision_pic_one)).setImageDrawable(null);
                ((ImageView) holder.getView(R.id.iv_revision_pic_two)).setImageDrawable(null);
                ((ImageView) holder.getView(R.id.iv_revision_pic_three)).setImageDrawable(null);
                if (item.getResourceInfo().getResourceAttUrlList() != null) {
                    int picSize = item.getResourceInfo().getResourceAttUrlList().size();
                    // Slots are filled in list order; URLs beyond three are ignored, so five URLs
                    // load indexes 0, 1 and 2, and an empty list leaves all three cleared.
                    if (picSize == 1) {
                        ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic_one), item.getResourceInfo().getResourceAttUrlList().get(0));
                    } else if (picSize == 2) {
                        ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic_one), item.getResourceInfo().getResourceAttUrlList().get(0));
                        ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic_two), item.getResourceInfo().getResourceAttUrlList().get(1));
                    } else if (picSize > 2) {
                        ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic_one), item.getResourceInfo().getResourceAttUrlList().get(0));
                        ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic_two), item.getResourceInfo().getResourceAttUrlList().get(1));
                        ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic_three), item.getResourceInfo().getResourceAttUrlList().get(2));
                    }
                }
                break;
            case R.layout.item_home_revision_video:
                // The play marker is hidden here too, and the content picture follows the same
                // load-or-clear rule as the article layout.
                holder.setVisible(R.id.iv_video_pic, false);
                if (item.getResourceInfo().getResourceAttUrlList() != null && item.getResourceInfo().getResourceAttUrlList().size() != 0) {
                    ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_content_pic), item.getResourceInfo().getResourceAttUrlList().get(0));  //设置图片
                } else {
                    ((ImageView) holder.getView(R.id.iv_revision_content_pic)).setImageDrawable(null);
                }
                break;
        }
    }

    public void setKeyword(String key) {
        keyword = key;
    }
}
