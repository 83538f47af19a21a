/*
 * Declares a one-method conversion from F to T, plus a factory whose two converter getters both
 * return null until a subclass overrides them.
 */
package com.daldaro.aspectlibrary.sync.common.converts;

import java.util.List;
import java.util.Map;

public interface RecorderConverter<F, T> {

    T convert(F f);

    abstract class Factory<PersistenceObject, ValueObject> {
        public RecorderConverter<Map, PersistenceObject> persistenceObjectConverter() {
            return null;
        }
        public RecorderConverter<List<PersistenceObject>, ValueObject> valueObjectConverter() {
            return null;
        }
    }
}
