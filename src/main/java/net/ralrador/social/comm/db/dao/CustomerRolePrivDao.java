/*
 * Maps CustomerRolePriv entities to rows of the customer_role_priv table for greenDAO, and maps
 * rows back to entities. Six columns keep the same order everywhere: the Properties ordinals 0–5,
 * the column list in createTable, bind positions 1–6 in bindValues, and cursor offsets plus 0–5 in
 * readEntity. The two text columns opId and roleId are required. The three integer columns priv,
 * isValid and playTime may be null. After an insert, the row id that SQLite assigns becomes the
 * entity's id through updateKeyAfterInsert.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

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
         * The Property arguments are the ordinal, the Java type, the field name, the primary-key
         * flag and the SQL column name. For example, playTime is ordinal 5 and is stored in
         * play_time.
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

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so the call is harmless if customer_role_priv is
        // already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only op_id and role_id carry NOT NULL. The three INTEGER columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"customer_role_priv\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"op_id\" TEXT NOT NULL ," + // 1: opId
                "\"role_id\" TEXT NOT NULL ," + // 2: roleId
                "\"priv\" INTEGER," + // 3: priv
                "\"is_valid\" INTEGER," + // 4: isValid
                "\"play_time\" INTEGER);"); // 5: playTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"customer_role_priv\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomerRolePriv entity) {
        // Clearing the bindings first matters because the nullable fields below are skipped when
        // null. A skipped slot then binds as SQL NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // op_id and role_id are NOT NULL, so these getters must return non-null strings. Android's
        // bindString throws IllegalArgumentException on null.
        stmt.bindString(2, entity.getOpId());
        stmt.bindString(3, entity.getRoleId());
 
        // Example: with priv null, isValid 1 and playTime 30, slot 4 stays NULL, slot 5 gets 1 and
        // slot 6 gets 30.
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
    protected final void bindValues(DatabaseStatement stmt, CustomerRolePriv entity) {
        // Performs the same binding steps as the SQLiteStatement overload, written against
        // greenDAO's DatabaseStatement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOpId());
        stmt.bindString(3, entity.getRoleId());
 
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
    public Long readKey(Cursor cursor, int offset) {
        // The id lives in the first column of this entity's block, so it is read at offset + 0 and
        // returned as null if the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public CustomerRolePriv readEntity(Cursor cursor, int offset) {
        // Each nullable integer is checked with isNull first, so a NULL column becomes a null
        // Integer and not a number taken from getInt.
        CustomerRolePriv entity = new CustomerRolePriv( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // opId
            cursor.getString(offset + 2), // roleId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // priv
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // isValid
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // playTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomerRolePriv entity, int offset) {
        // Refreshes an entity that already exists from the cursor row, reading the same offsets as
        // the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpId(cursor.getString(offset + 1));
        entity.setRoleId(cursor.getString(offset + 2));
        entity.setPriv(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setIsValid(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setPlayTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CustomerRolePriv entity, long rowId) {
        // Copies the new row id into the entity so that later updates and deletes can find its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CustomerRolePriv entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomerRolePriv entity) {
        // Calls getId() on the entity directly, so a null entity is not accepted here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO to update entities of this type.
        return true;
    }
    
}
