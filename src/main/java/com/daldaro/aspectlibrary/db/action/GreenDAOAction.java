/*
 * Base class for table-specific actions. It wraps the single greenDAO DAO given by the subclass
 * constructor and shares it as the protected dao field, mapping each DBAction call onto it. A list
 * insert runs inside one session transaction. update bypasses the DAO with a raw SQLite update and
 * then detaches the session's cached entities.
 */
package com.daldaro.aspectlibrary.db.action;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class GreenDAOAction<PersistenceObject, Key> implements DataBaseContext.DBAction<PersistenceObject, Key> {

    protected final AbstractDao<PersistenceObject, Key> dao;

    public GreenDAOAction(AbstractDao<PersistenceObject, Key> dao) {

        this.dao = ObjectsCompat.requireNonNull(dao);

    }


    @Override
    public void delete(Key value) {
        dao.deleteByKey(value);
    }

    @Override
    public void delete(Key... args) {

        // A null or empty key array is rejected up front. deleteByKeyInTx removes all the given
        // keys in one transaction.
        if (args == null || args.length == 0) throw new IllegalArgumentException("args == null || args.length ==0");
        dao.deleteByKeyInTx(args);

    }


    public void deleteAll() {
        dao.deleteAll();
    }


    @Override
    public List<PersistenceObject> get(int count) {
        // count caps the number of rows, but no order is applied, so which rows come back is not
        // defined.
        return dao.queryBuilder().limit(count).build().list();
    }

    public String getDatabaseName() {

        // The name comes from the application class, not from the DAO.
        return AspectLibApp.getDatabaseName();
    }

    public String getTableName() {
        return dao.getTablename();
    }

    @Override
    public void insert(PersistenceObject args) {

        // A null entity is rejected with IllegalArgumentException before reaching the DAO.
        if (args == null) throw new IllegalArgumentException("args == null");

        dao.insert(args);
    }

    @Override
    public void insert(final List<PersistenceObject> args) {


        // An empty list is rejected here as well, which is why addList checks isEmpty before
        // calling.
        if (ObjectsCompat.isEmptyOrNull(args)) throw new IllegalArgumentException("args == null");

        // runInTx commits only if every insert succeeds. If one throws, such as on a UNIQUE
        // conflict, none of the list's rows are kept.
        dao.getSession().runInTx(new Runnable() {
            @Override
            public void run() {


                for (PersistenceObject item : args) {
                    dao.insert(item);
                }
            }

        });
    }


    /**
     * Builds the clause "<whereString>=? " with whereData bound as the single argument. For
     * example, "table_name" and "x" give table_name=? with ["x"]. If the database is closed,
     * nothing is written and no error is raised.
     */
    public void update(String table, String whereString, String whereData, ContentValues values) {

        SQLiteDatabase db = (SQLiteDatabase) dao.getDatabase().getRawDatabase();

        if (db.isOpen()) {

            db.update(table, values, whereString + "=? ", new String[]{whereData});
            // The session caches the entities it loaded; the raw update leaves them stale.
            dao.detachAll();
        }

    }


}
