/*
 * Row for a card category header with view type 1, a non-null title, and flags for expanding and
 * highlighting.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.item;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.Preconditions;

/**
 * 描述: 卡片类别条目
 */
public class CardCategoryItem extends CardInfoItem {
    private final String title;
    private final boolean expandable;
    private final boolean highlighted;

    /**
     * Defaults highlighted to true, so a category is highlighted unless the four-argument form
     * says otherwise.
     */
    public CardCategoryItem(int type, String title, boolean expandable) {
        this(type, title, expandable, true);
    }

    public CardCategoryItem(int type, String title, boolean expandable, boolean highlighted) {
        super(type);
        this.title = (String) Preconditions.checkNotNull(title);
        this.expandable = expandable;
        this.highlighted = highlighted;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_auth_card_group_type_card_category;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isHighlighted() {
        return highlighted;
    }
}
