/*
 * Stores the settings of a card-face box made of a fixed number of slots. Each slot has its own
 * title, hint, error text, limit, bound, visibility and icon, and the box as a whole has a label,
 * a selected flag and an enabled flag. The constructor builds one Slot per index, and every
 * index-based getter and setter reads or writes the Slot at that position.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.a;

import android.graphics.drawable.Drawable;

import com.daldaro.basefeature.common.utils.Preconditions;

/**
 * 卡面图元：选卡框
 */
public class CardSlots extends CardItem {
    private final int count;
    /**
     * The array length equals count, and the index methods use the index as given, so any index
     * outside 0 to count-1 throws ArrayIndexOutOfBoundsException.
     */
    private final Slot[] slots;

    private String label;
    private boolean selected;
    private boolean enabled;

    /**
     * 构造函数，默认可编辑
     *
     * @param count 卡槽数
     */
    public CardSlots(int count) {
        this(count, true);
    }

    /**
     * 构造函数
     *
     * @param count   卡槽数
     * @param enabled 是否可编辑
     */
    public CardSlots(int count, boolean enabled) {
        this.count = count;
        this.enabled = enabled;

        // A negative count makes this throw NegativeArraySizeException. A count of zero gives an
        // empty array, so every index method then throws.
        this.slots = new Slot[count];
        for (int i = 0; i < this.slots.length; i++) {
            // Filling each position means no accessor ever reads a null Slot.
            this.slots[i] = new Slot();
        }
    }

    /**
     * 获取卡槽
     *
     * @return 卡槽总数
     */
    public int getCount() {
        return count;
    }

    /**
     * 获取对应卡槽的限制值。未设置时为-1。
     */
    public int getLimit(int index) {
        return slots[index].limit;
    }

    /**
     * 设置对应卡槽的限制值
     */
    public void setLimit(int index, int limit) {
        slots[index].limit = limit;
    }

    /**
     * 设置对应卡槽的标题
     */
    public void setTitle(int index, String title) {
        // Unlike hint and error, the title goes through Preconditions.checkNotNull before it is
        // stored.
        slots[index].title = (String) Preconditions.checkNotNull(title);
    }

    /**
     * 设置对应卡槽是否显示
     */
    public void setVisible(int index, boolean visible) {
        slots[index].visible = visible;
    }

    /**
     * 设置选卡框的标签文字。
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 设置是否可编辑
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 获取对应卡槽的图标。
     */
    public Drawable getIcon(int index) {
        return slots[index].icon;
    }

    /**
     * Stores the bound that getBound returns for this slot.
     */
    public void setBound(int index, int bound) {
        slots[index].bound = bound;
    }

    /**
     * 设置对应卡槽的提示词。
     */
    public void setHint(int index, String hint) {
        slots[index].hint = hint;
    }

    /**
     * 设置选中状态。
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 是否可编辑
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取对应卡槽的标题
     */
    public String getTitle(int index) {
        return slots[index].title;
    }

    /**
     * 设置对应卡槽的错误提示
     */
    public void setError(int index, String err) {
        slots[index].error = err;
    }

    /**
     * 获取选中状态。
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * 获取对应卡槽的边界值。未设置时为-1。
     */
    public int getBound(int index) {
        return slots[index].bound;
    }

    /**
     * 获取选卡框的标签文字。
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取对应卡槽的提示词。
     */
    public String getHint(int index) {
        return slots[index].hint;
    }

    /**
     * 获取对应卡槽的错误提示
     */
    public String getError(int index) {
        return slots[index].error;
    }

    /**
     * 对应卡槽是否显示
     */
    public boolean isVisible(int index) {
        return slots[index].visible;
    }

    private static class Slot {
        private String error;
        /**
         * -1 means not set, for both limit and bound, until a setter changes it.
         */
        private int limit = -1;
        private int bound = -1;
        private String hint;
        private Drawable icon;
        /**
         * Slots start visible, so only slots passed to setVisible with false are hidden.
         */
        private boolean visible = true;
        private String title;
    }
}
