/*
 * Ranks a user's identity by id from visitor (0) to V2-authenticated (3), and looks a level up by
 * that id.
 */
package com.daldaro.aspectlibrary.authority.cfg;

/**
 * 用户身份等级，id 越大要求越高
 */
public enum Level {
    /** 游客*/
    VISITOR(0, "游客"),
    /** 已登录用户*/
    CUSTOMER(1, "用户"),
    /** 已认证用户*/
    AUTHENTICATION(2, "认证用户"),
    /** 通过V2认证的用户*/
    AUTHENTICATION_V2(3, "V2认证用户");

    private final int id;
    private final String name;

    Level(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * @return 该id对应的等级，没有时返回null
     */
    public static Level get(int id) {
        // Scans all four constants; an id outside 0 to 3 matches none and yields null, so callers
        // must check the result before using it.
        for (Level level : values()) {
            if (level.id == id) {
                return level;
            }
        }
        return null;
    }
}
