/*
 * Shows recommended products in a grid. Each cell has the resource name and a logo loaded through
 * ImageUtils.loadProductImage120. At most six cells appear however long the list is, and a product
 * with no recommend resource shows an empty name.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.modules.entity.RecommendProductListBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;

public class RecommendProductAdapter extends BaseAdapter {


    private Context context;
    private List<RecommendProductListBean> products;


    public RecommendProductAdapter(Context context, List<RecommendProductListBean> datas) {
        this.context = context;
        this.products = datas;
    }

    @Override
    public int getCount() {
        // Caps the count at six: nine products give 6 cells and four give 4, so positions above 5
        // are never requested.
        return products.size() < 6 ? products.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ProductBrandHolder holder;
        if (convertView == null) {
            holder = new ProductBrandHolder();
            View rowView = View.inflate(context, R.layout.item_product_brand_hot_product, null);
            convertView = rowView;
            convertView.setTag(holder);

        } else {//重用convertView，提升GridView效率
            holder = (ProductBrandHolder) convertView.getTag();
        }
        holder.nameView = (TextView) convertView.findViewById(R.id.tv_recomment_brand);

        holder.logoView = (ImageView) convertView.findViewById(R.id.iv_recomment_brand_icon);

        //赋值
        RecommendResourceBean mihoo = products.get(position).getRecommendResource();

        String logo = products.get(position).getRecommendResourceAttachmentLogo();
        // A null recommend resource gives an empty name instead of a crash. The logo URL is read
        // from the product bean itself, not from the resource.
        String content = mihoo == null ? "" : mihoo.getResourceName();

        holder.nameView.setText(content);

        ImageUtils.loadProductImage120(context, holder.logoView, logo);

        return convertView;
    }

    class ProductBrandHolder {
        TextView nameView;
        ImageView logoView;
    }

}
