/*
 * Summary text row with view type 0 and its own layout; the summary is checked for null at
 * construction.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.item;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.Preconditions;

/**
 * 描述: 卡片组合摘要显示条目
 */
public class CardSummaryItem extends CardInfoItem {
    private final String summary;

    public CardSummaryItem(int type, String summary) {
        super(type);
        this.summary = (String) Preconditions.checkNotNull(summary);
    }

    @Override
    public int getItemType() {
        // 0 sets this row apart from the category (1), divider (3) and credential (4) rows.
        return 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_auth_card_group_type_card_summary;
    }

    public String getSummary() {
        return summary;
    }
}
