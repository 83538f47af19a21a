/*
 * A role known only by its id: equals, hashCode and compareTo all use id, so roles sort by
 * ascending id, and the same id under another name counts as a duplicate in a RoleSet.
 */
package com.daldaro.aspectlibrary.authority.cfg.roles;

/**
 * 权限角色，同一站点内按 id 区分
 */
public class Role implements Comparable<Role> {

    private int id;
    private String name;

    public Role(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int compareTo(Role o) {
        // Compares the ids directly rather than subtracting them, so extreme ids cannot overflow.
        return id < o.id ? -1 : (id == o.id ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Role && ((Role) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
