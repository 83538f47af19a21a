/*
 * Builds a three-tab dropdown filter menu for a product category screen. Tab 0 shows a two-level
 * list and tabs 1 and 2 show single lists, filled from the map entries keyed "11", "12" and "13".
 * A tap writes the choice into the ProductCategoriesFilterUrl singleton and then fires the
 * filter-done callback. The singleton also supplies the rows checked when a list opens. Building a
 * tab's view first calls an empty @ClickTrack-annotated method with the location and property ids,
 * so setFilterTypeMap must run before any tab is opened.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.baiiu.filter.typeview.DoubleListView;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.view.FilterCheckedTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.modules.product.entity.ProductCategoriesFilterType;
import net.ralrador.social.modules.product.entity.ProductCategoriesFilterUrl;
import net.ralrador.social.modules.product.entity.ProductCategoriesRightType;

public class ProductCategoriesFilterAdapter implements com.baiiu.filter.adapter.MenuAdapter {

    private final Context context;
    /**
     * One entry per menu tab; its length is the tab count, though getView builds views only for
     * positions 0 to 2.
     */
    private String[] titles;
    /**
     * May be null; notifyFilterChanged checks it before each call.
     */
    private com.baiiu.filter.interfaces.OnFilterDoneListener filterCallback;
    /**
     * Stays null until setFilterTypeMap is called, and getView reads it with no null check.
     */
    private HashMap<String, ArrayList<ProductCategoriesFilterType>> filterTypeMap;

    /**
     * Read only when a tab view is built, as arguments to the annotated tracking methods.
     */
    private String locationId, propertyId;

    /**
     * Optional; only single-list taps reach it, so the two-level list never calls it.
     */
    private OnItemSelectedListener listener;

    @FieldTrack(fieldName = "classpath")
    private String classPath;

    public ProductCategoriesFilterAdapter(Context context, String[] titles, com.baiiu.filter.interfaces.OnFilterDoneListener filterCallback) {
        this.context = context;
        this.titles = titles;
        this.filterCallback = filterCallback;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public int getBottomMargin(int position) {
        // Every tab gets the same 140dp bottom margin, converted to pixels for this context;
        // position is ignored.
        return com.baiiu.filter.util.UIUtil.dp(context, 140);
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    /**
     * do the real construct of menu-type-view
     */
    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // For a position outside 0 to 2 this existing child is returned as is, or null if the
        // container has no child at that index.
        View view = parentContainer.getChildAt(position);
        switch (position) {
            case 0:
                // The tracking call runs each time the view is rebuilt, before the list is built.
                classificationOnClick(locationId, propertyId);

                // The "11" entry must be present and non-empty, because createDoubleListView
                // indexes into it to preselect the right column.
                view = createDoubleListView(filterTypeMap.get("11"), position);
                break;

            case 1:
                channelOnClick(locationId, propertyId);

                view = createSingleListView(filterTypeMap.get("12"), position);
                break;

            case 2:
                sequenceOnClick(locationId, propertyId);

                view = createSingleListView(filterTypeMap.get("13"), position);
                break;
        }
        return view;
    }

    /**
     * 创建单列表
     */
    private View createSingleListView(ArrayList<ProductCategoriesFilterType> lists, final int position) {
        // Rows are titled by desc and padded 15dp on every side, and getCategoryType passes
        // through the item's own type.
        final SingleListView singleListView = new SingleListView<ProductCategoriesFilterType>(context).adapter(new ProductCategoryFilterAdapter<ProductCategoriesFilterType>(null, context) {
            @Override
            public String getTitle(ProductCategoriesFilterType bean) {
                return bean.desc;
            }

            @Override
            protected void styleItemView(FilterCheckedTextView v) {
                int padding = com.baiiu.filter.util.UIUtil.dp(context, 15);
                v.setPadding(padding, padding, padding, padding);
            }

            @Override
            public int getCategoryType(ProductCategoriesFilterType categoriesFilterType) {
                return categoriesFilterType.getType();
            }
        });
        singleListView.onItemClick(new com.baiiu.filter.interfaces.OnFilterItemClickListener<ProductCategoriesFilterType>() {
            @Override
            public void onItemClick(ProductCategoriesFilterType categoriesFilterType) {
                if (listener != null) {
                    // The listener gets only the tapped row's description, and it is called before
                    // the singleton is updated.
                    listener.onItemSelected(categoriesFilterType.getDesc());
                }

                // Both singleListPosition and positionTitle hold the tapped description, and
                // position records which tab the choice came from.
                ProductCategoriesFilterUrl.instance().singleListPosition = categoriesFilterType.desc;
                ProductCategoriesFilterUrl.instance().position = AuthorshipIndexUtil.toInt(position, 0);
                ProductCategoriesFilterUrl.instance().positionTitle = categoriesFilterType.desc;
                // Tab 1 stores the row's refId as styleType and tab 2 as orderType; any other
                // position updates only the common fields above.
                switch (position) {
                    case 1:
                        ProductCategoriesFilterUrl.instance().styleType = categoriesFilterType.getRefId();
                    break;
                    case 2:
                        ProductCategoriesFilterUrl.instance().orderType = categoriesFilterType.getRefId();
                    break;
                }
                // Fired last, so the receiver sees the singleton already updated.
                notifyFilterChanged();
            }
        });
        // A null list leaves the view empty. Tab 1 preselects typePosition and every other
        // position preselects orderPosition.
        if (lists != null) {
            if (position == 1) {
                singleListView.setList(lists, ProductCategoriesFilterUrl.instance().typePosition);
            } else {
                singleListView.setList(lists, ProductCategoriesFilterUrl.instance().orderPosition);
            }
        }
        return singleListView;
    }

    /**
     * Always passes position 0 and empty strings whatever the tab, so the receiver must read the
     * choice from the singleton.
     */
    private void notifyFilterChanged() {
        if (filterCallback != null) {
            filterCallback.onFilterDone(0, "", "");
        }
    }

    /**
     * 创建双列表
     */
    private View createDoubleListView(final ArrayList<ProductCategoriesFilterType> categoriesFilterTypes, final int position) {
        // The left column holds the top-level categories and the right column holds the child list
        // of the tapped left row.
        DoubleListView<ProductCategoriesFilterType, ProductCategoriesRightType> doubleListView = new DoubleListView<ProductCategoriesFilterType, ProductCategoriesRightType>(context)
                .leftAdapter(new ProductCategoryFilterAdapter<ProductCategoriesFilterType>(null, context) {
                    @Override
                    protected void styleItemView(FilterCheckedTextView v) {
                        v.setPadding(com.baiiu.filter.util.UIUtil.dp(context, 15), com.baiiu.filter.util.UIUtil.dp(context, 15), com.baiiu.filter.util.UIUtil.dp(context, 15), com.baiiu.filter.util.UIUtil.dp(context, 15));
                    }

                    @Override
                    public String getTitle(ProductCategoriesFilterType item) {
                        return item.desc;
                    }

                    @Override
                    public int getCategoryType(ProductCategoriesFilterType categoriesFilterType) {
                        return categoriesFilterType.getType();
                    }
                })
                .rightAdapter(new ProductCategoryFilterAdapter<ProductCategoriesRightType>(null, context) {
                    @Override
                    protected void styleItemView(FilterCheckedTextView v) {
                        v.setPadding(com.baiiu.filter.util.UIUtil.dp(context, 15), com.baiiu.filter.util.UIUtil.dp(context, 15), com.baiiu.filter.util.UIUtil.dp(context, 15), com.baiiu.filter.util.UIUtil.dp(context, 15));
                        // Right rows get a white background, set apart from the left column's grey
                        // background set below.
                        v.setBackgroundResource(android.R.color.white);
                    }

                    @Override
                    public String getTitle(ProductCategoriesRightType childChild) {
                        return childChild.getTitle();
                    }

                    @Override
                    public int getCategoryType(ProductCategoriesRightType categoriesRightType) {
                        return categoriesRightType.getType();
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<ProductCategoriesFilterType, ProductCategoriesRightType>() {
                    @Override
                    public List<ProductCategoriesRightType> provideRightList(ProductCategoriesFilterType item, int selectedPosition) {
                        // The returned list fills the right column. When it is empty, the left tap
                        // is itself the choice: refType and refChildType reset to "0",
                        // doubleListRight is cleared and the callback fires. With children,
                        // nothing is written until a right row is tapped.
                        List<ProductCategoriesRightType> child = item.child;

                        // 没有二级分类时直接按一级分类筛选
                        if (com.baiiu.filter.util.CommonUtil.isEmpty(child)) {
                            ProductCategoriesFilterUrl.instance().filterOneType = item.desc;
                            ProductCategoriesFilterUrl.instance().doubleListLeft = item.desc;
                            ProductCategoriesFilterUrl.instance().doubleListRight = "";
                            ProductCategoriesFilterUrl.instance().position = position;
                            ProductCategoriesFilterUrl.instance().positionTitle = item.desc;
                            ProductCategoriesFilterUrl.instance().refChildType = "0";
                            ProductCategoriesFilterUrl.instance().refType = "0";
                            notifyFilterChanged();
                        }
                        return child;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<ProductCategoriesFilterType, ProductCategoriesRightType>() {
                    @Override
                    public void onRightItemClick(ProductCategoriesFilterType leftBean, ProductCategoriesRightType rightBean) {
                        // The left row's refId is compared with the right row's id to choose the
                        // menu title.
                        String leftBeanRefId = leftBean.getRefId();
                        String rightBeanRefId = rightBean.getId();
                        ProductCategoriesFilterUrl.instance().filterOneType = leftBean.desc;
                        ProductCategoriesFilterUrl.instance().doubleListLeft = leftBean.desc;
                        ProductCategoriesFilterUrl.instance().doubleListRight = rightBean.getTitle();
                        // This reads as (both ids empty) || (valid left refId equal to right id),
                        // because && binds tighter than ||. For example, left "5" with right "5"
                        // shows the left desc as the title, while left "5" with right "7" shows
                        // the right row's title.
                        if (TextUtils.isEmpty(leftBeanRefId) && TextUtils.isEmpty(rightBeanRefId) || (StringUtil.isValid(leftBeanRefId) && leftBeanRefId.equals(rightBeanRefId))) {
                            ProductCategoriesFilterUrl.instance().positionTitle = leftBean.desc;
                        } else {
                            ProductCategoriesFilterUrl.instance().positionTitle = rightBean.getTitle();
                        }

                        ProductCategoriesFilterUrl.instance().position = position;
                        ProductCategoriesFilterUrl.instance().refType = leftBean.getRefId();
                        ProductCategoriesFilterUrl.instance().filterTwoType = rightBean.getTitle();
                        ProductCategoriesFilterUrl.instance().refChildType = rightBean.getId();

                        // Right rows of type -1 still update the singleton but don't fire the
                        // callback; FilterTypeBuilder gives that type to special entries.
                        if(rightBean.getType() != -1) {
                            notifyFilterChanged();
                        }
                    }
                });

        //init default select
        doubleListView.setLeftList(categoriesFilterTypes, ProductCategoriesFilterUrl.instance().filterOnePosition);
        // filterOnePosition must be a valid index into the left list, and the right column is
        // filled from that row's children with filterTwoPosition checked.
        doubleListView.setRightList(categoriesFilterTypes.get(ProductCategoriesFilterUrl.instance().filterOnePosition).child, ProductCategoriesFilterUrl.instance().filterTwoPosition);

        doubleListView.getLeftListView().setBackgroundColor(AppUtil.getColor(R.color.b_c_fafafa));

        return doubleListView;
    }

    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the description of the tapped single-list row.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(String content);
    }

    /**
     * Must be called before getView, with lists under the keys "11", "12" and "13".
     */
    public void setFilterTypeMap(HashMap<String, ArrayList<ProductCategoriesFilterType>> filterTypeMap) {
        this.filterTypeMap = filterTypeMap;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    /* 处理相应点击事件 */
    @ClickTrack(actionId = "2101")
    private void classificationOnClick(@ParamTrack(tagName = "itemIndex") String itemIndex, @ParamTrack(tagName = "keyword") String positionTitle) {

    }

    /**
     * Runs when the tab 1 view is built. Its body is empty, like the other two tracking methods,
     * so any effect comes only from its annotations, with locationId passed as itemIndex and
     * propertyId as keyword.
     */
    @ClickTrack(actionId = "2102")
    private void channelOnClick(@ParamTrack(tagName = "itemIndex") String itemIndex, @ParamTrack(tagName = "keyword") String positionTitle) {
    }

    @ClickTrack(actionId = "2103")
    private void sequenceOnClick(@ParamTrack(tagName = "itemIndex") String itemIndex, @ParamTrack(tagName = "keyword") String positionTitle) {
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

}
