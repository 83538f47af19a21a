/*
 * Renders a list of map-backed reference entries, filling type, title and author text from each
 * map and highlighting a search keyword inside the title. Rows are recycled through a view holder
 * stored in the view's tag. The mode, showChecked and expandContent values, fixed at construction,
 * decide which row shows the checked label with extra bottom margin, which row shows the header
 * tip, and whether that row's content is collapsed.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.StringUtils;

public class ReferResourceAdapter extends BaseAdapter {
    /**
     * Only 0 turns on the checked-label and header-tip layout; any other value shows every row
     * plain with no bottom margin.
     */
    private int mode;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Matched case-insensitively against the resource name; a value that fails
     * StringUtils.isValidString leaves the titles unstyled.
     */
    private String keyword;

    private boolean showChecked;

    private boolean expandContent;

    private List<HashMap> data;

    public ReferResourceAdapter(Context context, List<HashMap> data, int mode, String keyword, boolean showChecked, boolean expandContent) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.mode = mode;
        this.keyword = keyword;
        this.showChecked = showChecked;
        this.expandContent = expandContent;
    }

    @Override
    public int getCount() {
        // A null list is reported as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        //如果缓存convertView为空，则需要创建View
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_reference, null);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled view skip the ButterKnife lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap _data = data.get(position);
        holder.tv_ref_type.setText(StringUtils.getCleanMapValue(_data, "type_name"));
        String resourceName = StringUtils.getCleanMapValue(_data, "resourceName");
        String customerName = StringUtils.getCleanMapValue(_data, "customerName");
        holder.tv_author.setText(customerName);
        String type = StringUtils.getCleanMapValue(_data, "type_id");
        if (StringUtils.isValidString(type) && "4".equals(type)) {
            if (StringUtils.isBlankOrEmpty(resourceName)) {
            }
        }
        if (StringUtils.isValidString(keyword)) {
            // Highlight the first case-insensitive match of the keyword in the title
            int index = resourceName.toLowerCase().indexOf(keyword.toLowerCase());
            // For resourceName "Data Report" and keyword "rep", index is 5 and len is 3, giving
            // "Data " + coloured "Rep" + "ort"; the match keeps its original casing because it is
            // cut from resourceName.
            int len = keyword.length();
            Spanned styleText = null;
            if (index != -1)
                styleText = Html.fromHtml(resourceName.substring(0, index) + "<font color=#2899e6>"
                        + resourceName.substring(index, index + len) + "</font>" + resourceName.substring(index + len, resourceName.length()));
            holder.tv_title.setText(styleText == null ? resourceName : styleText);
        } else {
            holder.tv_title.setText(resourceName);
        }
        // New params are built on every call, so a recycled row moved away from row 0 loses the
        // 10dp margin in every branch that applies them.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // With the checked label shown, row 0 is the checked entry and the header tip moves to row
        // 1; with three rows, row 0 gets the label and a 10dp margin, row 1 gets the tip and is
        // collapsed unless expandContent is set, and row 2 is plain.
        if (mode == 0 && showChecked) {
            if (position == 0) {
                holder.tv_checked.setVisibility(View.VISIBLE);
                params.bottomMargin = DensityUtils.dp2px(context, 10.f);
                holder.ll_item.setLayoutParams(params);
            } else {
                holder.tv_checked.setVisibility(View.GONE);
                params.bottomMargin = DensityUtils.dp2px(context, .0f);
                holder.ll_item.setLayoutParams(params);
            }
            if (position == 1) {
                holder.tv_header_tip.setVisibility(View.VISIBLE);
                if (expandContent) {
                    holder.ll_item_content.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_item_content.setVisibility(View.GONE);
                }
            } else {
                holder.tv_header_tip.setVisibility(View.GONE);
                holder.ll_item_content.setVisibility(View.VISIBLE);
            }
        } else if (mode == 0 && !showChecked) {
            // Without the checked entry the header tip sits on row 0 instead, and no margin is
            // applied.
            holder.tv_checked.setVisibility(View.GONE);
            if (position == 0) {
                holder.tv_header_tip.setVisibility(View.VISIBLE);
                if (expandContent) {
                    holder.ll_item_content.setVisibility(View.VISIBLE);
                } else {
                    holder.ll_item_content.setVisibility(View.GONE);
                }
            } else {
                holder.tv_header_tip.setVisibility(View.GONE);
                holder.ll_item_content.setVisibility(View.VISIBLE);
            }
        } else {
            // Each branch resets every visibility explicitly, because convertView may come from a
            // row that showed the label or the tip.
            params.bottomMargin = DensityUtils.dp2px(context, .0f);
            holder.ll_item.setLayoutParams(params);
            holder.tv_checked.setVisibility(View.GONE);
            holder.tv_header_tip.setVisibility(View.GONE);
            holder.ll_item_content.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds one row's views, bound by ButterKnife through the generated binding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_header_tip)
        TextView tv_header_tip;
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.tv_ref_type)
        TextView tv_ref_type;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_author)
        TextView tv_author;
        @BindView(R.id.ll_scaned)
        LinearLayout ll_scaned;
        @BindView(R.id.tv_checked)
        TextView tv_checked;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.ll_item_content)
        LinearLayout ll_item_content;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
