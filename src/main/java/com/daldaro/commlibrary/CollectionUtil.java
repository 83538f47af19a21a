package com.daldaro.commlibrary;

import java.util.Collection;

public class CollectionUtil {

    /**
     * Check if a {@link Collection} is null or empty.
     */
    public static <V> boolean isEmpty(Collection<V> collection) {
        // Null counts as empty, so callers need no separate null check.
        return (null == collection || 0 == collection.size());
    }
}
