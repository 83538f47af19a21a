package net.ralrador.social.comm.db.service;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;

/**
 * Shared base of the table services: entity updates through the DAO and the lookups by column
 * that the services run on their tables. Every value goes in as a parameter.
 */
public class BaseService {

    protected AbstractDao mDao;

    public BaseService(AbstractDao dao) {
        mDao = dao;
    }

    private SQLiteDatabase getDb() {
        return (SQLiteDatabase) mDao.getDatabase().getRawDatabase();
    }

    /**
     * Updates the stored row of the entity, matched by its key.
     */
    public void update(Object entity) {
        mDao.update(entity);
    }

    /**
     * Sets the given values on every row of table whose column equals value.
     */
    public void update(String table, String column, String value, ContentValues values) {
        getDb().update(table, values, column + "=?", new String[]{value});
    }

    /**
     * True when the count query (SELECT COUNT(*) ...) gives more than zero.
     */
    public boolean isExistBySQL(String sql, String[] args) {
        return count(sql, args) > 0;
    }

    public boolean isExistByField(String table, String column, String value) {
        return count("SELECT COUNT(*) FROM " + table + " WHERE " + column + "=?", new String[]{value}) > 0;
    }

    /**
     * Same as the three-argument form, limited to the rows of one customer.
     */
    public boolean isExistByField(String table, String column, String value, String customerId) {
        return count("SELECT COUNT(*) FROM " + table + " WHERE " + column + "=? AND customer_id=?",
                new String[]{value, customerId}) > 0;
    }

    /**
     * The primary key of the first row whose column equals value, or null when there is none.
     */
    public Long selectPrimarykeyId(String table, String column, String value) {
        Cursor cursor = getDb().rawQuery("SELECT _id FROM " + table + " WHERE " + column + "=? LIMIT 1", new String[]{value});
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * How many rows of table belong to the customer.
     */
    public int selectFormCount(String table, String customerId) {
        return count("SELECT COUNT(*) FROM " + table + " WHERE customer_id=?", new String[]{customerId});
    }

    private int count(String sql, String[] args) {
        Cursor cursor = getDb().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
