/*
 * Lists the name and value pairs of one parameter group, one row per ParamListBean, as the nested
 * list inside a group row of the detailed info list. Names use the normal font and values use the
 * medium font. The last row swaps its separator line for the view_show view.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.modules.entity.ParamListBean;

public class ParamDetailsAdapter extends BaseAdapter {

    private Context context;
    private List<ParamListBean> params;
    /**
     * A shared holder field. getView reassigns it on every call before using it, so it carries
     * nothing between calls.
     */
    ParamViewHolder holder = null;


    public ParamDetailsAdapter(Context context, List<ParamListBean> list) {
        this.context = context;
        this.params = list;
    }


    @Override
    public int getCount() {
        return params.size();
    }

    @Override
    public Object getItem(int position) {
        return params.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The typefaces are set only when a view is inflated, and recycled rows keep them.
        if (convertView == null) {
            holder = new ParamViewHolder();
            View rowView = View.inflate(context, R.layout.item_parameters_details, null);
            com.zhy.autolayout.utils.AutoUtils.auto(rowView);
            convertView = rowView;


            holder.titleView = (TextView) convertView.findViewById(R.id.tv_parameters_details_title);
            holder.titleView.setTypeface(FontManager.fontNormal);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_parameters_details_content);
            holder.contentView.setTypeface(FontManager.fontMedium);

            holder.lineView = convertView.findViewById(R.id.view_line);
            holder.showView = convertView.findViewById(R.id.view_show);

            convertView.setTag(holder);

        } else {//重用convertView，提升GridView效率
            holder = (ParamViewHolder) convertView.getTag();
        }

        // Text is rebound on every call, since convertView may still hold a previous row's values.
        ParamListBean bean = params.get(position);
        holder.titleView.setText(bean.getParamName());
        holder.contentView.setText(bean.getParamValue());

        // With three params, rows 0 and 1 show view_line and hide view_show, and row 2 does the
        // opposite. Both branches set both views because rows are recycled.
        if (position == params.size()-1){
            holder.lineView.setVisibility(View.GONE);
            holder.showView.setVisibility(View.VISIBLE);
        }else {
            holder.lineView.setVisibility(View.VISIBLE);
            holder.showView.setVisibility(View.GONE);
        }


        return convertView;
    }

    class ParamViewHolder {
        private TextView titleView;
        private TextView contentView;
        private View  lineView,showView;
    }
}
