/*
 * Binds video search results, with VideoDataTypeProvider picking the row layout per item. convert
 * fills the shared views first (highlighted title, author, type tag, read-state colour), reads the
 * play time once, then branches on holder.getLayoutId() to fill the thumbnail and duration of the
 * article or video layout. Optional views are hidden or shown, and pictures loaded or cleared, on
 * every bind, since a recycled row keeps the previous item's state. keyword is the only field.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.base.MultiItemCommonAdapter;

import java.util.ArrayList;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.adapter.home.VideoDataTypeProvider;
import net.ralrador.social.modules.entity.VideoDataListBean;

/**
 * Video search results. VideoDataTypeProvider picks the row layout.
 */
public class VideoRevisionAdapter extends MultiItemCommonAdapter<VideoDataListBean> {
    /**
     * Highlight key for every title; a new value applies to rows bound after it is set.
     */
    private String keyword;

    public VideoRevisionAdapter(Context context, String key) {
        // The adapter starts with a fresh empty list.
        super(context, new ArrayList<>(), new VideoDataTypeProvider());
        setKeyword(key);
    }

    @Override
    public void convert(ViewHolder holder, VideoDataListBean item, int position) {
        // getResourceInfo() is used without a null check throughout, so each item must carry it.
        String contentTitle = item.getResourceInfo().getResourceObjectName();
        SimpleEllipseHighLightTextView contentView = holder.getView(R.id.tv_revision_content_title);
        contentView.setHighLightColor(AppUtil.getColor(R.color.text_blue_search));
        contentView.setStrKey(keyword);
        contentView.setText(contentTitle);
        contentView.setTypeface(FontManager.AppState.fontMedium);
        // These four views start hidden; author and type tag come back below when their text is
        // present, while the PDF-style tag stays hidden.
        holder.setVisible(R.id.iv_resource_author, false);
        holder.setVisible(R.id.tv_resource_author, false);
        holder.setVisible(R.id.btn_resource_label, false);
        holder.setVisible(R.id.tv_pagehome_type_lable, false);
        holder.setTypeface(FontManager.AppState.fontNormal, R.id.tv_resource_author, R.id.tv_resource_watch_num, R.id.btn_resource_label);
        if (StringUtils.isValidString(item.getResourceInfo().getResourceObjectAuthor())) {
            holder.setVisible(R.id.iv_resource_author, true);
            holder.setVisible(R.id.tv_resource_author, true);
            holder.setText(R.id.tv_resource_author, item.getResourceInfo().getResourceObjectAuthor());
        } else {
            holder.setVisible(R.id.iv_resource_author, false);
            holder.setVisible(R.id.tv_resource_author, false);
        }
        //资源标签
        if (StringUtils.isValidString(item.getResourceInfo().getResourceObjectTypeName())) {
            holder.setVisible(R.id.btn_resource_label, true);
            holder.setText(R.id.btn_resource_label, item.getResourceInfo().getResourceObjectTypeName());
        } else {
            holder.setVisible(R.id.btn_resource_label, false);
        }
        // "1" greys the title; any other value, null included, uses the default dark colour.
        if ("1".equals(item.getResourceInfo().getIsBrowse())) {
            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
        } else {
            contentView.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_default2));
        }
        holder.setVisible(R.id.iv_resource_watch_num, false);
        holder.setVisible(R.id.tv_resource_watch_num, false);
        // Read once here and used by both layout branches.
        String videoTime = item.getResourceInfo().getPlayTime();
        // Layouts other than these two get only the shared fields set above.
        switch (holder.getLayoutId()) {
            case R.layout.item_home_revision_article:
                holder.setVisible(R.id.tv_pagehome_type_lable, false);
                //设置是否是视频
                if (2 == AuthorshipIndexUtil.parseInt(item.getResourceInfo().getResourceType(), 0)) {
                    holder.setVisible(R.id.iv_revision_video_pic, false);
                } else {
                    holder.setVisible(R.id.iv_revision_video_pic, true);
                }
                //设置图片
                if (item.getResourceInfo().getResourceAttUrlList() != null && item.getResourceInfo().getResourceAttUrlList().size() != 0) {
                    ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_pic), item.getResourceInfo().getResourceAttUrlList().get(0));
                } else {
                    ((ImageView) holder.getView(R.id.iv_revision_pic)).setImageDrawable(null);
                }
                //设置时间
                if (!StringUtils.isBlankOrEmpty(videoTime)) {
                    holder.setText(R.id.tv_revision_video_time, item.getResourceInfo().getPlayTime());
                } else {
                    holder.setText(R.id.tv_revision_video_time, "");
                }

                break;
            case R.layout.item_home_revision_video:
                if (item.getResourceInfo().getResourceAttUrlList() != null && item.getResourceInfo().getResourceAttUrlList().size() != 0) {
                    ImageUtils.loadVideoThumbnail(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_revision_content_pic), item.getResourceInfo().getResourceAttUrlList().get(0));
                } else {
                    ((ImageView) holder.getView(R.id.iv_revision_content_pic)).setImageDrawable(null);
                }
                // The video layout applies the same show-or-clear rule to tv_video_time, tested
                // here with isValidString.
                if (StringUtils.isValidString(videoTime)) {
                    holder.setText(R.id.tv_video_time, videoTime);
                } else {
                    holder.setText(R.id.tv_video_time, "");
                }
                break;
        }
    }

    public void setKeyword(String key) {
        keyword = key;
    }
}
