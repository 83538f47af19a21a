package com.daldaro.aspectlibrary.sync.common.tasks;

import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.sync.common.dao.Provider;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.Map;

/**
 * Converts a parameter map to a record and stores it through the provider.
 */
public class CreateRecordByMapTask<PersistenceObject, Key> extends AbsTask {

    private final Map<String, Object> param;
    private final Provider<PersistenceObject, Key> provider;
    private final RecorderConverter<Map, PersistenceObject> converter;

    CreateRecordByMapTask(Map<String, Object> param, Provider<PersistenceObject, Key> provider,
                          RecorderConverter<Map, PersistenceObject> converter) {
        this.param = ObjectsCompat.requireNonNull(param);
        this.provider = ObjectsCompat.requireNonNull(provider);
        this.converter = ObjectsCompat.requireNonNull(converter);
    }

    /**
     * A failure to convert or store is printed; the record is then lost.
     */
    @Override
    public void execute(Object... args) {
        try {
            provider.insert(converter.convert(param));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
