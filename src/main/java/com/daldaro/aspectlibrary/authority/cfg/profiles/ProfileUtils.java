/*
 * Computes which required profile items a user still lacks, and whether a set of requirements is
 * complete. Each requirement is a plain Profile or a ProfileVariants. A variant counts as met when
 * the user holds any one of its elements, and when it is not met it reports all of its elements.
 * The one-argument overloads read the current user's profiles and delegate to the two-argument
 * forms. Items are matched by compareTo returning zero, not by equals.
 */
package com.daldaro.aspectlibrary.authority.cfg.profiles;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>资料完善度相关工具类</p>
 */
public class ProfileUtils {


    /*##################################################################
     ### 常量
     ##################################################################*/

    public static final Set<Profile> EMPTY_PROFILES = new HashSet<>();

    /*##################################################################
     ### 缺失资料
     ##################################################################*/

    public static Set<Profile> getLackProfiles(Set<Profile> applyProfiles) {
        // Each call builds a new AbstractUserControl, so the held profiles are read again every
        // time.
        return getLackProfiles(applyProfiles, new AbstractUserControl().getProfiles());
    }

    public static boolean isPerfectionComplete(Set<Profile> applyProfiles) {
        return ObjectsCompat.isEmptyOrNull(getLackProfiles(applyProfiles));
    }

    public static Set<Profile> getLackProfiles(Set<Profile> applyProfiles, Set<Profile> curProfiles) {
        // Null or empty requirements fall back to the shared empty set, so the result is a new
        // empty set and isPerfectionComplete returns true.
        applyProfiles = ObjectsCompat.isEmptyOrNull(applyProfiles) ? EMPTY_PROFILES : applyProfiles;
        if (ObjectsCompat.isEmptyOrNull(curProfiles)) {
            // When the user holds nothing, every requirement is lacking; variants contribute their elements.
            Set<Profile> allProfiles = new HashSet<>();
            for (Profile applyProfile : applyProfiles) {
                if (applyProfile instanceof ProfileVariants) {
                    Set<Profile> elements = getVariantsElements((ProfileVariants) applyProfile);
                    if (!ObjectsCompat.isEmptyOrNull(elements)) {
                        allProfiles.addAll(elements);
                    }
                } else if (applyProfile != null) {
                    allProfiles.add(applyProfile);
                }
            }
            return allProfiles;
        }
        // Example: requirements {A, variant(B, C)} with held {C}. A matches no held item, so it is
        // lacking; the variant is met by C; the result is {A}. With nothing held, the branch above
        // returns {A, B, C}.
        Set<Profile> lackProfiles = new HashSet<>();
        for (Profile applyProfile : applyProfiles) {
            // Variant elements are fetched once per requirement; for a plain item this stays null
            // and is never read.
            Set<Profile> curElementProfiles = applyProfile instanceof ProfileVariants
                    ? getVariantsElements((ProfileVariants) applyProfile) : null;
            boolean found = false;
            for (Profile profile : curProfiles) {
                // A null requirement counts as met, so it never appears in the result.
                if (applyProfile == null) {
                    // skip input elem is null
                    found = true;
                    break;
                }
                if (profile == null) {
                    continue;
                }
                if (applyProfile instanceof ProfileVariants) {
                    if (ObjectsCompat.isEmptyOrNull(curElementProfiles)) {
                        // skip empty variants elem at the moment
                        found = true;
                        break;
                    }
                    // a variant is satisfied when any of its elements is present
                    boolean vFind = false;
                    Enumeration<Profile> enumeration = Collections.enumeration(curElementProfiles);
                    while (enumeration.hasMoreElements()) {
                        Profile profileElem = enumeration.nextElement();
                        if (profileElem != null && profileElem.compareTo(profile) == 0) {
                            vFind = true;
                            break;
                        }
                    }
                    if (vFind) {
                        found = true;
                        break;
                    }
                } else {
                    if (applyProfile.compareTo(profile) == 0) {
                        found = true;
                        break;
                    }
                }
            }
            // A lacking variant contributes each of its elements rather than the variant itself,
            // so callers can test single items with hasLackProfile.
            if (!found) {
                if (applyProfile instanceof ProfileVariants) {
                    if (!ObjectsCompat.isEmptyOrNull(curElementProfiles)) {
                        lackProfiles.addAll(curElementProfiles);
                    }
                } else {
                    lackProfiles.add(applyProfile);
                }
            }
        }
        return lackProfiles;
    }

    public static boolean isPerfectionComplete(Set<Profile> applyProfiles, Set<Profile> curProfiles) {
        return ObjectsCompat.isEmptyOrNull(getLackProfiles(applyProfiles, curProfiles));
    }

    /**
     * Returns the set the variant holds, or the shared empty set when the variant is null.
     */
    public static Set<Profile> getVariantsElements(ProfileVariants applyProfile) {
        Set<Profile> profiles;
        if (applyProfile != null) {
            profiles = applyProfile.getProfiles();
        } else {
            profiles = EMPTY_PROFILES;
        }
        return profiles;
    }

    /**
     * This is a linear scan by compareTo rather than contains, so a match does not rely on
     * hashCode or equals. It returns false for a null target or for an empty or null set.
     */
    public static boolean hasLackProfile(Set<Profile> lackProfiles, Profile target) {
        boolean result = false;
        if (target != null && !ObjectsCompat.isEmptyOrNull(lackProfiles)) {
            Iterator<Profile> iterator = lackProfiles.iterator();
            while (iterator.hasNext()) {
                Profile profile = iterator.next();
                if (profile != null && profile.compareTo(target) == 0) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
