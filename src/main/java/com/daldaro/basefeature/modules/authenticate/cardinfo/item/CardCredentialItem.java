/*
 * Row for one credential field with view type 4, holding a label, whether it is required, and an
 * optional hint.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.item;

import com.daldaro.basefeature.R;

/**
 * 描述: 卡片资料条目
 */
public class CardCredentialItem extends CardInfoItem {
    private final String label;
    private final boolean required;
    private String hint;

    /**
     * Leaves hint null; the label is stored without a null check, unlike the titles of category
     * and summary items.
     */
    public CardCredentialItem(int type, String label, boolean required) {
        this(type, label, required, null);
    }

    public CardCredentialItem(int type, String label, boolean required, String hint) {
        super(type);
        this.label = label;
        this.required = required;
        this.hint = hint;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_credential_info_shown;
    }

    public String getLabel() {
        return label;
    }

    public boolean isRequired() {
        return required;
    }

    public String getHint() {
        return hint;
    }
}
