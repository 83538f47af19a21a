/*
 * Persists PdfCountPriv objects in pdf_count_priv, which keys each row by an autoincrement _id and
 * stores a pdf id, a resource id, a customer id and a pager number. The three id columns are
 * nullable text. pager_number is a NOT NULL integer carried as a primitive int, so it is always
 * bound and read without a null check. Positions follow Property ordinals: field n goes to
 * statement index n+1 and comes from cursor column offset+n.
 */
package net.ralrador.social.comm.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import net.ralrador.social.comm.db.entity.PdfCountPriv;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "pdf_count_priv".
 */
public class PdfCountPrivDao extends AbstractDao<PdfCountPriv, Long> {

    public static final String TABLENAME = "pdf_count_priv";

    /**
     * Properties of entity PdfCountPriv.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PdfId = new Property(1, String.class, "pdfId", false, "pdf_id");
        public final static Property ResourceId = new Property(2, String.class, "resourceId", false, "resource_id");
        public final static Property CustomerId = new Property(3, String.class, "customerId", false, "customer_id");
        /**
         * int.class, not Integer, matches the NOT NULL column, so this property has no null value
         * on either side.
         */
        public final static Property PagerNumber = new Property(4, int.class, "pagerNumber", false, "pager_number");
    }


    public PdfCountPrivDao(DaoConfig config) {
        super(config);
    }
    
    public PdfCountPrivDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL makes an insert fail if pager_number is NULL; bindValues always binds it.
        db.execSQL("CREATE TABLE " + constraint + "\"pdf_count_priv\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"pdf_id\" TEXT ," + // 1: pdfId
                "\"resource_id\" TEXT ," + // 2: resourceId
                "\"customer_id\" TEXT ," + // 3: customerId
                "\"pager_number\" INTEGER NOT NULL);"); // 4: pagerNumber
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pdf_count_priv\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PdfCountPriv entity) {
        // Reset first, so a null text field does not keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pdfId = entity.getPdfId();
        if (pdfId != null) {
            stmt.bindString(2, pdfId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(4, customerId);
        }
        // Bound unconditionally, because a primitive has no null case and the column would reject
        // one.
        stmt.bindLong(5, entity.getPagerNumber());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PdfCountPriv entity) {
        // Mirror of the SQLiteStatement version for greenDAO's Database statements; both must bind
        // the same positions.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String pdfId = entity.getPdfId();
        if (pdfId != null) {
            stmt.bindString(2, pdfId);
        }
 
        String resourceId = entity.getResourceId();
        if (resourceId != null) {
            stmt.bindString(3, resourceId);
        }
 
        String customerId = entity.getCustomerId();
        if (customerId != null) {
            stmt.bindString(4, customerId);
        }
        stmt.bindLong(5, entity.getPagerNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
 
    @Override
    public PdfCountPriv readEntity(Cursor cursor, int offset) {
        // pagerNumber, the last argument, gets no isNull check because the column is declared NOT
        // NULL.
        PdfCountPriv entity = new PdfCountPriv( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pdfId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resourceId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customerId
            cursor.getInt(offset + 4) // pagerNumber
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PdfCountPriv entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPdfId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setResourceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomerId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Uses the same positions as the constructor path; with offset 0, customerId comes from
        // column 3 and pagerNumber from column 4.
        entity.setPagerNumber(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PdfCountPriv entity, long rowId) {
        // The inserted row's id becomes the entity's key, so later updates target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PdfCountPriv entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PdfCountPriv entity) {
        // Needs a non-null entity. A null id means the object has not been inserted or its key was
        // never set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
