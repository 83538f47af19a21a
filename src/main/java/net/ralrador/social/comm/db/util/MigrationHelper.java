/*
 * Rebuilds each given DAO's table while keeping its rows, one DAO class at a time in the order
 * given. The table name comes from a DaoConfig. A table that does not exist yet is simply created.
 * Otherwise the old table is renamed aside and recreated through the DAO's static createTable. The
 * columns whose names both versions share are copied across, and the old copy is dropped. Columns
 * only the new schema has are left to their column default or NULL. Columns only the old schema
 * had are lost.
 */
package net.ralrador.social.comm.db.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Carries the rows of each table across a schema change: the table is copied aside, created anew
 * from its DAO, and the columns that both versions have are copied back.
 */
public class MigrationHelper {

    private static final String TEMP_SUFFIX = "_TEMP";

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDatabase, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDatabase);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            String table = config.tablename;
            // For a table named "user" the copy is named "user_TEMP".
            String temp = table + TEMP_SUFFIX;
            if (!tableExists(db, table)) {
                createTable(db, daoClass);
                continue;
            }
            // Drops a copy left behind by an earlier run, so the rename below cannot collide with
            // an existing table.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
            createTable(db, daoClass);
            // Column names are read after createTable, so the new schema decides which columns
            // count as common. Each shared name is quoted for the INSERT ... SELECT.
            List<String> oldColumns = columns(db, temp);
            List<String> common = new ArrayList<>();
            for (String column : columns(db, table)) {
                if (oldColumns.contains(column)) {
                    common.add("\"" + column + "\"");
                }
            }
            // With no shared column the copy is skipped, and the old rows go away with the old
            // table.
            if (!common.isEmpty()) {
                String list = TextUtils.join(",", common);
                db.execSQL("INSERT INTO \"" + table + "\" (" + list + ") SELECT " + list + " FROM \"" + temp + "\"");
            }
            db.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    private static void createTable(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        try {
            // Generated greenDAO DAOs declare a static createTable(Database, boolean). The target
            // is null because the method is static, and true asks for CREATE TABLE IF NOT EXISTS.
            Method method = daoClass.getDeclaredMethod("createTable", Database.class, boolean.class);
            method.invoke(null, db, true);
        } catch (Exception e) {
            // Any reflection failure, including a DAO class without that method, becomes an
            // IllegalStateException and stops the DAOs still left in the loop.
            throw new IllegalStateException("cannot create the table of " + daoClass.getSimpleName(), e);
        }
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 returns no rows but still reports the column names, so no table data is read.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
