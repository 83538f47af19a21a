/*
 * Divider row with view type 3 carrying colour, height and padding values for its layout.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.item;

import com.daldaro.basefeature.R;

/**
 * 描述: 卡片组合分割符条目
 */
public class CardDividerItem extends CardInfoItem {
    /**
     * 分割线填充
     */
    private final int dividerPadding;
    /**
     * 分割线高度(不设置时为-1)
     */
    private final int dividerHeight;
    /**
     * 分割线颜色
     */
    private final int dividerColor;

    /**
     * Passes -1 as the height; the four-argument form takes height between colour and padding, so
     * the last int argument means padding in both constructors.
     */
    public CardDividerItem(int type, int dividerColor, int dividerPadding) {
        this(type, dividerColor, -1, dividerPadding);
    }

    /**
     * Example: new CardDividerItem(t, c, 1, 8) sets height 1 and padding 8.
     */
    public CardDividerItem(int type, int dividerColor, int dividerHeight, int dividerPadding) {
        super(type);
        this.dividerColor = dividerColor;
        this.dividerHeight = dividerHeight;
        this.dividerPadding = dividerPadding;
    }

    @Override
    public int getItemType() {
        return 3;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_auth_card_group_type_divider;
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public int getDividerPadding() {
        return dividerPadding;
    }
}
