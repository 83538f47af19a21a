package com.daldaro.aspectlibrary.config;

/**
 * 埋点事件类型，code 作为 triggerType 上报
 */
public enum Event {
    /** 点击*/
    CLICK(1, "点击"),
    /** 进入页面*/
    BROWSE(2, "浏览开始"),
    /** 离开页面*/
    BROWSE_END(3, "浏览结束"),
    /** 页面跳转*/
    JUMP(4, "页面跳转"),
    /** 上滑*/
    TOUCH_UP(5, "向上滑动"),
    /** 下滑*/
    TOUCH_DOWN(6, "向下滑动"),
    /** 左滑*/
    TOUCH_LEFT(7, "向左滑动"),
    /** 右滑*/
    TOUCH_RIGHT(8, "向右滑动"),
    /** 列表上拉*/
    LIST_UP(9, "列表上拉"),
    /** 列表下拉*/
    LIST_DOWN(10, "列表下拉");

    private final int code;
    private final String desc;

    Event(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
