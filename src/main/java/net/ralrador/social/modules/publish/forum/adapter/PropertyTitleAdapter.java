/*
 * Binds PropertyBean entries as a list of property names, painting the selected entry white and
 * the others with the window background, and reports taps to a listener set through setListener.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.content.Context;
import android.view.View;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.modules.entity.PropertyBean;

public class PropertyTitleAdapter extends CommonAdapter<PropertyBean>{
    private Context context;
    private ItemClickListener<PropertyBean> listener;
    public PropertyTitleAdapter(Context context) {
        super(context, R.layout.item_all_product_title);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final PropertyBean bean, final int position) {
        holder.setText(R.id.tv_all_product_title,bean.getPropertyName());
        // Only an isSelect of "1" counts as selected; both branches set the background so a
        // recycled row loses its old highlight.
        if ("1".equals(bean.getIsSelect())) {
            holder.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.color_white));
        } else {
            holder.setBackgroundColor(R.id.ll_all_product_title, AppUtil.getColor(R.color.window_background));
        }
        // bean and position are captured at bind time, so a tap reports the position the row had
        // when it was last bound. The listener is read when the tap happens, so it may be set
        // after binding; with none set the tap does nothing.
        holder.setOnClickListener(R.id.ll_brand_left, new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v,bean,position);
                }
            }
        });
    }



    public void setListener(ItemClickListener<PropertyBean> listener) {
        this.listener = listener;
    }

}
