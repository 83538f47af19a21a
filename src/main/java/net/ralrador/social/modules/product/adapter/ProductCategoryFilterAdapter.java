/*
 * Supplies the rows of a filter list, choosing one of three row layouts for each item from its
 * category type. A type of -1 gets an empty recommend row, and 1 gets a left-aligned row cut to 23
 * characters. Any other type gets a centered row cut to 6 characters. Subclasses supply the row
 * text through getTitle, which returns an empty string by default, and can style the text view in
 * styleItemView. Each recycled row keeps its holder in the view tag, so getViewTypeCount and
 * getItemViewType must agree on the three types.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.modules.product.entity.ProductCategoriesRightType;

public abstract class ProductCategoryFilterAdapter<T> extends com.baiiu.filter.adapter.SimpleTextAdapter<T> {
    private final LayoutInflater inflater;
    /**
     * These are view-type indices and must stay within 0..2, because getViewTypeCount reports 3
     * types and the list keeps a separate recycle pool for each index.
     */
    private static final int FILTER_CATEGORY = 0;
    private static final int FILTER_RECOMMEND = 1;
    private static final int FILTER_CATEGORY_TWO = 2;

    public ProductCategoryFilterAdapter(List<T> list, Context context) {
        super(list, context);
        inflater = LayoutInflater.from(context);
    }

    public String getTitle(T t){
        return "";
    }

    protected void styleItemView(FilterCheckedTextView floorItem) {

    }

    /**
     * Only ProductCategoriesRightType items carry a type. Any other item reports 0, which
     * getItemViewType maps to the centered FILTER_CATEGORY row.
     */
    public int getCategoryType(T item) {
        if(item instanceof ProductCategoriesRightType){
            return ((ProductCategoriesRightType)item).getType();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        T item = this.list.get(position);
        // Maps -1 to the recommend row and 1 to the second-level row. Every other value, including
        // 0, falls through to FILTER_CATEGORY.
        if (getCategoryType(item) == -1) {
            return FILTER_RECOMMEND;
        } else if (getCategoryType(item) == 1) {
            return FILTER_CATEGORY_TWO;
        }
        return FILTER_CATEGORY;
    }

    @Override
    public int getViewTypeCount() {
        // This count must cover every value getItemViewType can return. Otherwise a recycled view
        // of one type could be handed to another type and the holder cast would fail.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = this.list.get(position);
        CategoryItemViewHolder itemViewHolder;
        RecommendFilterHolder recommendFilterHolder;
        switch (getItemViewType(position)) {
            case FILTER_CATEGORY:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_procuct_categories_filter, parent, false);
                    itemViewHolder = new CategoryItemViewHolder();
                    itemViewHolder.textView = ((FilterCheckedTextView) convertView.findViewById(R.id.tv_item_filter));
                    // Styling runs only when a row is inflated and survives reuse through the tag.
                    // Here gravity is set after styleItemView, so CENTER overrides any gravity a
                    // subclass sets; the second-level branch sets LEFT first, so a subclass can
                    // override that one.
                    styleItemView(itemViewHolder.textView);
                    itemViewHolder.textView.setGravity(Gravity.CENTER);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (CategoryItemViewHolder) convertView.getTag();
                }
                // Titles longer than 6 characters are cut and given an ellipsis. For example,
                // "Electronics" (11 characters) is shown as "Electr...".
                if(getTitle(item) != null && getTitle(item).length() > 6){
                    itemViewHolder.textView.setText(getTitle(item).substring(0, 6) + "...");
                }else {
                    itemViewHolder.textView.setText(getTitle(item));
                }
                break;
            case FILTER_RECOMMEND:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_filter_recommed, parent, false);
                    recommendFilterHolder = new RecommendFilterHolder();
                    // The recommend row binds no item data, so its holder carries no fields and
                    // the item at this position is not read.
                    convertView.setTag(recommendFilterHolder);
                } else {
                    recommendFilterHolder = (RecommendFilterHolder) convertView.getTag();
                }
                break;
            case FILTER_CATEGORY_TWO:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_procuct_categories_filter_two, parent, false);
                    itemViewHolder = new CategoryItemViewHolder();
                    itemViewHolder.textView = ((FilterCheckedTextView) convertView.findViewById(R.id.tv_item_filter));
                    itemViewHolder.textView.setGravity(Gravity.LEFT);
                    styleItemView(itemViewHolder.textView);
                    convertView.setTag(itemViewHolder);
                } else {
                    itemViewHolder = (CategoryItemViewHolder) convertView.getTag();
                }
                // The second-level row allows 23 characters before cutting. A 30-character title
                // keeps its first 23 characters and then "...".
                if(getTitle(item) != null && getTitle(item).length() > 23){
                    itemViewHolder.textView.setText(getTitle(item).substring(0, 23) + "...");
                }else {
                    itemViewHolder.textView.setText(getTitle(item));
                }
                break;
            // This branch is not reached, because getItemViewType only returns the three constants
            // above.
            default:
                break;
        }
        return convertView;
    }

    private static class CategoryItemViewHolder {
        FilterCheckedTextView textView;
    }

    private static class RecommendFilterHolder {

    }
}
