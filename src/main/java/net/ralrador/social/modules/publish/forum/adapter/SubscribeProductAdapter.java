/*
 * Binds ProductDataBean entries into product tiles with a name, a logo, a circular background and
 * a subscribe marker that follows each bean's isSelect flag. Unlike SelectableProductAdapter, it
 * registers no click handling, so this adapter does not report taps on the tiles.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.ProductDataBean;

public class SubscribeProductAdapter extends CommonAdapter<ProductDataBean> {

    private Context context;
    /**
     * Starts true and nothing in this class changes it, so the marker is always shown here.
     */
    private boolean subscribeEnabled = true;

    public SubscribeProductAdapter(Context context) {
        super(context, R.layout.item_all_product_content);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ProductDataBean bean, int position) {
        String imgUrl = bean.getResourceAttachmentLogo();
        holder.setText(R.id.tv_all_product_content, bean.getResource().getProductName());
        ((TextView) holder.getView(R.id.tv_all_product_content)).setTypeface(AppState.fontLight);
        holder.setBackgroundRes(R.id.iv_all_product_bg, R.drawable.time_white_circle);
        ImageUtils.loadProductImage120(context,((ImageView)holder.getView(R.id.iv_all_product)),imgUrl);

        String isSelect = bean.getIsSelect();

        if (subscribeEnabled) {
            holder.setVisible(R.id.iv_subscribe_label,true);
            // An isSelect of "1" shows the selected drawable; any other value, null included,
            // shows the empty circle.
            if ("1".equals(isSelect)) {
                holder.setImageResource(R.id.iv_subscribe_label,R.drawable.forum_add_selected);
            } else {
                holder.setImageResource(R.id.iv_subscribe_label,R.drawable.none_choose_circle);
            }
        }
    }
}
