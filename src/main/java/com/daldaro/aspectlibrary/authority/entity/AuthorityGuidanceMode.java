/*
 * Guidance modes, each with a numeric index and a description. get looks a mode up by its index,
 * and requireNonUndefined rejects MODE_UNDEFINED.
 */
package com.daldaro.aspectlibrary.authority.entity;

public enum AuthorityGuidanceMode {
    /** 顺序引导*/
    MODE_ORDER(0, "顺序引导"),
    /** 单步引导*/
    MODE_STEP(1, "单步引导"),
    /** 未定义，请勿输入*/
    MODE_UNDEFINED(-1, "未定义");

    private final int index;
    private final String desc;

    AuthorityGuidanceMode(int index, String desc) {
        this.index = index;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getIndex() {
        return index;
    }

    public static AuthorityGuidanceMode get(int value) {
        for (AuthorityGuidanceMode it: AuthorityGuidanceMode.values()) {
            if (it.index == value) {
                return it;
            }
        }
        // Unmatched indexes fall back to MODE_STEP: get(5) returns MODE_STEP. get(-1) matches
        // MODE_UNDEFINED and returns it.
        return MODE_STEP;
    }

    public static AuthorityGuidanceMode requireNonUndefined(AuthorityGuidanceMode mode) {
        return requireNonUndefined(mode, "AuthorityGuidanceMode not allow Undefine！！！");
    }

    public static AuthorityGuidanceMode requireNonUndefined(AuthorityGuidanceMode mode, String message) {
        if (mode == MODE_UNDEFINED) {
            // Only MODE_UNDEFINED throws; a null mode is returned unchanged.
            throw new IllegalArgumentException(message);
        } else {
            return mode;
        }
    }
}
