/*
 * Chooses a row layout for each DocDataListBean from its resource show mode. getItemViewType turns
 * the mode into a view type from 0 to 3, and getLayoutId turns that type into a layout resource.
 * The numbers in the two switches must stay in step for each type to find its layout.
 */
package net.ralrador.social.modules.adapter.home;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.MultiItemTypeSupport;

import net.ralrador.social.R;
import net.ralrador.social.modules.entity.DocDataListBean;

public class DocDataTypeProvider implements MultiItemTypeSupport<DocDataListBean> {
    @Override
    public int getLayoutId(int type) {
        switch (type) { //type与getItemViewType返回的值对应
            case 0://文章样式--无图
                return R.layout.item_home_revision_no_pic;
            case 1://文章样式--一张图片
                return R.layout.item_home_revision_article;
            case 2://视频样式
                return R.layout.item_home_revision_video;
            case 3://文章样式--三张图片
                return R.layout.item_home_revision_three_pic;
            // getItemViewType only returns 0 to 3, so this branch is not reached from it.
            default:
                return R.layout.layout_default_empty;
        }
    }

    @Override
    public int getItemViewType(int position, DocDataListBean bean) {
        //根据资源展示模式返回条目类型
        int layoutTypeIndex = 0;
        // Show mode 1, 2 or 3 passes straight through as the type. Any other value, 0 included,
        // leaves type 0, which gives the layout without pictures.
        switch (AuthorshipIndexUtil.toInt(bean.getResourceInfo().getResourceShowMode(), 0)) {
            case 1://文章样式--一张图片
                layoutTypeIndex = 1;
                break;
            case 2://视频样式
                layoutTypeIndex = 2;
                break;
            case 3:  //文章样式--三张图片
                layoutTypeIndex = 3;
                break;
        }
        return layoutTypeIndex;
    }
}
