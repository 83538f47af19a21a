/*
 * Holds a provider from construction and a record set later. execute inserts that record, so
 * setPersistenceObject has to be called before execute.
 */
package com.daldaro.aspectlibrary.sync.common.tasks;

import com.daldaro.aspectlibrary.sync.common.dao.Provider;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/**
 * Stores one given record through the provider.
 */
public class CreateRecordTask<PersistenceObject, Key> extends AbsTask {

    private final Provider<PersistenceObject, Key> provider;
    private PersistenceObject persistenceObject;

    CreateRecordTask(Provider<PersistenceObject, Key> provider) {
        this.provider = ObjectsCompat.requireNonNull(provider);
    }

    @Override
    public void execute(Object... args) {
        // Unlike CreateRecordByMapTask, exceptions from insert are not caught here; they reach
        // whoever calls execute.
        provider.insert(persistenceObject);
    }

    public void setPersistenceObject(PersistenceObject persistenceObject) {
        this.persistenceObject = ObjectsCompat.requireNonNull(persistenceObject);
    }
}
