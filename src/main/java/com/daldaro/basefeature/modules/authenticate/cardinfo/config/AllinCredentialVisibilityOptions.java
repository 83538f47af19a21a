/*
 * Holds a show or hide flag for each of eight fixed credential type codes, all visible by default.
 * createFrom copies the defaults and applies caller overrides, and isVisible looks a code up by
 * linear search. Only those eight codes are ever stored, because setVisibility ignores any code
 * not already in the list.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.config;

import android.util.Pair;

import com.daldaro.basefeature.common.utils.Preconditions;

import java.io.Serializable;
import java.util.ArrayList;

public class AllinCredentialVisibilityOptions implements Serializable {
    /**
     * 默认卡片显示配置: 全部证件类型可见
     */
    private ArrayList<Option<Integer, Visibility>> options = new ArrayList<>();

    /**
     * Private, so instances come only from createDefault or createFrom; the eight codes are the
     * same ones CredentialSampleFactory accepts.
     */
    private AllinCredentialVisibilityOptions() {
        options.add(new Option<>(8,
                Visibility.VISIBLE));
        options.add(new Option<>(6,
                Visibility.VISIBLE));
        options.add(new Option<>(13, Visibility.VISIBLE));
        options.add(new Option<>(11, Visibility.VISIBLE));
        options.add(new Option<>(12, Visibility.VISIBLE));
        options.add(new Option<>(7, Visibility.VISIBLE));
        options.add(new Option<>(9, Visibility.VISIBLE));
        options.add(new Option<>(1, Visibility.VISIBLE));
    }

    public static AllinCredentialVisibilityOptions createDefault() {
        return new AllinCredentialVisibilityOptions();
    }

    /**
     * Overrides apply in argument order, so a later pair for the same code wins; null pairs and
     * unknown codes are skipped. Example: createFrom(Pair.create(11, INVISIBLE)) hides 11 and
     * leaves the other seven visible.
     */
    @SafeVarargs
    public static AllinCredentialVisibilityOptions createFrom(Pair<Integer, Visibility>... infoOptions) {
        AllinCredentialVisibilityOptions options = createDefault();
        if (!Preconditions.isEmpty(infoOptions)) {
            for (Pair<Integer, Visibility> pair : infoOptions) {
                if (pair != null) {
                    options.setVisibility(pair.first, pair.second);
                }
            }
        }

        return options;
    }

    private Option<Integer, Visibility> findOption(int type) {
        for (Option<Integer, Visibility> visibilityOption : options) {
            // key is an Integer, so it is unboxed and compared by value with type.
            if (visibilityOption.key == type) {
                return visibilityOption;
            }
        }

        return null;
    }

    private Visibility getVisibility(int type) {
        Option<Integer, Visibility> option = findOption(type);
        return option != null ? option.value : null;
    }

    public void setVisibility(int type, Visibility visibility) {
        Option<Integer, Visibility> visibilityOption = findOption(type);
        if (visibilityOption == null) {
            return;
        }

        // An entry whose value is null is never changed, and setting the current value again does
        // nothing.
        if (visibilityOption.value == null || visibilityOption.value == visibility) {
            return;
        }

        visibilityOption.value = visibility;
    }

    public boolean isVisible(int type) {
        Visibility visibility = getVisibility(type);
        // A code outside the list yields null here and reaches checkNotNull with a message naming
        // that code.
        Preconditions.checkNotNull(visibility, "credentialType error - " + type);

        return visibility == Visibility.VISIBLE;
    }

    public enum Visibility {
        VISIBLE,
        INVISIBLE
    }

    private class Option<K, V> implements Serializable {
        K key;
        V value;

        Option(K key, V value) {
            this.key = key;
            this.value = value;
        }
    }
}
