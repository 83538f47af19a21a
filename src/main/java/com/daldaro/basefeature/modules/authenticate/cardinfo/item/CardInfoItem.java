/*
 * Base row for the card list: a type code, plus a view type and layout resource fixed by each
 * subclass.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.item;

public abstract class CardInfoItem {
    protected final int type;

    protected CardInfoItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public abstract int getItemType();

    public abstract int getLayoutRes();
}
