/*
 * Binds ProductDataBean entries into product tiles with a name, a logo and a circular background,
 * optionally showing a subscribe marker that reflects each bean's selection flag. Taps on the tile
 * are forwarded, together with the bean and its bind-time position, to the listener registered
 * through setListener.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.ProductDataBean;

/**
 *   产品 适配器，可显示选中状态
 */
public class SelectableProductAdapter extends CommonAdapter<ProductDataBean> {

    private Context context;
    private ItemClickListener<ProductDataBean> listener;
    /**
     * True by default; only the two-argument constructor can turn it off.
     */
    private boolean subscribeEnabled = true;

    public SelectableProductAdapter(Context context) {
        super(context, R.layout.item_all_product_content);
        this.context = context;
    }

    /**
     * Passing false keeps convert from touching the subscribe marker, so its visibility is
     * whatever the layout gives it.
     */
    public SelectableProductAdapter(Context context, boolean subscribe) {
        super(context, R.layout.item_all_product_content);
        subscribeEnabled = subscribe;
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final ProductDataBean bean, final int position) {
        String imgUrl = bean.getResourceAttachmentLogo();
        holder.setText(R.id.tv_all_product_content, bean.getResource().getProductName());
        ((TextView)holder.getView(R.id.tv_all_product_content)).setTypeface(AppState.fontLight);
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

        // The listener is checked at tap time, so taps are ignored before setListener is called or
        // after it is given null.
        holder.setOnClickListener(R.id.rl_product_content, new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, bean, position);
                }
            }
        });
    }


    public void setListener(ItemClickListener<ProductDataBean> listener) {
        this.listener = listener;
    }


}
