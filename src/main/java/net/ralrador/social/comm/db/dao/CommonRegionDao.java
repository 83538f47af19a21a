/*
 * Maps CommonRegion entities to rows of the comm_region table for greenDAO, and maps rows back to
 * entities. The ordinals 0–6 in Properties fix the column order. createTable declares the columns
 * in that order. bindValues binds them at positions 1–7, which is the ordinal plus one. readEntity
 * reads them at the cursor offset plus the ordinal. The _id column is the key. A null id is left
 * unbound so that AUTOINCREMENT assigns one, and updateKeyAfterInsert then writes the new row id
 * back into the entity. Adding or moving a column means updating all of these places together.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.CommonRegion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "comm_region".
 */
public class CommonRegionDao extends AbstractDao<CommonRegion, Long> {

    public static final String TABLENAME = "comm_region";

    /**
     * Properties of entity CommonRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A fourth argument of true marks the primary key. The last argument is the SQL column
         * name, which can differ from the Java name: for example, regionId is stored in region_id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property RegionId = new Property(1, String.class, "regionId", false, "region_id");
        public final static Property RegionName = new Property(2, String.class, "regionName", false, "region_name");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "parent_id");
        public final static Property TreeLevel = new Property(4, String.class, "treeLevel", false, "tree_level");
        /**
         * The SQL column name here is the uppercase VERSION, unlike the lowercase snake_case names
         * of the other columns.
         */
        public final static Property Version = new Property(5, String.class, "version", false, "VERSION");
        public final static Property IsValid = new Property(6, Integer.class, "isValid", false, "is_valid");
    }


    public CommonRegionDao(DaoConfig config) {
        super(config);
    }
    
    public CommonRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so running
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // regionId, regionName, parentId, treeLevel and version are NOT NULL. is_valid is the only
        // nullable column besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"comm_region\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"region_id\" TEXT NOT NULL ," + // 1: regionId
                "\"region_name\" TEXT NOT NULL ," + // 2: regionName
                "\"parent_id\" TEXT NOT NULL ," + // 3: parentId
                "\"tree_level\" TEXT NOT NULL ," + // 4: treeLevel
                "\"VERSION\" TEXT NOT NULL ," + // 5: version
                "\"is_valid\" INTEGER);"); // 6: isValid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"comm_region\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonRegion entity) {
        // Bindings left over from the previously bound entity must be cleared. Otherwise a null id
        // or isValid would reuse the old value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // These columns are NOT NULL, so the entity needs non-null strings here. Android's
        // SQLiteStatement.bindString rejects null with an IllegalArgumentException.
        stmt.bindString(2, entity.getRegionId());
        stmt.bindString(3, entity.getRegionName());
        stmt.bindString(4, entity.getParentId());
        stmt.bindString(5, entity.getTreeLevel());
        stmt.bindString(6, entity.getVersion());
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(7, isValid);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonRegion entity) {
        // Performs the same bindings as the overload above, through greenDAO's Database-neutral
        // statement type.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getRegionId());
        stmt.bindString(3, entity.getRegionName());
        stmt.bindString(4, entity.getParentId());
        stmt.bindString(5, entity.getTreeLevel());
        stmt.bindString(6, entity.getVersion());
 
        Integer isValid = entity.getIsValid();
        if (isValid != null) {
            stmt.bindLong(7, isValid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns start in the cursor row. With offset 3, for
        // example, the id is read from column 3 and isValid from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public CommonRegion readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a missing id or isValid as null. Without them, the number that
        // getLong or getInt returns for a SQL NULL would be used.
        CommonRegion entity = new CommonRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // regionId
            cursor.getString(offset + 2), // regionName
            cursor.getString(offset + 3), // parentId
            cursor.getString(offset + 4), // treeLevel
            cursor.getString(offset + 5), // version
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // isValid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommonRegion entity, int offset) {
        // Overwrites every field of an existing entity in place. It reads the same offsets as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRegionId(cursor.getString(offset + 1));
        entity.setRegionName(cursor.getString(offset + 2));
        entity.setParentId(cursor.getString(offset + 3));
        entity.setTreeLevel(cursor.getString(offset + 4));
        entity.setVersion(cursor.getString(offset + 5));
        entity.setIsValid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommonRegion entity, long rowId) {
        // Stores the SQLite row id as the entity's key, so an entity inserted with a null id has
        // its id set afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommonRegion entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonRegion entity) {
        // Unlike getKey, this method calls entity.getId() without a null check, so the entity must
        // not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update operations on entities of this DAO.
        return true;
    }
    
}
