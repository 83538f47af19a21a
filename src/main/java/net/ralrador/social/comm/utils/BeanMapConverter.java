package net.ralrador.social.comm.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Helpers for lists of values taken from beans.
 */
public class BeanMapConverter {

    /**
     * The list without repeats, in the order of first appearance; null gives an empty list.
     */
    public static List<String> distinctList(List<String> list) {
        if (list == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(new LinkedHashSet<>(list));
    }
}
