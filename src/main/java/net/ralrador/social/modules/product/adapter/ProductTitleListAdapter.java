/*
 * Drives the product home list, a single list with three kinds of rows. Position 0 is a grid of
 * navigation entries from hotAdapter, and position 1 is a ViewPager of recommendations with dot
 * indicators. Every later position shows the dataList item at position minus 2. getCount rebuilds
 * a titles list aligned with list positions, and both getView and onScroll compare neighbouring
 * titles to place section headers, dividers and the sticky title. Grid clicks start
 * ProductCategoriesDetailListActivity, while product clicks go to the PositionListener.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.TitledListView;
import net.ralrador.social.modules.entity.DataListBean;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.entity.RecommendBrandListBean;
import net.ralrador.social.modules.entity.RecommendProductListBean;
import net.ralrador.social.modules.entity.ResourceProductBean;
import net.ralrador.social.modules.product.ProductCategoriesDetailListActivity;

public class ProductTitleListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    /**
     * Set by setClassPath and exposed under the tag name classpath through the FieldTrack
     * annotation.
     */
    @FieldTrack(fieldName = "classpath")
    private String classPath;
    private List<String> titles;
    private Context context;
    /**
     * The three holders are fields, not locals. getView assigns the one for its view type before
     * using it, so each is valid only within that call.
     */
    private PagerViewHolder pagerHolder;
    private GridViewHolder gridHolder;
    private ProductViewHolder productHolder;
    private PositionListener positionListener;
    /**
     * The dot images of the pager row. They are replaced on each bind of that row, and
     * PagerPageListener reads them to restyle the dots when the page changes.
     */
    private ImageView[] pointViews;

    /**
     * View type codes must stay within 0 to getViewTypeCount() minus 1, as BaseAdapter requires
     * for recycling, which is why getViewTypeCount returns 3.
     */
    final int gridType = 0;
    final int pagerType = 1;
    final int productType = 2;

    private HomeDynamicMenuAdapter hotAdapter;
    private ProductHomePagerAdapter pagerAdapter;
    private List<RecommendProductListBean> productList;
    private List<RecommendBrandListBean> brandList;
    private List<DataListBean> dataList;
    /**
     * Stays true until the first visible row reaches position 2. onScroll uses it so that
     * scrollPastHeaders fires only once per trip down from the top.
     */
    private boolean brandTitleShown = true;
    /**
     * Holds the first visible row from the latest onScroll, returned by getScrollPosition.
     */
    private int scrollPosition = 0;


    public ProductTitleListAdapter(Context context) {
        this.context = context;
    }

    public int getScrollPosition() {
        return scrollPosition;
    }

    /**
     * Stores the data and adapters, then triggers a rebind. dataList must be set here before the
     * list asks for a count, because getCount reads it directly.
     */
    public void updateData(Context context, List<DataListBean> dataList, HomeDynamicMenuAdapter hotAdapter, ProductHomePagerAdapter
            pagerAdapter, List<RecommendProductListBean> productList, List<RecommendBrandListBean> brandList, ImageView[] imageViews) {
        this.context = context;
        this.dataList = dataList;
        this.hotAdapter = hotAdapter;
        this.pagerAdapter = pagerAdapter;
        this.productList = productList;
        this.brandList = brandList;
        this.notifyDataSetChanged();
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public void setPositionListener(PositionListener positionListener) {
        this.positionListener = positionListener;
    }

    /**
     * Rebuilds titles on every call. It adds two empty entries for the grid and pager rows, then
     * each item's sort name, with null turned into an empty string, so titles.get(position) lines
     * up with list positions. For sort names A, A, B, titles is "", "", A, A, B and the count is
     * 5. Each item's getResource() is dereferenced, so it must not be null.
     */
    @Override
    public int getCount() {
        titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            String sortName = dataList.get(i).getResource().getSortRefName();
            titles.add(sortName == null ? "" : sortName);
        }
        return dataList.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Positions 0 and 1 each have their own type, and every position from 2 on is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return gridType;
        } else if (position == 1) {
            return pagerType;
        } else {
            return productType;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        int viewType = getItemViewType(position);
        // New views are inflated per type, with their holder stored as the tag. A recycled view
        // reuses its tag, which matches because the list only hands back views of the same type.
        if (convertView == null)
            switch (viewType) {
                case gridType:
                    convertView = mInflater.inflate(R.layout.item_product_tlv_1, null);
                    // Grid and pager rows get a white background when inflated, while product rows
                    // keep the layout's own background.
                    convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
                    gridHolder = new GridViewHolder();
                    gridHolder.gridView = (GridView) convertView.findViewById(R.id.gridView);
                    convertView.setTag(gridHolder);
                    break;
                case pagerType:
                    convertView = mInflater.inflate(R.layout.item_product_tlv_2, null);
                    convertView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
                    pagerHolder = new PagerViewHolder();
                    pagerHolder.title = (TextView) convertView.findViewById(R.id.title);
                    pagerHolder.pager = (ViewPager) convertView.findViewById(R.id.viewpager);
                    pagerHolder.pointGroup = (LinearLayout) convertView.findViewById(R.id.ll_view_group);
                    pagerHolder.titleLine = (LinearLayout) convertView.findViewById(R.id.ll_title_line);
                    convertView.setTag(pagerHolder);
                    break;
                case productType:
                    convertView = mInflater.inflate(R.layout.item_product_tlv_3, null);
                    productHolder = new ProductViewHolder();
                    productHolder.title = (TextView) convertView.findViewById(R.id.title);
                    productHolder.content = (LinearLayout) convertView.findViewById(R.id.content);
                    productHolder.brandName = (TextView) convertView.findViewById(R.id.tv_product_tlv_2_content);
                    productHolder.logo = (ImageView) convertView.findViewById(R.id.iv_product_tlv_2_icon);
                    productHolder.validIcon = (ImageView) convertView.findViewById(R.id.iv_product_tlv_v);
                    productHolder.topLine = convertView.findViewById(R.id.view_line_title_top);
                    productHolder.bottomLine = convertView.findViewById(R.id.view_line_title_bottom);
                    productHolder.divider = convertView.findViewById(R.id.v_product_line);
                    convertView.setTag(productHolder);
                    break;
            }
        else {
            switch (viewType) {
                case gridType:
                    gridHolder = (GridViewHolder) convertView.getTag();
                    break;
                case pagerType:
                    pagerHolder = (PagerViewHolder) convertView.getTag();
                    break;
                case productType:
                    productHolder = (ProductViewHolder) convertView.getTag();
                    break;
            }
        }
        switch (viewType) {
            case gridType:
                gridHolder.gridView.setAdapter(hotAdapter);
                // The listener's position is the grid cell index, not the outer list position.
                // Cell 0 is reported as locationId "1", both to allOnClick and in the extras. The
                // extras also carry the cell's navigation type, its navigation id as propertyId,
                // and its parent id.
                gridHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        HomePageDynamicBean bean = (HomePageDynamicBean) hotAdapter.getItem(position);
                        Bundle bundle = new Bundle();
                        String navigationId = bean.getNavigationId();
                        allOnClick(position + 1, navigationId);
                        bundle.putString("locationId", position + 1 + "");


                        bundle.putString("navigationType", bean.getNavigationType());
                        Intent intent = new Intent(context, ProductCategoriesDetailListActivity.class);
                        bundle.putString("propertyId", navigationId);
                        bundle.putString("navigationParentId", bean.getNavigationParentId());
                        bundle.putString("locationId", position + 1 + "");
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

                break;
            case pagerType:
                // Dots are rebuilt on each bind, using the page count at that moment. With no
                // pages, every part of the row is hidden.
                int count = pagerAdapter.getCount();
                if (count == 0) {
                    pagerHolder.title.setVisibility(View.GONE);
                    pagerHolder.pager.setVisibility(View.GONE);
                    pagerHolder.pointGroup.setVisibility(View.GONE);
                    pagerHolder.titleLine.setVisibility(View.GONE);
                    break;
                }
                pagerHolder.pager.setVisibility(View.VISIBLE);
                pagerHolder.pointGroup.setVisibility(View.VISIBLE);
                pagerHolder.titleLine.setVisibility(View.VISIBLE);
                pagerHolder.pointGroup.removeAllViews();
                // Replacing pointViews here means the page listener always works on the dots from
                // the most recent bind.
                pointViews = new ImageView[count];
                //小圆点的宽和高
                LinearLayout.LayoutParams mParams;
                for (int i = 0; i < count; i++) {
                    // 循环加入底部圆点
                    ImageView point = new ImageView(context);
                    mParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mParams.setMargins(10, 0, 10, 0);
                    point.setLayoutParams(mParams);
                    com.zhy.autolayout.utils.AutoUtils.auto(point);
                    pointViews[i] = point;
                    if (i == 0) { // 默认选中第一张图片
                        pointViews[i].setImageResource(R.drawable.product_point_select);
                    } else {
                        pointViews[i].setImageResource(R.drawable.product_point_unselect);
                    }
                    pagerHolder.pointGroup.addView(point);
                }
                pagerHolder.title.setText(R.string.main_fragment_recommend);
                pagerHolder.title.setTypeface(FontManager.fontNormal);
                // The pager title text is set here, but it is made visible only in the position 1
                // step below, which keeps it hidden when there are no pages.
                pagerHolder.pager.setAdapter(pagerAdapter);
                // A new PagerPageListener is set on every bind. It indexes pointViews by page, so
                // the page count must match the dot count built above.
                pagerHolder.pager.setOnPageChangeListener(new PagerPageListener());
                break;
            case productType:
                // Product rows map to dataList index position minus 2, so position 2 shows the
                // first item.
                ResourceProductBean resourceProductBean = dataList.get(position - 2).getResource();

                String logoUrl = dataList.get(position - 2).getResourceAttachmentLogo();
                String brandName = resourceProductBean.getBrandName();
                String content = resourceProductBean.getSortRefName();
                if (content == null) {
                    content = "";
                }
                productHolder.title.setText(content);
                productHolder.brandName.setText(brandName);
                productHolder.title.setTypeface(FontManager.fontNormal);
                productHolder.brandName.setTypeface(FontManager.fontNormal);

                // validIcon is shown only when the brand state is exactly "1"; null or any other
                // value hides it.
                if ("1".equals(resourceProductBean.getBrandState())) {
                    productHolder.validIcon.setVisibility(View.VISIBLE);
                } else {
                    productHolder.validIcon.setVisibility(View.GONE);
                }


                ImageUtils.loadProductImage80(context, productHolder.logo, logoUrl);


                break;
            default:
                break;
        }
        // Sets the header layout after binding. Position 2 always shows its section title with no
        // top line. A later row shows its title with both lines when its title differs from the
        // row above. Otherwise it hides the header and shows the divider, unless the next row
        // starts a new section. With titles "", "", A, A, B, row 3 hides both its header and its
        // divider because B follows, and row 4 shows header B with both lines.
        if (position != 0) {
            if (position == 1) {
                // The pager title is shown only when there are pages, since the empty case hid it
                // during binding.
                if (pagerAdapter.getCount() != 0) {
                    pagerHolder.title.setVisibility(View.VISIBLE);
                }
            } else if (position == 2) {
                productHolder.title.setVisibility(View.VISIBLE);
                productHolder.topLine.setVisibility(View.GONE);
                productHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if (position > 2 && position - 2 < getCount() && !titles.get(position).equals(titles.get(position - 1))) {
                productHolder.title.setVisibility(View.VISIBLE);
                productHolder.topLine.setVisibility(View.VISIBLE);
                productHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                productHolder.title.setVisibility(View.GONE);
                productHolder.topLine.setVisibility(View.GONE);
                productHolder.bottomLine.setVisibility(View.GONE);
                productHolder.divider.setVisibility(View.VISIBLE);

                if (position + 1 < getCount() && !titles.get(position).equals(titles.get(position + 1))) {
                    productHolder.divider.setVisibility(View.GONE);
                }
            }
        }

        // Runs for product rows only. The position reported includes the two header rows, so
        // row 2 reports 2. positionListener must be set before a click.
        if (viewType == productType) {
            productHolder.content.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    positionListener.onItemSelected(position);
                }
            });
        }
        resetTabs();
        return convertView;
    }

    private void resetTabs() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Chooses the sticky header from the first visible row. Rows 0 and 1 get fixed texts. A later
     * row that is the last of its section calls showStickyHeader and sets its section title as the
     * main title; any other row calls showTitleHeader with its own section title. titles comes
     * from the latest getCount, so that must have run first.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem == 0) {
            ((TitledListView) view).setStickyTitle("推荐品牌");
            ((TitledListView) view).updateStickyHeaders();
        } else if (firstVisibleItem == 1) {
            ((TitledListView) view).setStickyTitle("热门产品");
            ((TitledListView) view).updateStickyHeaders();
        } else if (!titles.get(firstVisibleItem).equals(titles.get(firstVisibleItem + 1))) {
            ((TitledListView) view).showStickyHeader();
            ((TitledListView) view).setMainTitleText(titles.get(firstVisibleItem));
        } else {
            ((TitledListView) view).showTitleHeader(titles.get(firstVisibleItem));
        }

        // scrollPastHeaders runs the first time row 2 reaches the top. The flag resets only after
        // scrolling back to row 0, so it runs once per descent.
        if (firstVisibleItem == 2 && brandTitleShown) {
            ((TitledListView) view).scrollPastHeaders();
            brandTitleShown = false;
        }

        if (firstVisibleItem == 0 && !brandTitleShown) {
            brandTitleShown = true;
        }
        scrollPosition = firstVisibleItem;
    }

    /***************************************
     *
     * Method: allOnClick
     * Description:　统计埋点
     *
     ***************************************/
    @ClickTrack(actionId = "2001")
    private void allOnClick(@ParamTrack(tagName = "itemIndex") int position, @ParamTrack(tagName = "keyword") String keyword) {
    }

    class ProductViewHolder {
        TextView title, brandName;
        ImageView logo;
        ImageView validIcon;
        View topLine, bottomLine, divider;
        LinearLayout content;
    }

    class PagerViewHolder {
        TextView title;
        ViewPager pager;
        LinearLayout pointGroup, titleLine;
    }

    class GridViewHolder {
        GridView gridView;
    }

    /**************
     * 自定义接口
     ***************/
    public interface PositionListener {
        /**
         * Receives the outer list position, which is two more than the dataList index of the
         * clicked product.
         */
        void onItemSelected(int selectPosition);
    }


    /**
     * Keeps the dot indicators in step with the pager's selected page.
     */
    private final class PagerPageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //遍历所有的小圆点并修改其样式
            for (int i = 0; i < pointViews.length; i++) {
                // The loop keeps the selected dot marked and resets every other dot. The position
                // must be a valid index into pointViews, which holds one dot per page from the
                // last bind.
                pointViews[position].setImageResource(R.drawable.product_point_select);
                if (position != i) {
                    pointViews[i].setImageResource(R.drawable.product_point_unselect);
                }
            }
        }

    }
}
