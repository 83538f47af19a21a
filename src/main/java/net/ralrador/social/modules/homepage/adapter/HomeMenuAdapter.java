/*
 * Feeds a list of home-page navigation entries, at most ten, with each row showing a name in the
 * normal app font and a logo loaded through ImageUtils. Rows are recycled through a ViewHolder
 * kept as the view tag, so inflation and view lookup happen once per new view.
 */
package net.ralrador.social.modules.homepage.adapter;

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
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.HomePageDynamicBean;

public class HomeMenuAdapter extends BaseAdapter {


    private Context context;
    private LayoutInflater inflater;
    private List<HomePageDynamicBean> items;

    public HomeMenuAdapter(Context context, List<HomePageDynamicBean> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Caps the row count at ten, so an eleventh or later item is never shown, and an empty
        // list gives zero rows.
        return Math.min(items.size(), 10);
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items before a row are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Matches the cap of ten in getCount, so every position the list asks for passes this
        // check.
        if (position < 10) {
            ViewHolder holder;
            if (convertView == null) {
                // Scaling, the font and the view lookups run only when a view is first inflated;
                // recycled views reuse them through the tag.
                convertView = inflater.inflate(R.layout.item_home_dynamic_menu, null);
                com.zhy.autolayout.utils.AutoUtils.auto(convertView);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_home_dynamic);
                holder.label.setTypeface(AppState.fontNormal);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_home_dynamic);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HomePageDynamicBean tagEntity = items.get(position);
            holder.label.setText(tagEntity.getNavigationName());

            ImageUtils.loadFitCenterImage(context, holder.icon, tagEntity.getNavigationLogo());
        }
        return convertView;
    }

    private class ViewHolder {

        public TextView label;
        public ImageView icon;
    }
}
