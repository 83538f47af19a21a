/*
 * Holds the filter-request parameters as one process-wide mutable object. instance() creates it
 * lazily with double-checked locking, callers read and write its public fields directly, and
 * clear() drops it so that the next instance() call starts again from the field defaults.
 */
package net.ralrador.social.modules.product.entity;

/**
 * 商品按品类筛选接口需要传的参数
 */
public class ProductCategoriesFilterUrl {
    /**
     * volatile so that a thread seeing a non-null reference also sees a fully constructed object,
     * which the double-checked locking in instance() relies on.
     */
    private static volatile ProductCategoriesFilterUrl filterUrl;

    private ProductCategoriesFilterUrl() {
    }

    public String styleType = "0"; //列表样式，默认为0
    public String refType; //一级分类id
    public String refChildType = "-1"; //二级分类id，-1:全部
    public String orderType = "6"; //排序方式，默认为6

    public String doubleListLeft; //筛选条件左边标题
    public String doubleListRight;  //筛选条件右边标题

    public String filterOneType; //第一个筛选条件的type
    public String filterTwoType; //第二个筛选条件的type

    public int filterOnePosition = 0; //第一个筛选条件的下标
    public int filterTwoPosition = 0; //第二个筛选条件的下标
    public int position; //展开列表中点击的哪一个
    public int typePosition = 0; //(一级分类或者二级分类)哪一个的下标(顶部分类显示)
    public String positionTitle;
    public String singleListPosition;
    public int orderPosition;

    public static ProductCategoriesFilterUrl instance() {
        // The first check skips locking once the object exists; the second, inside the lock, stops
        // two racing threads from each creating one.
        if (filterUrl == null) {
            synchronized (ProductCategoriesFilterUrl.class) {
                if (filterUrl == null) {
                    filterUrl = new ProductCategoriesFilterUrl();
                }
            }
        }
        return filterUrl;
    }

    /**
     * Only nulls the shared reference: a caller still holding the old object keeps all its values.
     */
    public void clear() {
        filterUrl = null;
    }
}
