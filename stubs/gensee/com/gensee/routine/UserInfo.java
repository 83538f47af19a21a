// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a user in a room (id, name, role bits;
// role bit 1 marks the host).

package com.gensee.routine;

public class UserInfo {
    private long id;
    private String name;
    private int role;

    public UserInfo() {
    }

    public UserInfo(long id, String name, int role) {
        this.id = id;
        this.name = name;
        this.role = role;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }
}
