/*
 * Picks a home-feed row layout by building a numeric view type from a HomePageObjectBean's string
 * fields, then matching that number against fixed code lists. getItemViewType joins digits:
 * recommend type, resource type and show mode, or for ads the recommend type plus the ad link's
 * scene parameter. getLayoutId compares the result with its lists. A new combination must be added
 * to one of the lists, or it falls through to the label layout.
 */
package net.ralrador.social.modules.adapter.home;

import com.daldaro.commonadapter.MultiItemTypeSupport;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.modules.entity.HomePageObjectBean;

public class HomePageItemTypeProvider implements MultiItemTypeSupport<HomePageObjectBean> {


    @Override
    public int getLayoutId(int type) {

        // In these four lists the last digit of a code is the show mode. For example, recommend
        // type 1, resource type 1 and show mode 1 join to 111, which gives the single-picture
        // article layout. Show mode 2 instead gives 112 and the video layout.
        if (type == 111 || type == 121 || type == 1501 || type == 1521 || type == 311 || type == 321 || type == 3501 || type == 3521
                || type == 5521 || type == 5501 || type == 511 || type == 521) {
            return R.layout.item_home_revision_article;
        } else if (type == 112 || type == 122 || type == 1502 || type == 1522 || type == 312 || type == 322 || type == 3502 || type == 3522
                || type == 5502 || type == 5522 || type == 512 || type == 522) {
            return R.layout.item_home_revision_video;
        } else if (type == 120 || type == 1500 || type == 3500 || type == 1520 || type == 3520 || type == 320 || type == 5500 || type == 5520 || type == 520 || type == 110 || type == 310 || type == 510) {
            return R.layout.item_home_revision_no_pic;
        } else if (type == 123 || type == 1503 || type == 1523 || type == 523 || type == 3503 || type == 5503 || type == 3523 || type == 323 || type == 5523) {
            return R.layout.item_home_revision_three_pic;
        } else if (type == 24 || type == 23) {
            return R.layout.item_home_revision_expand;
        } else if (type == 4 || type == 6) {
            return R.layout.item_home_more_label;
        } else {
            return R.layout.item_home_more_label;
        }
    }


    @Override
    public int getItemViewType(int position, HomePageObjectBean bean) {
        //根据推荐类型、资源类型和展示模式拼接条目类型
        switch (bean.getRecommendType()) {
            case "2":  //广告类型资源
                // Ads take the scene value from the query of the ad link. Recommend type 2 with
                // scene 3 joins to 23, which is the expand layout.
                Map<String, Object> paramsMap = StringUtils.parseQueryMap(bean.getAdInfo().getLinkUrl());
                String scene = StringUtils.getCleanMapValue(paramsMap, "scene");
                return Integer.parseInt(bean.getRecommendType() + scene);
            case "4":
                return Integer.parseInt(bean.getRecommendType());
            case "6":
                return Integer.parseInt(bean.getRecommendType());
            default:
                // Blank parts are skipped, so the remaining digits close up. The joined text must
                // still parse as an int; an empty or non-numeric result makes Integer.parseInt
                // throw NumberFormatException.
                String layoutTypeIndex = "";
                if (!StringUtils.isBlankOrEmpty(bean.getRecommendType())) {
                    layoutTypeIndex += bean.getRecommendType();
                }
                if (!StringUtils.isBlankOrEmpty(bean.getResourceInfo().getResourceType())) {
                    layoutTypeIndex += bean.getResourceInfo().getResourceType();
                }
                if (!StringUtils.isBlankOrEmpty(bean.getResourceInfo().getResourceShowMode())) {
                    layoutTypeIndex += bean.getResourceInfo().getResourceShowMode();
                }
                return Integer.parseInt(layoutTypeIndex);
        }
    }

}
