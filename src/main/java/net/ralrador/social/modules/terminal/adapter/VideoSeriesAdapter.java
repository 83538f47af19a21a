/*
 * Binds the episodes of a video series into RecyclerView rows through HeaderFooterAdapter, showing
 * each name with a highlight for the one playing.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.support.v7.widget.RecyclerView;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.video.VideoSeriesDataBean;

/**
 * 视频连续剧适配器
 */

public class VideoSeriesAdapter extends HeaderFooterAdapter<VideoSeriesDataBean> {

    public VideoSeriesAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
    }

    @Override
    protected void convert(ViewHelper helper, int position, VideoSeriesDataBean item) {
        String resourceName = item.getResourceName();
        String isPlaying = item.getIsPlaying();
        // A flag of "1" marks the playing episode with green text and sets iv_playing to 0
        // (View.VISIBLE). Otherwise the text is default black and the icon is set to 4
        // (View.INVISIBLE), which hides it but keeps its space. A null flag takes the otherwise
        // branch.
        if ("1".equals(isPlaying)) {
            helper.setTextColor(R.id.tv_item_rela_content, AppUtil.getColor(R.color.text_green));
            helper.setVisibility(R.id.iv_playing, 0);
        } else {
            helper.setTextColor(R.id.tv_item_rela_content, AppUtil.getColor(R.color.text_black_default));
            helper.setVisibility(R.id.iv_playing, 4);
        }
        helper.setText(R.id.tv_item_rela_content, resourceName);
        helper.setTypeface(R.id.tv_item_rela_content, AppState.fontNormal);


    }


}
