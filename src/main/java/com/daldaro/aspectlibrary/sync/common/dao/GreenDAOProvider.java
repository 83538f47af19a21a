/*
 * Adapts a GreenDAOAction to the Provider contract: each abstract operation hands the wrapped
 * action to the matching base-class helper, and the database and table names come straight from
 * that action.
 */
package com.daldaro.aspectlibrary.sync.common.dao;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;
import com.daldaro.aspectlibrary.db.action.GreenDAOAction;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

public class GreenDAOProvider<PersistenceObject, Key> extends Provider<PersistenceObject, Key> {

    private final GreenDAOAction<PersistenceObject, Key> action;

    public GreenDAOProvider(GreenDAOAction<PersistenceObject, Key> action) {
        // A null action fails here with NullPointerException, so the helpers never receive a null
        // action from this class.
        this.action = ObjectsCompat.requireNonNull(action);
    }

    @Override
    public void delete(Key... keys) {
        delete(action, keys);
    }

    @Override
    public String getDatabaseName() {
        return action.getDatabaseName();
    }

    @Override
    public String getTableName() {
        return action.getTableName();
    }

    @Override
    public void insert(PersistenceObject persistenceObject) {
        insert(action, persistenceObject);
    }

    @Override
    public void query(int limit, DataBaseContext.OnQueryInterface<PersistenceObject> onQueryInterface) {
        query(action, onQueryInterface, limit);
    }
}
