package com.daldaro.aspectlibrary.db.util;

import android.content.Context;
import android.util.Log;

import com.daldaro.aspectlibrary.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the stored rows across a schema upgrade: tables that already exist stay,
 * missing ones are created.
 */
public class DaoOpenHelper extends DaoMaster.OpenHelper {

    public DaoOpenHelper(Context context, String name) {
        // A null factory makes SQLite use its default cursor factory.
        super(context, name, null);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by creating missing tables");
        DaoMaster.createAllTables(db, true);
    }
}
