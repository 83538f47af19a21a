/*
 * Holds the tag strings given at construction and returns them through getValues.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.a;

/**
 * 卡面图元：标签。
 */
public class CardTags extends CardItem {
    private final String[] values;

    public CardTags(String... values) {
        this.values = values;
    }

    public String[] getValues() {
        return values;
    }
}
