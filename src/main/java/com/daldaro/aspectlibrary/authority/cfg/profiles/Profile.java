/*
 * A profile item known only by its id: equals, hashCode and compareTo all use id, so items sort by
 * ascending id, and two items with the same id but different names count as one in a set.
 */
package com.daldaro.aspectlibrary.authority.cfg.profiles;

/**
 * 资料项，按 id 区分
 */
public class Profile implements Comparable<Profile> {

    private int id;
    private String name;

    public Profile(int id, String name) {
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
    public int compareTo(Profile o) {
        // Compares the ids directly rather than subtracting them, so extreme ids cannot overflow.
        return id < o.id ? -1 : (id == o.id ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Profile && ((Profile) o).id == id;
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
