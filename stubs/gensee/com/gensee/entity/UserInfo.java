// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a user of the live player.

package com.gensee.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private long userId;
    private String name;

    public UserInfo() {
    }

    public UserInfo(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }
}
