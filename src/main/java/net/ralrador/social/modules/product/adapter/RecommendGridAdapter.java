/*
 * Shows one page of a recommendation grid, either products at 3 cells per page or brands at 4. The
 * constructor used decides which list is filled. page is the zero-based page index and pageSize is
 * the page count; together they decide how many cells getCount reports. Positions are offset by
 * page*3 or page*4 into the full list. getView inflates the product or brand cell, then binds the
 * title, the icon and, for brands, a badge.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.RecommendBrandListBean;
import net.ralrador.social.modules.entity.RecommendProductListBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;

/**
 * 推荐列表
 */

public class RecommendGridAdapter extends BaseAdapter {

    private Context context;
    private List<RecommendProductListBean> productList;
    private List<RecommendBrandListBean> brandList;
    private boolean isBrand;
    private int page;
    private int pageSize;
    private int itemCount;

    public RecommendGridAdapter(Context context, List<RecommendProductListBean> recommendList, boolean isBrand, int page, int pageSize) {
        this.context = context;
        this.productList = recommendList;
        this.isBrand = isBrand;
        this.page = page;
        this.pageSize = pageSize;
        // itemCount is taken once here, so items added to the list later do not change getCount.
        itemCount = this.productList.size();
    }

    /**
     * Both list parameters erase to List, so the trailing int keeps this signature distinct from
     * the product constructor; the body does not read it. Only brandList is set here and
     * productList stays null, so the brand branches are the ones that read data.
     */
    public RecommendGridAdapter(Context context, List<RecommendBrandListBean> recommendBrandList, boolean isBrand, int page, int pageSize, int type) {
        this.context = context;
        this.brandList = recommendBrandList;
        this.isBrand = isBrand;
        this.page = page;
        this.pageSize = pageSize;
        itemCount = this.brandList.size();
    }

    @Override
    public int getCount() {
        // For brands with itemCount 10, pageSize 3 and page 2: page+1 is 3, which is >= 3, and 10
        // % 4 is 2, so 2 cells are shown. Page 0 shows 4. For products with itemCount 7 on last
        // page 2, 7 % 3 gives 1 cell. With 6 items the last page shows 3, and with 2 items every
        // page shows 2.
        int recomm_size = 4;
        if (isBrand) {
            if (itemCount < 4) {
                recomm_size = itemCount;
            } else if ((page + 1) >= pageSize && itemCount % 4 != 0) {
                recomm_size = itemCount % 4;
            }
        } else {
            if (itemCount < 3) {
                recomm_size = itemCount;
            } else if ((page + 1) < pageSize) {
                recomm_size = 3;
            } else if (itemCount % 3 == 0) {
                recomm_size = 3;
            } else {
                recomm_size = itemCount % 3;
            }
        }
        return recomm_size;
    }

    @Override
    public Object getItem(int i) {
        if (isBrand) {
            // The offset maps a page-local cell to the full list. Brand cell 1 on page 2 reads
            // index 2*4+1 = 9.
            return brandList.get(page * 4 + i);
        }
        return productList.get(page * 3 + i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the page-local position, so it repeats across pages.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        RecommendGridViewHolder holder;
        if (convertView == null) {
            holder = new RecommendGridViewHolder();
            if (isBrand) {
                convertView = View.inflate(context, R.layout.item_product_recom_brand, null);
            } else {
                convertView = View.inflate(context, R.layout.item_product_recommend, null);
            }
            convertView.setTag(holder);
        } else {
            holder = (RecommendGridViewHolder) convertView.getTag();
        }

        // The views are looked up again on every bind, so the holder only caches the references
        // until the next call.
        holder.titleView = convertView.findViewById(R.id.tv_recomment_brand);
        holder.titleView.setTypeface(FontManager.fontNormal);
        holder.iconView = convertView.findViewById(R.id.iv_recomment_brand_icon);
        holder.badgeView = convertView.findViewById(R.id.iv_product_tlv_v);
        holder.layout = convertView.findViewById(R.id.rl_product_onclink);

        String title = "";
        String url = "";
        if (isBrand) {
            RecommendBrandListBean bean = this.brandList.get(page * 4 + i);
            RecommendResourceBean recommendResource = bean.getRecommendResource();
            String imageResource = "";
            if (recommendResource != null) {
                title = recommendResource.getResourceName();
                url = bean.getRecommendResourceAttachmentLogo();
                imageResource = recommendResource.getResourceState();
            }
            // The badge shows only when the resource state is "1". A null resource leaves
            // imageResource empty, so the badge is hidden.
            if ("1".equals(imageResource)) {
                holder.badgeView.setVisibility(View.VISIBLE);
            } else {
                holder.badgeView.setVisibility(View.GONE);
            }
            ImageUtils.loadProductImage80(context, holder.iconView, url);
        } else {
            // This guard keeps a product index past the end of the list from being read. In that
            // case the title stays empty and no image is loaded.
            if (productList.size() > page*3 + i) {
                RecommendProductListBean bean = this.productList.get(page * 3 + i);
                RecommendResourceBean recommendResource = bean.getRecommendResource();
                if (recommendResource != null) {
                    title = recommendResource.getResourceName();
                    url = bean.getRecommendResourceAttachmentLogo();
                }
            }
            if(productList.size() > page * 3 + i){
                ImageUtils.loadProductImage120(context, holder.iconView, url);
            }
        }
        // Set last so that both branches share one text update; an empty title clears text left on
        // a recycled cell.
        holder.titleView.setText(title);

        return convertView;
    }


    class RecommendGridViewHolder {
        TextView titleView;
        ImageView iconView;
        ImageView badgeView;
        RelativeLayout layout;
    }
}
