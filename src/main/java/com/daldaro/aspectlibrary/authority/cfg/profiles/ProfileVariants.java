/*
 * A Profile that groups alternative profile items. get(id, name, profiles) takes all three values
 * from the caller. get(profiles) rejects a null or empty set and derives the id and the display
 * name from the elements.
 */
package com.daldaro.aspectlibrary.authority.cfg.profiles;

import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.HashSet;
import java.util.UUID;

/**
 * <p>由多个可选资料项组成的资料变体</p>
 */
public class ProfileVariants extends Profile {

    /**
     * The set is kept as passed in, so later changes to the caller's set change this variant's
     * elements.
     */
    private final HashSet<Profile> profiles;

    private ProfileVariants(int id, String name, HashSet<Profile> profiles) {
        super(id, name);
        this.profiles = profiles;
    }

    /*##################################################################
     ### 创建
     ##################################################################*/

    /**
     * @param id       id
     * @param name     名称
     * @param profiles Profiles
     * @return profile
     */
    public static ProfileVariants get(int id, String name, HashSet<Profile> profiles) {
        return new ProfileVariants(id, name, profiles);
    }

    public static ProfileVariants get(HashSet<Profile> profiles) {
        Profile[] array = toArray(profiles);
        return new ProfileVariants(id(), name(array), profiles);
    }

    /*##################################################################
     ### private
     ##################################################################*/

    private static int id() {
        // Each call gives a random id, so two variants built from the same set get different ids;
        // because the id is a hash, ids from separate calls can still collide.
        return UUID.randomUUID().hashCode();
    }

    private static String name(Profile... profiles) {
        String name;
        if (ObjectsCompat.isEmptyOrNull(profiles)) {
            name = "_NULL_NAME_";
        } else {
            StringBuilder nameBuilder = new StringBuilder();
            for (int i = 0; i < profiles.length; i ++) {
                // Element names are joined with " || " in the set's iteration order; for example,
                // items named X and Y give "X || Y" or "Y || X".
                nameBuilder.append(profiles[i].getName());
                if (i != profiles.length - 1) {
                    nameBuilder.append(" || ");
                }
            }
            name = nameBuilder.toString();
        }
        return name;
    }

    private static Profile[] toArray(HashSet<Profile> profiles) {
        if (ObjectsCompat.isEmptyOrNull(profiles)) {
            throw new IllegalArgumentException("profiles is not empty or null");
        }
        return profiles.toArray(new Profile[profiles.size()]);
    }

    /*##################################################################
     ### Get
     ##################################################################*/

    public HashSet<Profile> getProfiles() {
        return profiles;
    }
}
