/*
 * Binds BrandDataBean entries into a brand list grouped by sort name, where a row shows its group
 * title and bottom divider only when its sort name differs from the row before it. While binding,
 * it also records in titlePositions the index of each row that closes a group, and callers read
 * these through getTitlePositions. The records change only as rows are bound, so they reflect the
 * rows bound so far rather than the whole data set. Taps on a row's content go to the listener set
 * through setListener.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.modules.entity.BrandDataBean;

/**
 * 选择 产品的 适配器
 */

public class SelecteProductAdapter extends CommonAdapter<BrandDataBean>{


    private Context context;
    private ItemClickListener<BrandDataBean> listener;
    /**
     * Indices of rows whose next row starts a new group; getTitlePositions hands out this same
     * list, not a copy.
     */
    private List<Integer> titlePositions = new ArrayList<>();


    public SelecteProductAdapter(Context context) {
        super(context, R.layout.item_product_tlv_3);
        this.context = context;
    }

    public List<Integer> getTitlePositions() {
        return titlePositions;
    }

    @Override
    public void convert(ViewHolder holder, final BrandDataBean bean, final int position) {
        String sortName = bean.getResource().getSortRefName();
        String hasAuth = bean.getResource().getBrandState();
        String product = bean.getResource().getBrandName();
        String imgUrl = bean.getResourceAttachmentLogo();
        // Only a brand state of "1" shows the verification icon.
        if ("1".equals(hasAuth)) {
            holder.setVisible(R.id.iv_product_tlv_v,true);
        } else {
            holder.setVisible(R.id.iv_product_tlv_v,false);
        }
        StringUtils.setTextWithTypeface((TextView) holder.getView(R.id.title), sortName, null);
        StringUtils.setTextWithTypeface((TextView)holder.getView(R.id.tv_product_tlv_2_content),product,null);
        ImageUtils.loadProductImage80(holder.itemView.getContext(),((ImageView)holder.getView(R.id.iv_product_tlv_2_icon)),imgUrl);
        // The first row always starts a group, so it always shows its title and divider and adds
        // nothing to titlePositions.
        if (position == 0) {
            holder.setVisible(R.id.title,true);
            holder.setVisible(R.id.view_line_title_bottom,true);
        } else {
            // Example with sort names A, A, B: binding row 1 matches row 0, so index 0 is removed;
            // binding row 2 differs from row 1, so index 1 is added, and the contains check keeps
            // a rebind from adding it twice.
            if (sortName.equals(mDatas.get(position - 1).getResource().getSortRefName())) {
                holder.setVisible(R.id.view_line_title_bottom,false);
                holder.setVisible(R.id.title,false);
                // Integer.valueOf selects the remove(Object) overload; a plain int would remove by
                // index instead.
                titlePositions.remove(Integer.valueOf(position - 1));
            } else {
                holder.setVisible(R.id.title,true);
                holder.setVisible(R.id.view_line_title_bottom,true);
                if (!titlePositions.contains(position - 1)) {
                    titlePositions.add(position - 1);
                }
            }
        }

        holder.setOnClickListener(R.id.content, new NoDoubleClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, bean, position);
                }
            }
        });
    }


    /**
     * Field holder that the ButterKnife binding class fills; convert works through the
     * CommonAdapter holder and does not use it.
     */
    public class BrandViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_line_title_top)
        View mViewLineTitleTop;
        @BindView(R.id.iv_product_tlv_v)
        ImageView iv_product_tlv_v;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.iv_product_tlv_2_icon)
        ImageView mIvProductTlv2Icon;
        @BindView(R.id.tv_product_tlv_2_content)
        TextView mTvProductTlv2Content;
        @BindView(R.id.content)
        LinearLayout mContent;

        protected BrandViewHolder() {
            super(null);
        }
    }

    public void setListener(ItemClickListener<BrandDataBean> listener) {
        this.listener = listener;
    }

}
