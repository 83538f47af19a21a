/*
 * Maps a VideoDataListBean's resource show mode to a view type, and the type to a row layout, in
 * the same way as the document list. The difference is that show mode 3 here uses the
 * single-picture article layout rather than a three-picture one.
 */
package net.ralrador.social.modules.adapter.home;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.MultiItemTypeSupport;

import net.ralrador.social.R;
import net.ralrador.social.modules.entity.VideoDataListBean;

public class VideoDataTypeProvider implements MultiItemTypeSupport<VideoDataListBean> {
    @Override
    public int getLayoutId(int type) {
        // The starting value is always replaced, because every case, default included, assigns
        // resId.
        int resId = R.layout.item_home_revision_article;
        switch (type) {
            case 0:
                resId = R.layout.item_home_revision_no_pic;
                break;
            case 1:
                resId = R.layout.item_home_revision_article;
                break;
            case 3:
                resId = R.layout.item_home_revision_article;
                break;
            case 2:
                resId = R.layout.item_home_revision_video;
                break;
            // getItemViewType only returns 0 to 3, so the empty layout is not reached from it.
            default:
                resId = R.layout.layout_default_empty;
                break;
        }
        return resId;
    }

    @Override
    public int getItemViewType(int position, VideoDataListBean bean) {
        //根据资源展示模式返回条目类型
        int layoutTypeIndex = 0;
        // Any show mode other than 1, 2 or 3 yields type 0 and the no-picture layout.
        switch (AuthorshipIndexUtil.toInt(bean.getResourceInfo().getResourceShowMode(), 0)) {
            case 1://文章样式--一张图片
                layoutTypeIndex = 1;
                break;
            case 2://视频
                layoutTypeIndex = 2;
                break;
            case 3:  //文章样式--三张图片
                layoutTypeIndex = 3;
                break;
        }
        return layoutTypeIndex;
    }
}
