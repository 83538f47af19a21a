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
     * 绑定卡片信息
     *
     * @param cardGroups    卡片信息组
     * @param category      卡片类别
     * @param hasNextDivide 是否有分割线
     */
    void bindCards(LinkedHashMap<CardInfoItem, Child> cardGroups,
                   CardCategoryItem category,
                   boolean hasNextDivide);
}
