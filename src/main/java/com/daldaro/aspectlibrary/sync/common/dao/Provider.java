/*
 * Defines the storage operations a sync task needs, along with helpers that run delete, insert and
 * a limited query against a given DBAction. Subclasses implement the abstract overloads;
 * GreenDAOProvider does so by passing its own action to these helpers.
 */
package com.daldaro.aspectlibrary.sync.common.dao;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.List;

public abstract class Provider<PersistenceObject, Key> {

    public void delete(DataBaseContext.DBAction<PersistenceObject, Key> action, Key... keys) {
        ObjectsCompat.requireNonNull(action).delete(keys);
    }

    public abstract void delete(Key... keys);

    public abstract String getDatabaseName();

    public abstract String getTableName();

    public void insert(DataBaseContext.DBAction<PersistenceObject, Key> action, PersistenceObject persistenceObject) {
        ObjectsCompat.requireNonNull(action).insert(persistenceObject);
    }

    public abstract void insert(PersistenceObject persistenceObject);

    /**
     * Fetches records with action.get(limit) and reports them to the callback; a null callback
     * means the result and any error are dropped.
     */
    public void query(DataBaseContext.DBAction<PersistenceObject, Key> action,
                      DataBaseContext.OnQueryInterface<PersistenceObject> onQueryInterface,
                      int limit) {
        try {
            List<PersistenceObject> poList = ObjectsCompat.requireNonNull(action).get(limit);
            if (onQueryInterface != null) {
                onQueryInterface.onQuerySuccess(poList);
            }
        } catch (Exception e) {
            // Any exception lands here, including one from a null action or one thrown by
            // onQuerySuccess itself, so a callback that throws on success also receives
            // onQueryFailure.
            e.printStackTrace();
            if (onQueryInterface != null) {
                onQueryInterface.onQueryFailure(e);
            }
        }
    }

    public abstract void query(int limit, DataBaseContext.OnQueryInterface<PersistenceObject> onQueryInterface);
}
