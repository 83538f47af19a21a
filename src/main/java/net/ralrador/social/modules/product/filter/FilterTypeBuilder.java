/*
 * Turns category beans from the list into filter menu entries. The single-level builder makes flat
 * items of type 1. The two-level builder makes type-0 parents with child entries for the right
 * column, and it also seeds the singleton's refType, refChildType, filterOnePosition and
 * filterTwoPosition so the two-level list opens with a row preselected.
 */
package net.ralrador.social.modules.product.filter;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.modules.entity.ProductCategoriesBean;
import net.ralrador.social.modules.product.entity.ProductCategoriesFilterType;
import net.ralrador.social.modules.product.entity.ProductCategoriesFilterUrl;
import net.ralrador.social.modules.product.entity.ProductCategoriesRightType;

/**
 * Description: 构建两级标签分类
 */

public class FilterTypeBuilder {
    /**
     * The list must not be null; an empty list gives an empty result, and the singleton is not
     * touched here.
     */
    public static ArrayList<ProductCategoriesFilterType> buildSingleLevelFilterTypes(List<ProductCategoriesBean> list) {
        ArrayList<ProductCategoriesFilterType> typeMap = new ArrayList<>();
        for (ProductCategoriesBean propertyBean : list) {
            ProductCategoriesFilterType type = new ProductCategoriesFilterType();
            type.setDesc(propertyBean.getPropertyName());
            type.setRefId(propertyBean.getPropertyId());
            type.setType(1);
            typeMap.add(type);
        }
        return typeMap;
    }

    public static ArrayList<ProductCategoriesFilterType> buildTwoLevelFilterTypes(List<ProductCategoriesBean> list) {
        ArrayList<ProductCategoriesFilterType> typeMap = new ArrayList<>();
        for (ProductCategoriesBean propertyBean : list) {
            ProductCategoriesFilterType type = new ProductCategoriesFilterType();
            type.setType(0);
            type.setDesc(propertyBean.getPropertyName());
            type.setRefId(propertyBean.getPropertyId());
            List<ProductCategoriesBean> secondLevelList = propertyBean.getTwo_property_list();
            // child is always a list, possibly empty, so the adapter's empty check treats a parent
            // without children as a direct selection.
            type.child = new ArrayList<>();
            if (secondLevelList != null && secondLevelList.size() > 0) {
                for (int i = 0; i < secondLevelList.size(); i++) {
                    ProductCategoriesBean secondPropertyBean = secondLevelList.get(i);
                    ProductCategoriesRightType categoriesRightType = new ProductCategoriesRightType();
                    // Entries whose id is "-1", or whose name matches this fixed label, get type
                    // -1, which stops the adapter from firing the callback when one is tapped. All
                    // other entries get type 1, and the title and id are copied either way.
                    if ("-1".equals(secondPropertyBean.getPropertyId()) || "精选".equals(secondPropertyBean.getPropertyName())) {
                        categoriesRightType.setType(-1);
                        categoriesRightType.setTitle(secondPropertyBean.getPropertyName());
                        categoriesRightType.setId(secondPropertyBean.getPropertyId());
                    } else {
                        categoriesRightType.setType(1);
                        categoriesRightType.setTitle(secondPropertyBean.getPropertyName());
                        categoriesRightType.setId(secondPropertyBean.getPropertyId());
                    }
                    //默认选中第一个二级分类
                    String selectedRefType = ProductCategoriesFilterUrl.instance().refType;
                    // With no refType chosen, only the first parent matches, because typeMap is
                    // still empty while it is processed; otherwise the parent whose id equals
                    // refType matches. A match resets refChildType to its first child's id and
                    // filterTwoPosition to 0, writing the same values once per child.
                    if (selectedRefType == null ? typeMap.isEmpty() : selectedRefType.equals(propertyBean.getPropertyId())) {
                        ProductCategoriesFilterUrl.instance().refChildType = secondLevelList.get(0).getPropertyId();
                        ProductCategoriesFilterUrl.instance().filterTwoPosition = 0;
                    }
                    type.child.add(categoriesRightType);
                }
            }
            typeMap.add(type);
        }

        // If refType is still null, it takes the first parent's refId and filterOnePosition
        // becomes 0. Otherwise filterOnePosition becomes the index of the matching parent, and if
        // refIds repeat the last match wins. With no match, filterOnePosition keeps its earlier
        // value.
        for (int i = 0; i < typeMap.size(); i++) {
            if (i == 0  && ProductCategoriesFilterUrl.instance().refType == null) {
                ProductCategoriesFilterUrl.instance().refType = typeMap.get(i).getRefId();
                ProductCategoriesFilterUrl.instance().filterOnePosition = 0;
            } else if (ProductCategoriesFilterUrl.instance().refType != null && ProductCategoriesFilterUrl.instance().refType.equals(typeMap.get(i).getRefId())) {
                ProductCategoriesFilterUrl.instance().filterOnePosition = i;
            }

        }
        return typeMap;
    }
}
