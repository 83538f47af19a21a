/*
 * Maps CustomerRolePriv entities to the customer_role_priv table for greenDAO. Properties gives
 * each column's ordinal, Java type and SQL name, and createTable and dropTable manage the schema.
 * bindValues writes an entity into a statement, while readEntity and readKey build it back from a
 * cursor row. Column order 0 to 5 (id, op_id, role_id, priv, is_valid, play_time) must match
 * across Properties, the CREATE statement, the 1-based bind indexes and the cursor offsets. Null
 * fields are stored as SQL NULL and read back as null.
 */
package com.daldaro.aspectlibrary.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daldaro.aspectlibrary.db.DaoSession;
import com.daldaro.aspectlibrary.db.entity.CustomerRolePriv;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "customer_role_priv".
 */
public class CustomerRolePrivDao extends AbstractDao<CustomerRolePriv, Long> {

    public static final String TABLENAME = "customer_role_priv";

    /**
     * Properties of entity CustomerRolePriv.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks the primary key, stored in _id. The first argument is the column
         * ordinal that the bind and read code use.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OpId = new Property(1, String.class, "opId", false, "op_id");
        public final static Property RoleId = new Property(2, String.class, "roleId", false, "role_id");
        public final static Property Priv = new Property(3, Integer.class, "priv", false, "priv");
        public final static Property IsValid = new Property(4, Integer.class, "isValid", false, "is_valid");
        public final static Property PlayTime = new Property(5, Integer.class, "playTime", false, "play_time");
    }


    public CustomerRolePrivDao(DaoConfig config) {
        super(config);
    }

    public CustomerRolePrivDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table when it already exists does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"customer_role_priv\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"op_id\" TEXT," + // 1: opId
                "\"role_id\" TEXT," + // 2: roleId
                "\"priv\" INTEGER," + // 3: priv
                "\"is_valid\" INTEGER," + // 4: isValid
                "\"play_time\" INTEGER);"); // 5: playTime
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does nothing instead of failing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer_role_priv\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerRolePriv entity) {
        // Statements are reused between entities, so bindings are cleared first. Otherwise a null
        // field, which is skipped below, would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind index equals ordinal plus one, since SQL parameters start at 1: id has ordinal
            // 0 and binds to 1. A null id leaves the column NULL, so AUTOINCREMENT assigns one.
            stmt.bindLong(1, id);
        }

        String opId = entity.getOpId();
        if (opId != null) {
            stmt.bindString(2, opId);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(3, roleId);
        }

        Integer priv = entity.getPriv();
        if (priv != null) {
            stmt.bindLong(4, priv);
        }

        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(5, isValid);
        }

        Integer playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(6, playTime);
        }
    }

    /**
     * Same binding for greenDAO's Database statement wrapper; it must be kept identical to the
     * SQLiteStatement version above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomerRolePriv entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String opId = entity.getOpId();
        if (opId != null) {
            stmt.bindString(2, opId);
        }

        String roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindString(3, roleId);
        }

        Integer priv = entity.getPriv();
        if (priv != null) {
            stmt.bindLong(4, priv);
        }

        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(5, isValid);
        }

        Integer playTime = entity.getPlayTime();
        if (playTime != null) {
            stmt.bindLong(6, playTime);
        }
    }

    @Override
    public Long getKey(CustomerRolePriv entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerRolePriv entity) {
        // True once an id is present, for example after insert has written back the row id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write the generated row id back into the entity after
        // insert.
        return true;
    }

    @Override
    public CustomerRolePriv readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so column k is read at
        // offset+k. isNull checks keep SQL NULL as null instead of 0.
        CustomerRolePriv entity = new CustomerRolePriv( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // opId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roleId
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // priv
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isValid
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // playTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CustomerRolePriv entity, int offset) {
        // Refills an existing instance with the same column-to-offset mapping as the constructor
        // form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRoleId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPriv(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsValid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPlayTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset 0, without building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(CustomerRolePriv entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id and is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
}
