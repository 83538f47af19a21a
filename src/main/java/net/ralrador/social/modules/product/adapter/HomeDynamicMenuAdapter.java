/*
 * Supplies up to eight menu cells, each with a title and an icon, from a list of
 * HomePageDynamicBean held by reference. Each cell is inflated once, scaled, given the normal font
 * and cached in a ViewHolder stored as the view's tag. Recycled views reuse that holder and only
 * get new text and a new image.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.HomePageDynamicBean;

public class HomeDynamicMenuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference and read on every call, so it must not be null.
     */
    List<HomePageDynamicBean> items;

    /**
     * 构造函数.
     */
    public HomeDynamicMenuAdapter(Context context, List<HomePageDynamicBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // 最多显示 8 项
        if (items.size() <= 8) {
            return items.size();
        }
        return 8;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_dynamic_menu, null);
            // Scales the freshly inflated layout once; reused views were already scaled.
            com.zhy.autolayout.utils.AutoUtils.auto(convertView);
            viewHolder = new ViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_home_dynamic);
            viewHolder.titleView.setTypeface(FontManager.fontNormal);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_home_dynamic);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Text and icon are set on every call because a recycled view still shows the previous
        // row.
        viewHolder.titleView.setText(items.get(position).getNavigationName());
        ImageUtils.loadFitCenterImage(context, viewHolder.iconView, items.get(position).getNavigationLogo());
        return convertView;
    }

    private class ViewHolder {
        // 选项
        public TextView titleView;
        // 图标
        public ImageView iconView;
    }
}
