package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardCategoryItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.item.CardInfoItem;
import com.daldaro.basefeature.modules.authenticate.cardinfo.a.CardItem;

import java.util.LinkedHashMap;

/**
 * 描述: 卡片组合视图适配器回调
 */
public interface CardGroupCallback<Child extends CardItem> extends CardInfoCallback {
    /**
     * 展开某一类别后回调
     *
     * @param cardGroups 卡片信息组
     * @param category   展开的卡片类别
     * @param clicked    是否由点击展开
     */
    void onItemExpanded(LinkedHashMap<CardInfoItem, Child> cardGroups,
                        CardCategoryItem category,
                        boolean clicked);
}
